package dormerix.system;

//===========================================================
// Quality tier, chosen once on the first surface
//===========================================================
public class Platform
{
    //-------------------------
    public static boolean m_bFilteredTexture = true;

    public static boolean m_bHiMusic = true;

    // shortest frame in ms (OpenGLRenderer sleeps up to it); 0 turns the limiter off
    public static int STEP_DELTA_TIME_IN_MS = 33;

    //-------------------------
    // big screen and memory: linear filtering, the full music tracks
    public static void Set100Percent()
    {
        m_bFilteredTexture = true;
        m_bHiMusic = true;
        STEP_DELTA_TIME_IN_MS = 33;
    }

    //-------------------------
    // small device: nearest filtering, the midi tracks
    public static void Set50Percent()
    {
        m_bFilteredTexture = false;
        m_bHiMusic = false;
        STEP_DELTA_TIME_IN_MS = 33;
    }
    //-------------------------
}
