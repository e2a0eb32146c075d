// SKELETON: to be written
package dormerix.particles;



public class CGDynamicObj3D
{
    public static void Uninitialize()
    {
    }
}
