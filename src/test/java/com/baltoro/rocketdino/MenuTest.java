/*
 * Drives the game's menus through a Player, from the sound question to the main menu, Settings,
 * Info, Reset, Help, Achievements, Missions and Exit. It checks both what each screen shows and
 * what it changes in Options, CGUserCareer, CGAchievements and CGMissions. Each test starts a new
 * Player, then moves by touching controls by ID, pressing Back and waiting with Until for the next
 * screen. It inspects that screen through the helpers at the end, which look up controls on the
 * current screen and read private fields by reflection. The last three tests check rules of
 * dormerix.core_gui itself: when a touch counts, how a returning parent takes input, and how
 * UIImage padding cuts a bar.
 */
package com.baltoro.rocketdino;

import static com.baltoro.rocketdino.Player.Get;
import static com.baltoro.rocketdino.Player.Shown;
import static com.baltoro.rocketdino.Player.Text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIControl;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGMissions;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gui.*;
import dormerix.system.Options;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

// The menu jobs of the main menu and its dialogs, and the rules of dormerix.core_gui they rest on.
@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
    /**
     * Set anew by each test; open drives it, so a test must assign it before calling open.
     */
    private Player p;

    @Test
    public void soundYesTurnsBothOnAtHalfVolumeNoTurnsBothOffThenSplashAndMenu()
    {
        p = new Player();
        p.Until(SoundScreen.class);
        // Both options start off and at 0.1, so the checks below pass only if touching 61 both
        // turns them on and sets the volumes to half.
        Options.MusicOnOff = Options.SoundOnOff = false;
        Options.MusicVolume = Options.SoundVolume = 0.1f;
        p.TouchId(61);
        assertTrue(Options.MusicOnOff && Options.SoundOnOff);
        assertEquals(0.5f, Options.MusicVolume, 0);
        assertEquals(0.5f, Options.SoundVolume, 0);
        p.Until(SplashScreen.class);
        p.Until(MainMenuScreen.class);

        // A second Player brings the sound question back so that 63, the no answer, can be checked
        // from a fresh start.
        p = new Player();
        p.Until(SoundScreen.class);
        p.TouchId(63);
        assertFalse(Options.MusicOnOff || Options.SoundOnOff);
        p.Until(SplashScreen.class);
        p.Until(MainMenuScreen.class);
    }

    @Test
    public void mainMenuShowsTheBestScoreOnlyWhenThereIsOne()
    {
        p = new Player();
        p.Until(SoundScreen.class);
        // The best score is set while the sound screen is up, before ToMainMenu reaches the menu;
        // 0 counts as no score, so controls 400 to 402 stay hidden.
        CGUserCareer.m_nBestScore = 0;
        p.ToMainMenu(false);
        assertFalse(Shown(400) || Shown(401) || Shown(402));

        p = new Player();
        p.Until(SoundScreen.class);
        CGUserCareer.m_nBestScore = 120;  // as the score screen sets it after a round
        p.ToMainMenu(false);
        assertTrue(Shown(400) && Shown(401) && Shown(402));
        assertEquals(tr("TID_TOPSCORE"), Text(401));
        // The score shows with its unit appended: 120 becomes "120 m".
        assertEquals("120 m", Text(402));
    }

    @Test
    public void settingsBoxesTurnMusicAndSoundOffAndBackReturnsToTheMenu()
    {
        p = new Player();
        // The menu object is kept so that Back can later be checked to return to this same object
        // rather than a new one.
        MainMenuScreen menu = p.ToMainMenu(true);
        open(505, SettingsScreen.class);
        UICheckButton music = (UICheckButton) c(60);
        // Control 60 is the music box and 70 the sound box; both start unticked, and a ticked box
        // means that option is off.
        assertFalse(music.getCheck() || ((UICheckButton) c(70)).getCheck());
        p.TouchId(60);
        assertTrue(music.getCheck());
        assertFalse(Options.MusicOnOff);
        assertTrue(Options.SoundOnOff);
        // Box 70 works the same way for sound and leaves music as it is.
        p.TouchId(70);
        assertFalse(Options.SoundOnOff);
        p.TouchId(60);
        assertFalse(music.getCheck());
        assertTrue(Options.MusicOnOff);
        p.Key(KeyEvent.KEYCODE_BACK);
        assertSame(menu, p.Until(MainMenuScreen.class));
        // a new Settings shows the options as they stand
        open(505, SettingsScreen.class);
        // Music was turned back on and sound left off, so 60 is unticked and 70 ticked: a new
        // Settings builds its boxes from Options.
        assertFalse(((UICheckButton) c(60)).getCheck());
        assertTrue(((UICheckButton) c(70)).getCheck());
    }

    @Test
    public void infoOpensCreditsThatScrollUpAndStartAgainBelow()
    {
        p = new Player();
        p.ToMainMenu(false);
        // Info is reached from Settings, and Settings is kept to check that Back returns to this
        // object.
        SettingsScreen settings = open(505, SettingsScreen.class);
        open(80, AboutScreen.class);
        assertTrue(Text(100).startsWith(tr("GAME_TITLE")));
        // A negative scroll position means the text starts below its field.
        float f0 = scroll();
        assertTrue("starts below the field: " + f0, f0 < 0);
        p.Frames(30);
        // Thirty frames should move the text up by 30 * 33 * 0.03 = 29.7, checked to within 0.5.
        assertEquals(f0 + 30 * 33 * 0.03f, scroll(), 0.5f);
        // once the whole text has passed, it comes in from below again
        ((UIStaticText) c(100)).setMultiLineScrollPos(100000);
        p.Frames(1);
        assertTrue(scroll() < 0);
        p.Key(KeyEvent.KEYCODE_BACK);
        assertSame(settings, p.Until(SettingsScreen.class));
    }

    @Test
    public void resetAsksAndOnYesWipesCareerAchievementsAndMissions()
    {
        p = new Player();
        p.Until(SoundScreen.class);
        CGUserCareer.m_nBestScore = 120;
        // A best score, a completed achievement and 40 towards a mission give the reset something
        // to wipe; Init runs first to set up the current missions, so the 40 counts towards one of
        // them.
        CGAchievements.AddTaskValue(CGAchievements.eFirstPerfectLaunch, 1);
        CGMissions.Init();
        CGMissions.AddTaskValue(CGMissions.eReachNAnyDino, 40);
        p.ToMainMenu(false);
        assertTrue(Shown(400));
        open(505, SettingsScreen.class);
        open(90, ResetAppScreen.class);
        // 63 answers no, so everything set above must survive.
        p.TouchId(63);
        p.Until(SettingsScreen.class);
        assertEquals(120, CGUserCareer.m_nBestScore);
        assertTrue(CGAchievements.IsAchievementCompleted(CGAchievements.eFirstPerfectLaunch));
        assertEquals(40, CGMissions.GetTaskValue(CGMissions.eReachNAnyDino), 0);

        open(90, ResetAppScreen.class);
        // 61 answers yes.
        p.TouchId(61);
        p.Until(SettingsScreen.class);
        assertEquals(0, CGUserCareer.m_nBestScore);
        assertFalse(CGAchievements.IsAchievementCompleted(CGAchievements.eFirstPerfectLaunch));
        assertEquals(0, CGMissions.GetTaskValue(CGMissions.eReachNAnyDino), 0);
        // The reset also leaves the first mission slot empty, marked -1.
        assertEquals(-1, CGMissions.currMission[0]);
        p.Key(KeyEvent.KEYCODE_BACK);
        p.Until(MainMenuScreen.class);
        // With the best score back at 0, the menu hides the score controls again.
        assertFalse(Shown(400));
    }

    @Test
    public void helpPagesThroughEightPagesBothWaysWrapping()
    {
        p = new Player();
        p.ToMainMenu(false);
        open(500, HelpScreen.class);
        assertEquals(tr("TID_HELP_GENERAL_1A"), Text(100));
        // 40 goes back a page, and from the first page it wraps to the last, whose picture control
        // 91 shows the trampoline texture.
        p.TouchId(40);
        String last = Text(100);
        assertEquals(tr("TID_HELP_POWERUP_5"), last);
        assertSame(TextureManager.FindTexture("/menu/powup_trampoline.png"), picture(91));
        Set<String> pages = new HashSet<String>();
        // Eight presses of 50 from the last page must visit eight different pages and land on the
        // last again, which proves there are exactly eight and that forward also wraps.
        for (int i = 0; i < 8; i++)
        {
            p.TouchId(50);
            pages.add(Text(100));
        }
        assertEquals(8, pages.size());
        assertEquals(last, Text(100));
        p.Key(KeyEvent.KEYCODE_BACK);
        p.Until(MainMenuScreen.class);
    }

    @Test
    public void achievementsPageThrough26WithTheirProgressAndALockOnThoseNotDone()
    {
        p = new Player();
        p.Until(SoundScreen.class);
        // One achievement is completed and another gets partial progress of 10.
        CGAchievements.AddTaskValue(CGAchievements.eFirstPerfectLaunch, 1);
        CGAchievements.AddTaskValue(CGAchievements.eLaunchDino50, 10);
        p.ToMainMenu(false);
        open(503, AchievementsScreen.class);
        // The first page has no lock (200) and an uncut bar (301), so it is the completed
        // achievement.
        assertEquals("1/26", Text(83));
        assertEquals(tr("TID_ACHI_NAME_15"), Text(81));
        assertEquals(tr("TID_ACHI_DESC_15"), Text(82));
        assertFalse(Shown(200));
        assertEquals(0, cut(301), 0);
        // 100 steps back, wrapping from page 1 to page 26, which is locked and shows an empty bar,
        // cut 1.
        p.TouchId(100);
        assertEquals("26/26", Text(83));
        assertEquals(tr("TID_ACHI_NAME_26"), Text(81));
        assertTrue(Shown(200));
        assertEquals(1, cut(301), 0);
        // Ten steps forward with 110 go from 26 over the wrap to page 10: 26 + 10 - 26 = 10.
        for (int i = 0; i < 10; i++)
            p.TouchId(110);
        assertEquals("10/26", Text(83));
        // A cut of 0.8 leaves a fifth of the bar showing, the partial progress given above, and
        // that achievement is still locked.
        assertEquals(0.8f, cut(301), 1e-5f);
        assertTrue(Shown(200));
        p.Key(KeyEvent.KEYCODE_BACK);
        p.Until(MainMenuScreen.class);
    }

    @Test
    public void missionsShowTheThreeMissionsWithProgressAndTheRank()
    {
        p = new Player();
        p.Until(SoundScreen.class);
        CGUserCareer.m_nRank = 3;
        CGMissions.Init();  // the first three of missions.txt: pinwheel 1, fly 100 m, perfect launch 1
        // One perfect launch completes slot 2 before the menu opens.
        CGMissions.AddTaskValue(CGMissions.eDoNPerfectLaunch, 1);
        MainMenuScreen menu = p.ToMainMenu(false);
        p.Until(MissionsPopup.class);  // the menu first tells of the mission done
        p.Until(MainMenuScreen.class);
        open(504, MissionsScreen.class);
        // Control 210 shows the rank set above.
        assertEquals("3", Text(210));
        assertEquals("0/1", Text(91));
        assertEquals("0/100", Text(92));
        assertEquals("1/1", Text(93));
        assertEquals("Fly 100 m with any dino", Text(82));
        // Bars 110 and 112 belong to slots 0 and 2: the unstarted one is fully cut and the done
        // one not at all; of the ticks 303 to 305, only slot 2's shows.
        assertEquals(1, cut(110), 0);
        assertEquals(0, cut(112), 0);
        assertFalse(Shown(303) || Shown(304));
        assertTrue(Shown(305));
        p.Key(KeyEvent.KEYCODE_BACK);
        assertSame(menu, p.Until(MainMenuScreen.class));
    }

    @Test
    public void exitAsksNoReturnsToTheMenuYesQuits()
    {
        p = new Player();
        MainMenuScreen menu = p.ToMainMenu(false);
        // Control 64 on the main menu asks whether to exit.
        open(64, AbortAppScreen.class);
        // 63 answers no: the same menu comes back and the activity keeps running.
        p.TouchId(63);
        assertSame(menu, p.Until(MainMenuScreen.class));
        assertFalse(p.m_Activity.isFinishing());
        // Back on the main menu asks the same question, and 61, yes, finishes the activity.
        p.Key(KeyEvent.KEYCODE_BACK);
        p.Until(AbortAppScreen.class);
        p.TouchId(61);
        assertTrue(p.m_Activity.isFinishing());
    }

    //-------------------------------------------------------------------------
    // rules of dormerix.core_gui

    @Test
    public void onlyAVisibleControlThatGotBothTheDownAndTheUpActs()
    {
        p = new Player();
        p.ToMainMenu(false);
        open(500, HelpScreen.class);
        String page = Text(100);
        UIControl right = c(50);
        // x, y is the centre of the next-page button 50.
        int x = (int) (right.left + right.width / 2), y = (int) (right.top + right.height / 2);
        p.Down(x, y);
        p.Up(x, y + 100);  // lifted off the button
        assertEquals(page, Text(100));
        p.Down(x, 10);     // pressed off the button
        p.Up(x, y);
        assertEquals(page, Text(100));
        // A hidden button takes a full touch on its centre and does nothing.
        right.setVisible(false);
        p.Touch(x, y);
        assertEquals(page, Text(100));
        right.setVisible(true);
        p.Touch(x, y);
        // Made visible again, it turns the page on the same touch.
        assertNotEquals(page, Text(100));
    }

    @Test
    public void aClosedChildBringsItsParentBackReadyAndAClosingScreenTakesNoTouch()
    {
        p = new Player();
        MainMenuScreen menu = p.ToMainMenu(false);
        SettingsScreen settings = open(505, SettingsScreen.class);
        open(80, AboutScreen.class);
        // Back from About returns to the same Settings object that opened it.
        p.Key(KeyEvent.KEYCODE_BACK);
        assertSame(settings, p.Until(SettingsScreen.class));
        p.TouchId(50);  // Settings, back and ready, takes Back
        p.TouchId(80);  // and not Info while it closes
        assertSame(menu, p.Until(MainMenuScreen.class));
        // The menu takes touches again and Settings opens, showing that the ignored touch on 80
        // opened nothing.
        open(505, SettingsScreen.class);
    }

    @Test
    public void paddingCutsThatFractionOffTheBarAndNoMore() throws Exception
    {
        // The override copies its arguments here, with a 1 in slot 0, so box[0] tells whether
        // drawBox was called at all and box[1..8] what it was given.
        final float[] box = new float[9];
        UIImage bar = new UIImage()
        {
            protected void drawBox(CGTexture t, float l, float tp, float w, float h, float u1, float v1, float u2, float v2, float a)
            {
                float[] v = {1, l, tp, w, h, u1, v1, u2, v2};
                System.arraycopy(v, 0, box, 0, 9);
            }
        };
        bar.left = 200;
        bar.top = 340;
        bar.width = 400;
        bar.height = 20;
        // draw is not public, so it is called by reflection; the override above catches what it
        // passes to drawBox.
        Method draw = UIImage.class.getDeclaredMethod("draw", float.class, float.class);
        draw.setAccessible(true);

        // With padding 0.1, 0, 0.75, 0.5 on a bar at x 200 that is 400 wide and 20 high: x = 200 +
        // 0.1 * 400 = 240, width = 400 * (1 - 0.1 - 0.75) = 60, height = 20 * (1 - 0.5) = 10, and
        // the right texture edge u2 = 1 - 0.75 = 0.25.
        bar.setPadding(0.1f, 0, 0.75f, 0.5f);
        draw.invoke(bar, 0f, 1f);
        assertEquals(240, box[1], 1e-3f);
        assertEquals(60, box[3], 1e-3f);
        assertEquals(10, box[4], 1e-3f);
        assertEquals(0.25f, box[7], 1e-5f);
        // more than the whole: nothing shows; less than nothing: all of it
        bar.setPadding(0, 0, 1.5f, 0);
        // Cleared so that the check below sees whether this draw calls drawBox.
        box[0] = 0;
        draw.invoke(bar, 0f, 1f);
        assertEquals(0, box[0], 0);
        // Negative padding counts as none: the full 400 width and the whole texture up to u2 = 1.
        bar.setPadding(0, 0, -0.5f, 0);
        draw.invoke(bar, 0f, 1f);
        assertEquals(400, box[3], 1e-3f);
        assertEquals(1, box[7], 0);
    }

    //-------------------------------------------------------------------------

    private <T extends UIScreen> T open(int nID, Class<T> screenClass)
    {
        // Touches the control, then waits for and returns the screen it should bring up.
        p.TouchId(nID);
        return p.Until(screenClass);
    }

    private static UIControl c(int nID)
    {
        // Looks up the ID on whatever screen is current, so the caller must have waited for the
        // right screen first.
        return UIScreen.GetCurrentScreen().findByID(nID);
    }

    private static String tr(String sKey)
    {
        // Uses the language set in Options, so expectations match what the game shows in that
        // language.
        return ApplicationData.lp.getTranslatedString(Options.languageID, sKey);
    }

    // the fraction a bar has cut off its right side
    private static float cut(int nID)
    {
        // Read by reflection through Player.Get; as the tests above show, 0 is a full bar and 1 an
        // empty one.
        return (Float) Get(c(nID), "m_fPadR");
    }

    private static float scroll()
    {
        // The scroll position of the text in control 100, read by reflection.
        return (Float) Get(c(100), "m_fScrollPos");
    }

    private static Object picture(int nID)
    {
        // The first texture of an image control, compared by identity with the one TextureManager
        // holds.
        return ((Object[]) Get(c(nID), "m_arrTextures"))[0];
    }
}
