// SKELETON: to be written
package dormerix.graphic2d;



public class CGTexture
{

}
