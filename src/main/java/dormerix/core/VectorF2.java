// SKELETON: to be written
package dormerix.core;



public class VectorF2
{
    public float x;

    public float y;

    public static VectorF2 g_Vector1 = new VectorF2();

    public static VectorF2 g_Vector2 = new VectorF2();

    public static VectorF2 g_Vector3 = new VectorF2();

    public static VectorF2 g_Vector4 = new VectorF2();

    public VectorF2()
    {
    }

    public float Length()
    {
        return 0;
    }

    public static float AngleFromVector(VectorF2 v)
    {
        return 0;
    }

    public static void VectorFromAngle(VectorF2 vIn, float fAngle, VectorF2 vOut)
    {
    }

    public static void VectorFromAngle(float fAngle, VectorF2 vOut)
    {
    }
}
