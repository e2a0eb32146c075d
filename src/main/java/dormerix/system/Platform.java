// SKELETON: to be written
package dormerix.system;



public class Platform
{
    public static boolean m_bFilteredTexture;

    public static boolean m_bHiMusic;

    public static int STEP_DELTA_TIME_IN_MS;

    public static void Set100Percent()
    {
    }

    public static void Set50Percent()
    {
    }
}
