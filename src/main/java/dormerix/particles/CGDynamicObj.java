// SKELETON: to be written
package dormerix.particles;



public class CGDynamicObj
{
    public static void Initialize()
    {
    }

    public static void SetParticlePlanarObject(CGParticlePlanarObject o)
    {
    }

    public static void SetGlobalScale(int nScale)
    {
    }

    public static void CreateDynamicObjectTemplate(String sFileName, String sName)
    {
    }

    public static void ClearCurrentDynamics()
    {
    }

    public static CGDynamicObj AddToCurrentDynamics(String sName, float x, float y, int a, int b)
    {
        return null;
    }

    public static void RemoveFromCurrentDynamics(CGDynamicObj o, char c)
    {
    }
}
