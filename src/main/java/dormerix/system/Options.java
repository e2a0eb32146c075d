// SKELETON: to be written
package dormerix.system;



public class Options
{
    public static boolean SoundOnOff;

    public static boolean MusicOnOff;

    public static boolean Vibration;

    public static float SoundVolume;

    public static float MusicVolume;

    public static int languageID;

    public static void writeConfigurationToStore()
    {
    }
}
