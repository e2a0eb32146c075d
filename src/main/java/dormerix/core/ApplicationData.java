// SKELETON: to be written
package dormerix.core;

import dormerix.font.CGFont;

public class ApplicationData
{
    public static int screenWidth;

    public static int screenHeight;

    public static int m_deltaTime;

    public static CGFont defaultFont;

    public static LanguagePack lp;

    public static void Step()
    {
    }

    public static void startApp()
    {
    }

    public static CGFont getFontByID(int nID)
    {
        return null;
    }

    public static long getAppTime()
    {
        return 0;
    }

    public static void setGameMode()
    {
    }

    public static void setMainMenuMode()
    {
    }

    public static boolean isInGameMode()
    {
        return false;
    }

    public static boolean isMainMenuMode()
    {
        return false;
    }

    public static void CheckMusic()
    {
    }

    public static void PlayMusicMenu()
    {
    }

    public static void loadLanguages()
    {
    }

    public static void quitApp()
    {
    }
}
