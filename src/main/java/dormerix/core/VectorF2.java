/*
 * Holds a mutable 2D float vector with static helpers between degrees and directions. The helpers
 * write into a vector the caller passes instead of returning a new one. The four static scratch
 * vectors are shared by every caller.
 */
package dormerix.core;

//===========================================================
// 2D vector; angles are in degrees
//===========================================================
public class VectorF2
{
    //-------------------------
    public float x;

    public float y;

    // shared scratch vectors
    public static VectorF2 g_Vector1 = new VectorF2();

    public static VectorF2 g_Vector2 = new VectorF2();

    public static VectorF2 g_Vector3 = new VectorF2();

    public static VectorF2 g_Vector4 = new VectorF2();

    //-------------------------
    public VectorF2()
    {
        x = 0;
        y = 0;
    }

    public float Length()
    {
        return (float) Math.sqrt(x * x + y * y);
    }

    //-------------------------
    // atan2(y, x) in degrees, 0..360
    public static float AngleFromVector(VectorF2 v)
    {
        // atan2 gives -180..180 and negatives get 360 added, e.g. (0, -1) gives -90, then 270.
        float fAngle = (float) Math.toDegrees(Math.atan2(v.y, v.x));
        if (fAngle < 0)
            fAngle += 360.0f;

        return fAngle;
    }

    //-------------------------
    // vOut = vIn turned by fAngle degrees (vIn and vOut may be the same)
    public static void VectorFromAngle(VectorF2 vIn, float fAngle, VectorF2 vOut)
    {
        double dRad = Math.toRadians(fAngle);
        float fCos = (float) Math.cos(dRad);
        float fSin = (float) Math.sin(dRad);
        // Both parts go into locals before either is written, which is what lets vIn and vOut be
        // the same object; e.g. (1, 0) turned by 90 gives (0, 1).
        float fX = vIn.x * fCos - vIn.y * fSin;
        float fY = vIn.x * fSin + vIn.y * fCos;

        vOut.x = fX;
        vOut.y = fY;
    }

    //-------------------------
    // unit vector pointing at fAngle degrees
    public static void VectorFromAngle(float fAngle, VectorF2 vOut)
    {
        double dRad = Math.toRadians(fAngle);
        // E.g. 90 degrees gives (0, 1), up to float rounding.
        vOut.x = (float) Math.cos(dRad);
        vOut.y = (float) Math.sin(dRad);
    }
    //-------------------------
}
