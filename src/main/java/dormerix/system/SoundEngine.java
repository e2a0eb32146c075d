// SKELETON: to be written
package dormerix.system;



public class SoundEngine
{
    public static void setNumberOfSounds(int nCount)
    {
    }

    public static void initSound(int nID, int nResID)
    {
    }

    public static void playSound(int nID, int nVolume, boolean bLoop)
    {
    }

    public static void stopAllSounds()
    {
    }
}
