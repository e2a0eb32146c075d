/*
 * Drives the app through Player under Robolectric and checks gameplay from end to end. Starting
 * play switches to game mode with the in-game music. A round launches five characters in turn and
 * ends on SurvivalScoreScreen, and powerups placed by the engine change the flight. The score
 * screen's retry and exit lead back to the HUD or to the main menu. launch and playRound hold the
 * launch sequence the round tests share; each waits on engine state with a frame limit, so a
 * stalled game fails an assertion instead of hanging. Other tests load a WorldMap from a stream
 * built by level and check CGDynamicObj effects by name.
 */
package com.baltoro.rocketdino;

import static com.baltoro.rocketdino.Player.Get;
import static com.baltoro.rocketdino.Player.Shown;
import static com.baltoro.rocketdino.Player.Text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.Character;
import dormerix.project_gameplay.GameObject;
import dormerix.project_gameplay.GameObjectsMap;
import dormerix.project_gameplay.WorldLayer;
import dormerix.project_gameplay.WorldMap;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.LoadingScreen;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.SurvivalScoreScreen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

// Play, a round of five, the powerups, the score screen; world map, object map and effect rules.
@RunWith(RobolectricTestRunner.class)
public class PlayTest
{
    @Test
    public void playOpensLoadingThenHudInGameModeWithInGameMusic()
    {
        // MediaPlayer.create gives null under Robolectric unless the shadow knows the media.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Player p = new Player();
        // Answering yes (61) to the sound question is what lets the music be checked as played;
        // ToHud answers no.
        p.ToMainMenu(true);
        assertFalse(ApplicationData.isInGameMode());
        p.TouchId(60);
        assertTrue(p.Until(() -> UIScreen.GetCurrentScreen() instanceof LoadingScreen, 100));
        p.Until(HudScreen.class);
        assertTrue(ApplicationData.isInGameMode());
        MediaPlayer mp = (MediaPlayer)Get(CGSoundSystem.class, "musicPlayer");
        assertEquals(R.raw.ingame_midi, ((ShadowMediaPlayer)Shadow.extract(mp)).getSourceResId());
        assertTrue(CGSoundSystem.IsMusicPlayed());
    }

    @Test
    public void roundOfFiveShowsEachDistanceThenTheScoreWithANewBest()
    {
        Player p = new Player();
        p.ToHud();
        HudScreen hud = (HudScreen)UIScreen.GetCurrentScreen();
        // A best of 1 is sure to be beaten by five positive distances, so the score screen must
        // store and show the new total.
        CGUserCareer.m_nBestScore = 1;
        int nTotal = 0;
        for (int c = 0; c < 5; c++)
        {
            Character ch = launch(p, c);
            if (c == 0)
            {
                // holding spends the glide bar; the HUD shows it and the distance in flight
                p.Down(400, 300);
                p.Frames(10);
                assertTrue(ch.m_fExternalPowerState < 0.9f);
                assertTrue(Shown(31) && (Float)Get(hud.findByID(31), "m_fPadT") > 0.1f);
                assertEquals("" + (int)ch.GetResult(), Text(301));
                p.Up(400, 300);
            }
            assertTrue("character " + c + " never landed", p.Until(() -> ch.GetState() >= 10, 1500));
            // Two more frames let the HUD write the landed distance into slot 151 + c, which
            // showed "-" until this character was launched.
            p.Frames(2);
            assertTrue(ch.GetResult() > 0);
            assertEquals("" + (int)ch.GetResult(), Text(151 + c));
            // The total adds the whole metres shown: results of 120.7 and 80.4 add up to 200,
            // matching the integer texts the score screen prints.
            nTotal += (int)ch.GetResult();
        }
        SurvivalScoreScreen s = p.Until(SurvivalScoreScreen.class);
        for (int c = 0; c < 5; c++)
            assertEquals((int)CGEngine.GetCharacter(c).GetResult() + "m", Text(15 + c));
        assertEquals(nTotal + "m", Text(120));
        assertEquals(nTotal, CGUserCareer.m_nBestScore);
        assertEquals(nTotal + "m", Text(23));
    }

    @Test
    public void powerupsPlacedByTheEngineActOnTheFlight()
    {
        Player p = new Player();
        p.ToHud();
        Character ch = launch(p, 0);
        // a ball turns the character into a ball
        CGEngine.AddBall1(ch.m_fPositionX, ch.m_fPositionY);
        p.Frames(1);
        assertEquals(1, ch.m_nCurrentType);
        // a rocket switches to fast flight and pushes it forward (the map keeps 500 units between objects)
        float fBallX = ch.m_fPositionX;
        // Waiting until the character is more than 600 units past the ball clears the 500-unit
        // spacing the map keeps, so the rocket can be placed; state 5 confirms it is still in
        // flight.
        assertTrue(p.Until(() -> ch.m_fPositionX > fBallX + 600, 100));
        assertEquals(5, ch.GetState());
        CGEngine.AddRocket(ch.m_fPositionX, ch.m_fPositionY);
        p.Frames(1);
        assertEquals(1, Get(ch, "m_nFlyState"));
        // The push is checked as a rise in the x of the force vector over the three frames after
        // the switch.
        float fBefore = ch.m_CurrentForceVector.x;
        p.Frames(3);
        assertTrue(ch.m_CurrentForceVector.x > fBefore);
    }

    @Test
    public void scoreScreenKeepsAHigherBestRetryPlaysAgainExitGoesToMenu()
    {
        Player p = new Player();
        p.ToHud();
        // A best above any round's total must survive the round and still show as "99999m".
        CGUserCareer.m_nBestScore = 99999;
        SurvivalScoreScreen s = playRound(p);
        assertEquals(99999, CGUserCareer.m_nBestScore);
        assertEquals("99999m", Text(23));

        // Retry (50) goes through the loading screen again; afterwards the first character is
        // current and the last one's distance is back to 0.
        p.TouchId(50);
        assertTrue(p.Until(() -> UIScreen.GetCurrentScreen() instanceof LoadingScreen, 100));
        p.Until(HudScreen.class);
        assertTrue(ApplicationData.isInGameMode());
        assertEquals(0, CGEngine.m_nCurrentCharacter);
        assertEquals(0f, CGEngine.GetCharacter(4).GetResult(), 0f);

        playRound(p);
        // Exit (40) must lead to the main menu and to main-menu mode.
        p.TouchId(40);
        p.Until(MainMenuScreen.class);
        assertTrue(ApplicationData.isMainMenuMode());
    }

    @Test
    public void worldMapBucketsByXAndRendersOnlyTheRangeAsked() throws IOException
    {
        // layer 0: x 0, 511, 512, 1500, -20; layer 1: x 0; all animated (2 frames), no texture
        WorldMap m = new WorldMap();
        // With 512-wide pieces, x 0, 511 and -20 share piece 0, 512 opens piece 1 and 1500 lands
        // in piece 2 (1500 / 512 = 2), which makes three pieces.
        m.Load(level(1, new int[][] { { 0, 511, 512, 1500, -20 }, { 0 } }));
        m.GeneratePieces(512);
        WorldLayer l0 = m.GetLayer(0);
        assertEquals(3, l0.GetPiecesSize());
        assertEquals(3, l0.GetLayerPiece(0).GetObjectsSize());
        assertEquals(512, l0.GetLayerPiece(1).GetObject(0).m_fX);
        assertEquals(1500, l0.GetLayerPiece(2).GetObject(0).m_fX);
        // a zero parameter count still leaves the next object's numbers in place
        assertEquals(7, l0.GetLayerPiece(0).GetObject(1).m_fY);

        // animated objects drawn take the frame of the app time (150 ms a frame); make it not 0
        if (ApplicationData.getAppTime() / 150 % 2 == 0)
            SystemClock.sleep(150);
        // The frame is now expected to be odd: at 300 ms, 300 / 150 = 2 is even, so the sleep
        // moves the clock to 450 ms and frame 1, which an object left at 0 cannot match.
        int nFrame = (int)(ApplicationData.getAppTime() / 150 % 2);
        // With these arguments only pieces 1 and 2 of layer 0 are expected to animate; piece 0 and
        // layer 1 must keep frame 0.
        m.Render(0, 0, 1, 99);
        assertEquals(0, l0.GetLayerPiece(0).GetObject(0).m_nCurrentFrame);
        assertEquals(nFrame, l0.GetLayerPiece(1).GetObject(0).m_nCurrentFrame);
        assertEquals(nFrame, l0.GetLayerPiece(2).GetObject(0).m_nCurrentFrame);
        assertEquals(0, m.GetLayer(1).GetLayerPiece(0).GetObject(0).m_nCurrentFrame);

        // the nearest objects come from six pieces, fewer at the end of the map
        GameObjectsMap gm = new GameObjectsMap();
        gm.SetSize(3);
        GameObject go = new GameObject();
        go.m_fX = 1100;
        // At x 1100 the object falls in piece 2 (1100 / 512 = 2), next to the piece of x 1000, and
        // must be found although the map holds only three pieces.
        gm.AddGameObject(go, 512);
        Vector<GameObject> vNear = new Vector<GameObject>();
        gm.GetNearestObjects(1000, 0, 500, vNear);
        assertTrue(vNear.contains(go));

        try
        {
            // Only version 1 is read above; version 2 must throw IOException, and the assertion
            // after it fails the test if Load returns instead.
            new WorldMap().Load(level(2, new int[0][]));
            assertTrue("a wrong version was read", false);
        }
        catch (IOException e)
        {
        }
    }

    @Test
    public void effectsByNameAndAOneShotEndsByItself()
    {
        new Player();
        // The live list of current effects, read by reflection so that its size can be checked
        // after the updates.
        List<?> vCurrent = (List<?>)Get(CGDynamicObj.class, "m_vCurrent");
        CGDynamicObj.ClearCurrentDynamics();
        // An unknown name gives null and adds nothing to the list.
        assertNull(CGDynamicObj.AddToCurrentDynamics("no_such.do", 10, 10, 0, 1));
        CGDynamicObj once = CGDynamicObj.AddToCurrentDynamics("powerup.do", 100, 100, 0, 1);
        CGDynamicObj loop = CGDynamicObj.AddToCurrentDynamics("achi.do", 100, 100, 0, 1);
        assertNotNull(once);
        // 100 updates of 33 ms are 3.3 s of effect time: the one-shot powerup effect ends by
        // itself, while the looping one stays.
        for (int i = 0; i < 100; i++)
            CGDynamicObj.UpdateCurrentDynamics(33);
        assertEquals(1, vCurrent.size());
        assertTrue(vCurrent.contains(loop));
        // a stopped effect fades out by itself; '\0' removes one at once
        CGDynamicObj.RemoveFromCurrentDynamics(loop, 's');
        for (int i = 0; i < 100; i++)
            CGDynamicObj.UpdateCurrentDynamics(33);
        assertEquals(0, vCurrent.size());
        // Of the next two effects, the one removed with '\0' is gone without any update, so only
        // the first remains.
        CGDynamicObj.AddToCurrentDynamics("achi.do", 1, 1, 0, 1);
        CGDynamicObj.RemoveFromCurrentDynamics(CGDynamicObj.AddToCurrentDynamics("achi.do", 1, 1, 0, 1), '\0');
        assertEquals(1, vCurrent.size());
    }

    //------------------------------------------------------------------------
    // Waits for character c at the cannon; a touch fixes the angle, a touch the power; waits for flight.
    private static Character launch(Player p, int c)
    {
        // Allows up to 300 frames for the engine to make character c current and bring it to state
        // 2, the wait at the cannon.
        assertTrue(p.Until(() -> CGEngine.m_nCurrentCharacter == c && CGEngine.GetCurrentCharacter().GetState() == 2, 300));
        Character ch = CGEngine.GetCurrentCharacter();
        assertEquals("-", Text(151 + c));
        p.Touch(400, 300);
        // The first touch only fixes the angle and the state stays 2; the second touch, five
        // frames later, sets the power and must start flight (state 5).
        assertTrue(Character.m_bIsCannonAngleSet);
        assertEquals(2, ch.GetState());
        p.Frames(5);
        p.Touch(400, 300);
        assertTrue(p.Until(() -> ch.GetState() == 5, 100));
        return ch;
    }

    /**
     * Launches all five characters with no checks on the flight and returns the score screen once
     * it is current and nothing is queued after it.
     */
    private static SurvivalScoreScreen playRound(Player p)
    {
        for (int c = 0; c < 5; c++)
        {
            Character ch = launch(p, c);
            assertTrue(p.Until(() -> ch.GetState() >= 10, 1500));
        }
        return p.Until(SurvivalScoreScreen.class);
    }

    // A level file: the given layers of objects at those x (y 7, 10x10, no texture, 2 frames, no params).
    private static DataInputStream level(int nVersion, int[][] arrLayers) throws IOException
    {
        // Stream layout: the version, a 0, the layer count, then for each layer its object count
        // and ten ints per object with x first; level(1, {{0}}) writes 1, 0, 1, 1, then 0, 7, 10,
        // 10, -1, 0, 2, 2, 1, 0.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        dos.writeInt(nVersion);
        dos.writeInt(0);
        dos.writeInt(arrLayers.length);
        for (int[] arrX : arrLayers)
        {
            dos.writeInt(arrX.length);
            for (int x : arrX)
                for (int n : new int[] { x, 7, 10, 10, -1, 0, 2, 2, 1, 0 })
                    dos.writeInt(n);
        }
        return new DataInputStream(new ByteArrayInputStream(bos.toByteArray()));
    }
}
