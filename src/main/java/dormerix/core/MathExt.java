// SKELETON: to be written
package dormerix.core;



public class MathExt
{
    public static float Lerp(float a, float b, float t)
    {
        return 0;
    }

    public static float LerpAngle(float a, float b, float t)
    {
        return 0;
    }
}
