package dormerix.core;

import java.util.Random;

//===========================================================
// Seeded random numbers: the same seed gives the same sequence
//===========================================================
public class RandSync
{
    //-------------------------
    private static Random m_Random = new Random(0);

    public static void Init()
    {
        m_Random = new Random(0);
    }

    public static void SetStartValue(int nValue)
    {
        m_Random.setSeed(nValue);
    }

    //-------------------------
    // 0..nBound-1; 0 for an empty range
    public static int nextInt(int nBound)
    {
        if (nBound <= 0)
            return 0;

        return m_Random.nextInt(nBound);
    }
    //-------------------------
}
