/*
 * Runs the app under Robolectric and checks it end to end: settings and best score kept over a
 * restart, touch routing on the HUD, the back and menu keys, translated strings, math helpers, the
 * seeded random sequence, line breaking, looped sounds with a pool that loads in the background,
 * the record store and XML values. Most tests build a Player and drive it by frames, touches, keys
 * and waits for a screen class. Static fields such as Options, CGUserCareer and
 * ConsoleScreen.m_nShowFPS hold their values from one test to the next, which is why the console
 * test clears its flag before and after.
 */
package com.baltoro.rocketdino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSoundPool;
import org.w3c.dom.Element;

import dormerix.core.ApplicationData;
import dormerix.core.MathExt;
import dormerix.core.RandSync;
import dormerix.core.Utils;
import dormerix.core.VectorF2;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.Character;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gui.AbortAppScreen;
import dormerix.project_gui.ConsoleScreen;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.LevelPauseScreen;
import dormerix.system.BGStore;
import dormerix.system.Options;
import dormerix.system.XMLParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class EngineTest
{
    @Test
    public void soundChoiceAndBestScoreSurviveARestart()
    {
        Player p = new Player();
        p.ToMainMenu(false);
        CGUserCareer.m_nBestScore = 120;   // as SurvivalScoreScreen sets a new best
        // Pausing must write the options and career to their stores; the restart below can only
        // find them there.
        p.m_Controller.pause();

        // a new process starts with the defaults in memory
        Options.SoundOnOff = true;
        Options.MusicOnOff = true;
        // After this reset only the stored values can make the asserts below pass.
        CGUserCareer.Reset();

        p = new Player();
        // One frame is enough for the new app to read its stores back.
        p.Frames(1);
        assertFalse(Options.SoundOnOff);
        assertFalse(Options.MusicOnOff);
        assertEquals(120, CGUserCareer.m_nBestScore);
    }

    @Test
    public void hudTouchReachesTheGameButThePauseButtonDoesNot()
    {
        Player p = new Player();
        p.ToHud();
        // the dino waits at the cannon for a touch that sets its angle
        assertEquals(2, CGEngine.GetCurrentCharacter().GetState());
        assertFalse(Character.m_bIsCannonAngleSet);

        // Touching control 100 opens the pause screen and the touch does not reach the game, so
        // the angle stays unset.
        p.TouchId(100);
        assertTrue(UIScreen.GetCurrentScreen() instanceof LevelPauseScreen);
        assertFalse(Character.m_bIsCannonAngleSet);

        p.TouchId(60);   // resume
        // Waits for the HUD to be current again before the game touch, since the touch must reach
        // the HUD rather than the closing pause screen.
        p.Until(HudScreen.class);
        p.Touch(400, 300);
        assertTrue(Character.m_bIsCannonAngleSet);
    }

    @Test
    public void backOnTheMainMenuAsksAndYesFinishesTheActivity()
    {
        Player p = new Player();
        p.ToMainMenu(false);
        p.Key(KeyEvent.KEYCODE_BACK);
        p.Until(AbortAppScreen.class);
        // The back key only opens the question; the activity keeps running until control 61 is
        // touched.
        assertFalse(p.m_Activity.isFinishing());
        p.TouchId(61);
        assertTrue(p.m_Activity.isFinishing());
    }

    @Test
    public void menuOpensTheConsoleAndCode999TurnsTheFpsLineOn()
    {
        // Cleared first because the static can carry a value from an earlier test.
        ConsoleScreen.m_nShowFPS = 0;
        Player p = new Player();
        p.ToMainMenu(false);
        p.Key(KeyEvent.KEYCODE_MENU);
        p.Until(ConsoleScreen.class);
        // Three touches of control 109 enter the code 999; after two the flag is still 0.
        p.TouchId(109);
        p.TouchId(109);
        assertEquals(0, ConsoleScreen.m_nShowFPS);
        p.TouchId(109);
        assertEquals(1, ConsoleScreen.m_nShowFPS);
        p.Frames(5);   // frames draw the line without failing
        // Cleared again so later tests draw frames without the fps line.
        ConsoleScreen.m_nShowFPS = 0;
    }

    @Test
    public void missingKeyShowsTheKeyAndReplaceStringFillsThePattern()
    {
        new Player().Frames(1);
        // A key with no translation comes back as the key itself.
        assertEquals("TID_NO_SUCH_KEY", ApplicationData.lp.getTranslatedString(0, "TID_NO_SUCH_KEY"));
        // The "%d" in the translated pattern is replaced by "250".
        assertEquals("Fly 250 m", ApplicationData.lp.replaceString(0, "TID_MISSION_NAME_7", "%d", "250"));
        // an unknown language falls back to English
        assertEquals("Best score", ApplicationData.lp.getTranslatedString(7, "TID_TOPSCORE"));
    }

    @Test
    public void lerpClampsAndAnglesGoTheShortWayRound()
    {
        // The factor is clamped to 0..1: -1 gives the start value 10, 3 gives the end value 20.
        assertEquals(15f, MathExt.Lerp(10, 20, 0.5f), 1e-4f);
        assertEquals(10f, MathExt.Lerp(10, 20, -1), 0f);
        assertEquals(20f, MathExt.Lerp(10, 20, 3), 0f);

        // Halfway from 350 to 10 goes the 20-degree way through 0, not the 340-degree way through
        // 180; the result may be 0 or 360, hence the % 360.
        assertEquals(0f, MathExt.LerpAngle(350, 10, 0.5f) % 360f, 1e-3f);
        assertEquals(0f, MathExt.LerpAngle(10, 350, 0.5f) % 360f, 1e-3f);
        // Halfway from 5 to 345 crosses 0 backwards and lands on 355.
        assertEquals(355f, MathExt.LerpAngle(5, 345, 0.5f), 1e-3f);
        assertEquals(350f, MathExt.LerpAngle(350, 10, 0), 1e-3f);

        VectorF2 v = new VectorF2();
        // Angles are in degrees from +x, with +y at 90; (1, -1) gives 315 rather than -45, so
        // results lie in 0..360.
        float[][] cases = { { 1, 0, 0 }, { 0, 1, 90 }, { -1, 0, 180 }, { 0, -1, 270 }, { 1, -1, 315 } };
        for (float[] c : cases)
        {
            v.x = c[0];
            v.y = c[1];
            assertEquals(c[2], VectorF2.AngleFromVector(v), 1e-3f);
        }
        VectorF2.VectorFromAngle(270, v);
        assertEquals(0f, v.x, 1e-5f);
        assertEquals(-1f, v.y, 1e-5f);
        // turning (2, 0) by 90 degrees keeps its length; in and out may be one vector
        v.x = 2;
        v.y = 0;
        // The input and output may be the same vector.
        VectorF2.VectorFromAngle(v, 90, v);
        assertEquals(0f, v.x, 1e-5f);
        assertEquals(2f, v.y, 1e-5f);
    }

    @Test
    public void randSyncStaysInRangeAndRepeatsForASeed()
    {
        // With seed 42, 300 draws from 0..2 must stay in range and hit every value.
        RandSync.SetStartValue(42);
        List<Integer> first = new ArrayList<Integer>();
        boolean[] seen = new boolean[3];
        for (int i = 0; i < 300; i++)
        {
            int n = RandSync.nextInt(3);
            assertTrue(n >= 0 && n < 3);
            seen[n] = true;
            first.add(n);
        }
        assertTrue(seen[0] && seen[1] && seen[2]);
        // nextInt(1) can only give 0.
        assertEquals(0, RandSync.nextInt(1));

        // Reseeding with 42 must replay the same 300 values in order.
        RandSync.SetStartValue(42);
        for (int i = 0; i < 300; i++)
            assertEquals((int) first.get(i), RandSync.nextInt(3));
    }

    @Test
    public void encodedTextLinesBreakAtTheWidthAndAtTheMarker()
    {
        new Player().Frames(1);
        float fSize = ApplicationData.defaultFont.GetSize();
        ApplicationData.defaultFont.SetSize(30);
        // At size 30 the width just fits "aaaa bbbb", so "cccc" moves to a second line; the
        // character 255 then forces a third.
        float fWidth = ApplicationData.defaultFont.GetStringWidth("aaaa bbbb") + 1;
        ApplicationData.defaultFont.SetSize(fSize);

        Vector<String> lines = new Vector<String>();
        int n = Utils.getEncodedTextLines(0, "aaaa bbbb cccc" + (char) 255 + "dd", lines, 30, fWidth);
        assertEquals(3, n);
        assertEquals("aaaa bbbb", lines.get(0));
        assertEquals("cccc", lines.get(1));
        assertEquals("dd", lines.get(2));
        // the font keeps its size
        assertEquals(fSize, ApplicationData.defaultFont.GetSize(), 0f);
    }

    @Test
    @Config(shadows = EngineTest.Pool.class)
    public void loopedAssetSoundStartsOnceLoadedAndStopAllStopsIt()
    {
        Player p = new Player();
        p.ToMainMenu(true);
        // Rebuilding the sound system makes a new pool, whose listener the shadow records in
        // s_Listener.
        CGSoundSystem.Destroy();
        CGSoundSystem.Init();
        // any stored asset opens as a descriptor; the pool below does not decode it
        CGSoundSystem.PlayLooped("gameplay/sky_stars.png");
        // Nothing plays yet because the shadow has not marked the sound loaded.
        assertTrue(Pool.s_Playing.isEmpty());
        Pool.s_Loaded.add(Pool.s_nLastId);
        // Marking the sound loaded and firing the listener, as a device would, starts the looped
        // sound.
        Pool.s_Listener.onLoadComplete(Pool.s_Pool, Pool.s_nLastId, 0);
        assertEquals(1, Pool.s_Playing.size());
        CGSoundSystem.StopAll();
        assertTrue(Pool.s_Playing.isEmpty());
    }

    // A pool that loads in the background as a device's does: a sound that is not loaded yet
    // plays nothing, and a stream plays until it is stopped.
    @Implements(SoundPool.class)
    public static class Pool extends ShadowSoundPool
    {
        /**
         * These statics are shared by every pool and are not cleared between tests.
         */
        static SoundPool s_Pool;
        static SoundPool.OnLoadCompleteListener s_Listener;
        static int s_nLastId = 0;
        static List<Integer> s_Loaded = new ArrayList<Integer>();
        static List<Integer> s_Playing = new ArrayList<Integer>();
        @RealObject
        SoundPool m_Real;

        @Implementation
        protected void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener l)
        {
            s_Pool = m_Real;
            s_Listener = l;
        }

        @Implementation
        protected int load(AssetFileDescriptor afd, int nPriority)
        {
            // Sound IDs run 1, 2, 3…; 0 is never given out.
            return ++s_nLastId;
        }

        @Implementation
        protected int play(int nSound, float fLeft, float fRight, int nPriority, int nLoop, float fRate)
        {
            // 0 is the failure result, as SoundPool.play gives for a sound that is not loaded.
            if (!s_Loaded.contains(nSound))
                return 0;
            // Stream IDs start at 1000 plus the number playing, so the first is 1000.
            s_Playing.add(1000 + s_Playing.size());
            return s_Playing.get(s_Playing.size() - 1);
        }

        @Implementation
        protected void stop(int nStream)
        {
            // The cast makes remove drop the stream's value rather than the entry at that index.
            s_Playing.remove((Integer)nStream);
        }
    }

    @Test
    public void storeIsNullWhereNoneAndReadsBackWhatWasWritten() throws Exception
    {
        // A Player is built first so the app is set up before the store touches files.
        new Player();
        assertNull(BGStore.openStoreToRead("NoSuchStore"));

        BGStore w = BGStore.openStoreToWrite("EngineTestStore");
        w.getOutStream().writeInt(7);
        w.getOutStream().writeUTF("dino");
        // A write store reaches its file only on close, so close must come before the read.
        w.close();

        BGStore r = BGStore.openStoreToRead("EngineTestStore");
        // Values are read back in the order they were written.
        assertEquals(7, r.getInStream().readInt());
        assertEquals("dino", r.getInStream().readUTF());
        r.close();
    }

    @Test
    public void xmlValueIsTheTextOfTheFirstChildOfThatTag()
    {
        XMLParser xml = new XMLParser();
        Element e = (Element) xml.getDomElement("<r><params><a>1.5</a><b/><a>9</a></params></r>")
                .getElementsByTagName("params").item(0);
        assertEquals("1.5", xml.getValue(e, "a"));
        // An empty element gives "", a missing tag gives null.
        assertEquals("", xml.getValue(e, "b"));
        assertNull(xml.getValue(e, "c"));
        // Malformed XML gives null rather than an exception.
        assertNull(xml.getDomElement("<broken"));
    }
}
