// SKELETON: to be written
package dormerix.core;



public class TouchCommand
{
    public int onPressed;

    public int areaX;

    public int areaY;
}
