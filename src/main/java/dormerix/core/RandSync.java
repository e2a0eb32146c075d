// SKELETON: to be written
package dormerix.core;



public class RandSync
{
    public static void Init()
    {
    }

    public static void SetStartValue(int nValue)
    {
    }

    public static int nextInt(int nBound)
    {
        return 0;
    }
}
