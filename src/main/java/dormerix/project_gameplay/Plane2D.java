// SKELETON: to be written
package dormerix.project_gameplay;



public class Plane2D
{
    public static void Init()
    {
    }
}
