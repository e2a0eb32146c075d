// SKELETON: to be written
package dormerix.project_gameplay;



public class Plane2DCenter
{
    public static void Init()
    {
    }
}
