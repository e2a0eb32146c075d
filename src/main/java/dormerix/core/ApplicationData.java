/*
 * Holds the app-wide state shared on the GL thread and runs the frame loop. startApp must run once
 * before Step. It reads stored options and progress, loads the texts and the font, builds the
 * game, shows the first screen and sets the started flag that CheckMusic and saveProgress (called
 * from MainActivity on resume and pause) check. Each Step measures the frame time and drains the
 * queued touches and keys. Only in game mode does it update and draw the game. It then steps the
 * screens, popups and dynamic objects so they paint on top, and finally the stats overlay.
 */
package dormerix.core;

import android.os.SystemClock;
import android.view.KeyEvent;

import dormerix.core_gui.UIScreen;
import dormerix.font.CGFont;
import dormerix.gameplay.Game;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gameplay.AchievementPopup;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGMissions;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.MissionPopup;
import dormerix.project_gameplay.MyGame;
import dormerix.project_gui.ConsoleScreen;
import dormerix.project_gui.Logo2Screen;
import dormerix.system.Options;

//===========================================================
// Application state and the frame loop (GL thread)
//===========================================================
public class ApplicationData
{
    //-------------------------
    public static int screenWidth;

    /**
     * Screen size in pixels; UIScreen derives its 800x480 design scale and centring from these on
     * every step and touch.
     */
    public static int screenHeight;

    // length of the last frame in ms
    public static int m_deltaTime;

    /**
     * drawStats and Utils.getEncodedTextLines change its size (drawStats also its colour) and put
     * the old values back afterwards.
     */
    public static CGFont defaultFont;

    /**
     * Null until loadLanguages runs; while null, UIControl.translate shows layout words as
     * written.
     */
    public static LanguagePack lp;

    // the running game (LoadingScreen drives its loading)
    public static Game m_Game;

    //-------------------------
    private static final int MODE_NONE = 0;
    private static final int MODE_MAIN_MENU = 1;
    private static final int MODE_GAME = 2;

    /**
     * Until setGameMode or setMainMenuMode is called, the game gets no frames or input and
     * CheckMusic picks the menu music.
     */
    private static int m_nMode = MODE_NONE;
    private static boolean m_bStarted = false;

    private static long m_lStartTime = 0;
    private static long m_lLastStepTime = 0;

    // frames per second, counted over each second
    private static int m_nFrames = 0;
    private static int m_nFPS = 0;
    private static long m_lFPSTime = 0;

    //-------------------------
    // Once, on the first surface: stored data, texts, font, the game and the first screen
    public static void startApp()
    {
        // All three clocks start at the same uptime, so the first delta and the first FPS second
        // both count from startApp.
        m_lStartTime = SystemClock.uptimeMillis();
        m_lLastStepTime = m_lStartTime;
        m_lFPSTime = m_lStartTime;
        m_deltaTime = 0;

        Options.readConfigurationFromStore();
        CGUserCareer.Load();
        CGAchievements.Load();
        CGMissions.Load();

        // lp is set before any screen exists, so words that layouts load from here on are
        // translated rather than shown as raw keys.
        loadLanguages();
        defaultFont = new CGFont("/fonts/default.ttf");

        m_Game = new MyGame();
        m_Game.init();

        // Set only after every load above has returned, so an exception in any of them leaves
        // saveProgress and CheckMusic disabled.
        m_bStarted = true;

        UIScreen.SetCurrentScreen(new Logo2Screen());
    }

    //-------------------------
    // One frame: time, input, game, screens, popups, effects
    public static void Step()
    {
        long lNow = SystemClock.uptimeMillis();
        // Measured between consecutive Steps, e.g. Steps at 1000 and 1016 ms give 16.
        m_deltaTime = (int) (lNow - m_lLastStepTime);
        m_lLastStepTime = lNow;

        // Input drains before the game updates, so whatever was queued during the last frame acts
        // in this frame's logic.
        processTouches();
        processKeys();

        if (isInGameMode())
        {
            // The game draws before UIScreen.Step, so the screens, the HUD among them, paint over
            // it.
            m_Game.updateLogic(m_deltaTime);
            m_Game.drawGamePlay();
        }

        UIScreen.Step(m_deltaTime);

        // Popups and dynamic objects come after the screens, so they draw above them.
        AchievementPopup.Step();
        MissionPopup.Step();

        CGDynamicObj.UpdateCurrentDynamics(m_deltaTime);
        CGDynamicObj.RenderCurrentDynamics();

        drawStats(lNow);
    }

    //-------------------------
    // The current screen gets each touch first; what it leaves goes to the game under the HUD
    private static void processTouches()
    {
        TouchCommand cmd;
        while ((cmd = MsgManager.nextTouch()) != null)
        {
            UIScreen screen = UIScreen.GetCurrentScreen();
            // With no current screen, nothing counts as used.
            boolean bUsed = (screen != null) && screen.keyTouchEvent(cmd);

            // the screen may have changed while handling the touch
            screen = UIScreen.GetCurrentScreen();
            // Only a HUD (modal 0) passes leftover touches on; dialogs and full screens swallow
            // them, as does any mode but game.
            if (!bUsed && isInGameMode() && screen != null && screen.getModalScreen() == 0)
                m_Game.processTouchCommand(cmd);
        }
    }

    //-------------------------
    // Back -> onBack, Menu -> external command 1000, both on release; in game mode the game gets them too
    private static void processKeys()
    {
        int[] arrKey;
        while ((arrKey = MsgManager.nextKey()) != null)
        {
            boolean bPressed = (arrKey[1] == 1);
            UIScreen screen = UIScreen.GetCurrentScreen();

            // Screens act only on the release, so one press-and-release calls onBack once.
            if (!bPressed && screen != null)
            {
                if (arrKey[0] == KeyEvent.KEYCODE_BACK)
                    screen.onBack();
                else if (arrKey[0] == KeyEvent.KEYCODE_MENU)
                    screen.onExternalMethod(1000);
            }

            if (isInGameMode())
            {
                // The game gets a command on both the press and the release, so each key reaches
                // it twice.
                m_Game.processKeyCommand(new KeyCommand());
            }
        }
    }

    //-------------------------
    // FPS and memory lines, while the console has them on (codes 999 / 998)
    private static void drawStats(long lNow)
    {
        m_nFrames++;
        if (lNow - m_lFPSTime >= 1000)
        {
            // Frames times 1000 over the elapsed ms, e.g. 59 frames in 1003 ms gives 59000 / 1003
            // = 58. Counting runs even while the stats are hidden, so the value is current once
            // they are shown.
            m_nFPS = (int) (m_nFrames * 1000 / (lNow - m_lFPSTime));
            m_nFrames = 0;
            m_lFPSTime = lNow;
        }

        if (ConsoleScreen.m_nShowFPS != 1 && ConsoleScreen.m_nShowMemory != 1)
            return;

        // The old size and colour are saved here so that other text drawn with defaultFont keeps
        // its look.
        float fSize = defaultFont.GetSize();
        int r = defaultFont.GetR(), g = defaultFont.GetG(), b = defaultFont.GetB(), a = defaultFont.GetA();
        defaultFont.SetSize(30);
        defaultFont.SetColorRGBA(1.0f, 1.0f, 0.0f, 1.0f);

        int nY = 10;
        if (ConsoleScreen.m_nShowFPS == 1)
        {
            defaultFont.RenderString(defaultFont.encodeDynamicString("FPS: " + m_nFPS), 10, nY, 4 | 0x10);
            // The next line goes 35 px lower, so with both shown MEM sits at y 45.
            nY += 35;
        }
        if (ConsoleScreen.m_nShowMemory == 1)
        {
            Runtime rt = Runtime.getRuntime();
            long lUsedKB = (rt.totalMemory() - rt.freeMemory()) / 1024;
            defaultFont.RenderString(defaultFont.encodeDynamicString("MEM: " + lUsedKB + " KB"), 10, nY, 4 | 0x10);
        }

        // The getters give 0..255 channels while SetColorRGBA takes 0..1, hence the divide by 255.
        defaultFont.SetColorRGBA(r / 255.0f, g / 255.0f, b / 255.0f, a / 255.0f);
        defaultFont.SetSize(fSize);
    }

    //-------------------------
    public static CGFont getFontByID(int nID)
    {
        return defaultFont;
    }

    //-------------------------
    // ms since startApp
    public static long getAppTime()
    {
        return SystemClock.uptimeMillis() - m_lStartTime;
    }

    //-------------------------
    public static void setGameMode()
    {
        // Only the field changes; the music follows the mode only once CheckMusic runs.
        m_nMode = MODE_GAME;
    }

    public static void setMainMenuMode()
    {
        m_nMode = MODE_MAIN_MENU;
    }

    public static boolean isInGameMode()
    {
        return m_nMode == MODE_GAME;
    }

    public static boolean isMainMenuMode()
    {
        return m_nMode == MODE_MAIN_MENU;
    }

    //-------------------------
    // The music of the mode when music is on (nothing before startApp has read the options)
    public static void CheckMusic()
    {
        if (!m_bStarted)
            return;

        if (!Options.MusicOnOff)
        {
            CGSoundSystem.StopMusic();
            return;
        }

        if (isInGameMode())
            CGSoundSystem.PlayMusicInGame();
        else
            PlayMusicMenu();
    }

    public static void PlayMusicMenu()
    {
        CGSoundSystem.PlayMusicMenu();
    }

    //-------------------------
    // English is language 0
    public static void loadLanguages()
    {
        LanguagePack pack = new LanguagePack();
        // addLanguage adds a table even when the file can't be read, so id 0 always exists and
        // lookups fall back to the key.
        pack.addLanguage("/lang_en.txt");
        lp = pack;
    }

    //-------------------------
    // Career, achievements, missions and options; nothing before startApp has read them
    public static void saveProgress()
    {
        if (!m_bStarted)
            return;

        CGUserCareer.Save();
        CGAchievements.Save();
        CGMissions.Save();
        Options.writeConfigurationToStore();
    }

    //-------------------------
    public static void quitApp()
    {
        // Progress is written before the game is destroyed and the sound stops.
        saveProgress();
        m_Game.destroy();

        CGSoundSystem.StopMusic();
        CGSoundSystem.StopAll();

        // This is the Activity that MainActivity.onCreate stored.
        if (CGSoundSystem.m_AppActivity != null)
            CGSoundSystem.m_AppActivity.finish();
    }
    //-------------------------
}
