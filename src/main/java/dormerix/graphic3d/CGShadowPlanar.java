// SKELETON: to be written
package dormerix.graphic3d;



public class CGShadowPlanar
{
    public static void Init()
    {
    }
}
