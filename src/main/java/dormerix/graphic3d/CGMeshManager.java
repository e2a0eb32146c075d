// SKELETON: to be written
package dormerix.graphic3d;



public class CGMeshManager
{
    public static void Init()
    {
    }
}
