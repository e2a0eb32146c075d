package dormerix.core;

//===========================================================
// Interpolation helpers
//===========================================================
public class MathExt
{
    //-------------------------
    // t is clamped to 0..1, so t >= 1 gives b exactly
    public static float Lerp(float a, float b, float t)
    {
        if (t <= 0)
            return a;
        if (t >= 1)
            return b;

        return a + (b - a) * t;
    }

    //-------------------------
    // Angles in degrees; goes the short way round, result in 0..360
    public static float LerpAngle(float a, float b, float t)
    {
        float fDiff = (b - a) % 360.0f;
        if (fDiff > 180.0f)
            fDiff -= 360.0f;
        else if (fDiff < -180.0f)
            fDiff += 360.0f;

        if (t >= 1)
            return b;

        float fRes = a + fDiff * ((t <= 0) ? 0 : t);
        fRes %= 360.0f;
        if (fRes < 0)
            fRes += 360.0f;

        return fRes;
    }
    //-------------------------
}
