/*
 * Plays rounds through a Player to check the pause screen with resume, missions, restart and quit,
 * and the popups that missions and achievements raise during and after play. It also covers the
 * rank-up chain of new rank, unlock and new missions. Tests reach play with toHud, fire a dino
 * with launch and finish a round with playRound; each steps frames until the current character
 * reaches a state or a frame limit runs out. Progress is fed straight into CGMissions and
 * CGAchievements with AddTaskValue, and results are read from screen texts, popup fields and
 * CGDynamicObj by reflection. The last tests call CGMissions directly to check how it takes
 * missions from missions.txt and counts progress.
 */
package com.baltoro.rocketdino;

import static com.baltoro.rocketdino.Player.Get;
import static com.baltoro.rocketdino.Player.Shown;
import static com.baltoro.rocketdino.Player.Text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gameplay.AchievementPopup;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGMissions;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.Character;
import dormerix.project_gameplay.MissionPopup;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.LevelPauseScreen;
import dormerix.project_gui.LoadingScreen;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.MissionsPopup;
import dormerix.project_gui.MissionsScreen;
import dormerix.project_gui.NewRankScreen;
import dormerix.project_gui.NewUnlockScreen;
import dormerix.project_gui.QuitLevelScreen;
import dormerix.project_gui.RestartLevelScreen;
import dormerix.project_gui.SurvivalScoreScreen;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

// Pause and its four ways on, missions done in play, rank-ups, achievements.
@RunWith(RobolectricTestRunner.class)
public class PauseMissionTest
{
    /**
     * A new Player per test, made in toHud or by the test itself.
     */
    private Player p;

    @Before
    public void clearPopups()
    {
        // what an earlier test leaves in the engine's statics, which a new process would not have
        ApplicationData.setMainMenuMode();
        MissionsPopup.m_nShowMission = 0;
        MissionsPopup.m_arrNewMissions = new boolean[3];
        CGMissions.newRankState = false;
    }

    @Test
    public void pauseButtonStopsTheGameAndResumePlaysOn()
    {
        toHud();
        // Waits at most 500 frames for state 2, the same state launch waits for before fixing the
        // angle.
        for (int i = 0; i < 500 && CGEngine.GetCurrentCharacter().GetState() != 2; i++)
            p.Frames(1);
        // 100 is the pause button on the HUD.
        p.TouchId(100);
        p.Until(LevelPauseScreen.class);
        assertTrue(CGEngine.m_bPause);
        // While the game is not paused, this touch on the play field would set the cannon angle.
        p.Touch(100, 300);
        assertFalse("a paused game takes no touch", Character.m_bIsCannonAngleSet);
        // 60 resumes play.
        p.TouchId(60);
        p.Until(HudScreen.class);
        assertFalse(CGEngine.m_bPause);
        launch();
        assertEquals("the dino flies", 5, CGEngine.GetCurrentCharacter().GetState());
    }

    @Test
    public void backPausesAndMissionsShowsTheLiveFlight()
    {
        toHud();
        launch();
        p.Frames(5);
        p.Key(KeyEvent.KEYCODE_BACK);
        p.Until(LevelPauseScreen.class);
        p.TouchId(70);
        p.Until(MissionsScreen.class);
        // The live distance of the flight in progress; a value between 0 and 100 means the dino is
        // flying but the 100 m mission is not yet done.
        int m = (int)CGEngine.GetCurrentCharacter().GetResult();
        assertTrue(m > 0 && m < 100);
        assertEquals("Missions", Text(80));
        assertEquals("Fly 100 m with any dino", Text(82));
        // The missions screen shows that live value as slot 1's progress.
        assertEquals(m + "/100", Text(92));
        assertEquals("0/1", Text(91));
        assertFalse(Shown(304));
        // 50 goes back to the pause screen, which is still paused.
        p.TouchId(50);
        p.Until(LevelPauseScreen.class);
        assertTrue(CGEngine.m_bPause);
    }

    @Test
    public void restartAsksAndOnYesPlaysTheRoundAgain()
    {
        toHud();
        launch();
        p.TouchId(100);
        p.Until(LevelPauseScreen.class);
        // 50 on the pause screen asks whether to restart, and 61 answers yes.
        p.TouchId(50);
        p.Until(RestartLevelScreen.class);
        assertEquals("Restart this round?", Text(60));
        p.TouchId(61);
        boolean bLoading = false;
        // The screen is checked before each frame, up to 200, so a brief loading screen is not
        // missed.
        for (int i = 0; i < 200 && !bLoading; i++)
        {
            bLoading = UIScreen.GetCurrentScreen() instanceof LoadingScreen;
            p.Frames(1);
        }
        assertTrue("no loading screen", bLoading);
        p.Until(HudScreen.class);
        assertTrue(ApplicationData.isInGameMode());
        assertFalse(CGEngine.m_bPause);
        // The round starts again from dino 0, in a state before launch.
        assertEquals(0, CGEngine.m_nCurrentCharacter);
        assertTrue("the first dino is back before the cannon", CGEngine.GetCurrentCharacter().GetState() < 3);
    }

    @Test
    public void quitAsksAndOnYesReturnsToTheMainMenu()
    {
        toHud();
        p.TouchId(100);
        p.Until(LevelPauseScreen.class);
        // 40 on the pause screen asks whether to quit.
        p.TouchId(40);
        p.Until(QuitLevelScreen.class);
        assertEquals("Quit to the main menu?", Text(60));
        p.TouchId(61);
        p.Until(MainMenuScreen.class);
        assertTrue(ApplicationData.isMainMenuMode());
        assertFalse(CGEngine.m_bGameActive);
    }

    @Test
    public void missionDoneInPlayShowsThePopupAndIsTickedAfterTheRound()
    {
        toHud();
        // as SimpleGameObject does when a dino catches a pinwheel
        CGMissions.AddTaskValue(CGMissions.eCatchWindFanN_SR, 1);
        // A few frames let the popup come up with the mission's name and count.
        p.Frames(3);
        assertTrue(MissionPopup.IsEnabled());
        assertEquals("Pinwheels x1", Get(MissionPopup.class, "text"));
        playRound();
        // After the round, the missions popup comes up before the score screen.
        MissionsPopup mp = untilCurrent(MissionsPopup.class);
        assertEquals("Missions", Text(80));
        assertFalse("the tick is yet to come", Shown(303));
        boolean bTick = false;
        // The tick is a dynamic effect named mission_check.do; each frame, up to 60, the live
        // effects list is searched for it.
        for (int i = 0; i < 60 && !bTick; i++)
        {
            p.Frames(1);
            for (Object o : (Vector<?>)Get(CGDynamicObj.class, "m_vCurrent"))
                bTick |= "mission_check.do".equals(Get(o, "m_sName"));
        }
        assertTrue("no mission_check effect", bTick);
        // Once ticked, slot 0 is no longer flagged as new.
        assertFalse(MissionsPopup.m_arrNewMissions[0]);
        untilCurrent(SurvivalScoreScreen.class);
        // By the time the score screen shows, no mission is left to show.
        assertEquals(0, MissionsPopup.m_nShowMission);
    }

    @Test
    public void allThreeDoneRaiseTheRankShowTheUnlockAndNewMissions()
    {
        toHud();
        // a pinwheel, a 100 m flight and a perfect launch, as play reports them
        CGMissions.AddTaskValue(CGMissions.eCatchWindFanN_SR, 1);
        CGMissions.AddTaskValue(CGMissions.eReachNAnyDino, 100);
        CGMissions.AddTaskValue(CGMissions.eDoNPerfectLaunch, 1);
        playRound();
        untilCurrent(MissionsPopup.class);
        untilCurrent(NewRankScreen.class);
        // Three done missions raise the rank from 1 to 2.
        assertEquals(2, CGUserCareer.GetRank());
        assertEquals("2", Text(110));
        // 61 moves on without any frames passing: first to the unlock, then to the popup with the
        // new rank's three missions.
        p.TouchId(61);
        assertTrue(UIScreen.GetCurrentScreen() instanceof NewUnlockScreen);
        assertEquals("Rocket powerup", Text(71));
        p.TouchId(61);
        assertTrue(UIScreen.GetCurrentScreen() instanceof MissionsPopup);
        assertEquals("New missions", Text(80));
        // 51 is the OK button, shown only on this new-missions popup.
        assertTrue(Shown(51));
        assertEquals("Rockets caught in one round: 1", Text(81));
        assertEquals("Obstacles hit in one round: 1", Text(82));
        assertEquals("Fly 200 m with any dino", Text(83));
        // 300 frames pass and the popup stays, so it closes only on OK.
        p.Frames(300);
        assertTrue("waits for OK", UIScreen.GetCurrentScreen() instanceof MissionsPopup);
        p.TouchId(51);
        untilCurrent(SurvivalScoreScreen.class);
    }

    @Test
    public void achievementReachedInPlayShowsThePopup()
    {
        toHud();
        // as Character.SetState_Result1 does for a landing under 5 m
        CGAchievements.AddTaskValue(CGAchievements.eFlyLessXMeter, 1);
        p.Frames(3);
        assertTrue(AchievementPopup.IsEnabled());
        assertEquals("Fizzle", Get(AchievementPopup.class, "text"));
        // Still shown after 3 frames; gone 140 frames later.
        p.Frames(140);
        assertFalse("gone after four seconds", AchievementPopup.IsEnabled());
    }

    @Test
    public void allAchievementsComesWithTheLastOfTheOthers()
    {
        p = new Player();
        // Every achievement below eCompleteAllAchi is given 1000000 in turn, and the overall one
        // must stay open until the last of them is added.
        for (int i = 0; i < CGAchievements.eCompleteAllAchi; i++)
        {
            assertFalse("after " + i, CGAchievements.IsAchievementCompleted(CGAchievements.eCompleteAllAchi));
            CGAchievements.AddTaskValue(i, 1000000);
        }
        assertTrue(CGAchievements.IsAchievementCompleted(CGAchievements.eCompleteAllAchi));
    }

    @Test
    public void eachRankTakesTheNextThreeMissionsOfTheFile() throws Exception
    {
        p = new Player();
        List<String[]> file = new ArrayList<String[]>();
        // missions.txt is read from the assets, one mission per line, split on whitespace.
        BufferedReader br = new BufferedReader(new InputStreamReader(p.m_Activity.getAssets().open("missions.txt")));
        for (String s; (s = br.readLine()) != null; )
            file.add(s.trim().split("\\s+"));
        // 30 lines: three missions for each of ten ranks.
        assertEquals(30, file.size());
        CGMissions.Init();
        // At r = 10 the file has run out, so only the no-duplicate and not-completed checks apply.
        for (int r = 0; r <= 10; r++)
        {
            for (int i = 0; i < 3; i++)
            {
                if (r < 10)
                {
                    String sLine = "rank " + (r + 1) + " slot " + i;
                    // the target is read from the third token on: each line needs its comment
                    assertEquals(sLine, Integer.parseInt(file.get(r * 3 + i)[0]), CGMissions.GetMissionID(i));
                    assertEquals(sLine, Float.parseFloat(file.get(r * 3 + i)[1]), CGMissions.GetMissionTarget(i), 0);
                }
                assertNotEquals("two slots with one mission", CGMissions.GetMissionID(i), CGMissions.GetMissionID((i + 1) % 3));
                assertFalse(CGMissions.IsMissionCompleted(i));
            }
            for (int i = 0; i < 3; i++)
            {
                // The rank-up flag rises only once the third slot completes.
                assertFalse(CGMissions.newRankState);
                CGMissions.CompleteMission(i);
            }
            assertTrue(CGMissions.newRankState);
            // The flag is cleared, and NewMissions moves on to the next three lines.
            CGMissions.newRankState = false;
            CGMissions.NewMissions();
        }
    }

    @Test
    public void missionProgressCountsOnlyLiveMissionsAndCompletesOnce()
    {
        p = new Player();
        CGMissions.Init();
        // rank 1: pinwheel, fly 100 m, perfect launch
        CGMissions.AddTaskValue(CGMissions.eBumpFromTrampolineN_SR, 1);
        assertEquals(0, CGMissions.GetTaskValue(CGMissions.eBumpFromTrampolineN_SR), 0);
        CGMissions.AddTaskValue(CGMissions.eReachNAnyDino, 60);
        assertEquals(60, CGMissions.GetMissionValue(1), 0);
        // the next dino starts the distance again
        CGMissions.Restart();
        assertEquals(0, CGMissions.GetMissionValue(1), 0);
        // 99 leaves it one short; the final 1 reaches 100, completes slot 1 and flags it for the
        // popup.
        CGMissions.AddTaskValue(CGMissions.eReachNAnyDino, 99);
        assertFalse(CGMissions.IsMissionCompleted(1));
        CGMissions.AddTaskValue(CGMissions.eReachNAnyDino, 1);
        assertTrue(CGMissions.IsMissionCompleted(1));
        assertTrue(MissionsPopup.m_arrNewMissions[1]);
        // Neither Restart nor a second CompleteMission undoes the mission or counts it again:
        // count stays 1 and two missions remain.
        CGMissions.Restart();
        CGMissions.CompleteMission(1);
        assertTrue(CGMissions.IsMissionCompleted(1));
        assertEquals(1, CGMissions.count);
        assertEquals(2, CGMissions.GetAvailableMissions());
        assertFalse(CGMissions.newRankState);
    }

    @Test
    public void anAchievementWaitsForTheMissionPopup()
    {
        toHud();
        CGMissions.AddTaskValue(CGMissions.eCatchWindFanN_SR, 1);
        CGAchievements.AddTaskValue(CGAchievements.eFlyLessXMeter, 1);
        p.Frames(3);
        // Both are raised in the same frames, but only the mission popup shows.
        assertTrue(MissionPopup.IsEnabled());
        assertFalse(AchievementPopup.IsEnabled());
        // Once the mission popup has gone, within 130 frames, the achievement takes its turn.
        p.Frames(130);
        assertFalse(MissionPopup.IsEnabled());
        assertTrue(AchievementPopup.IsEnabled());
        assertEquals("Fizzle", Get(AchievementPopup.class, "text"));
    }

    // ---- helpers

    private void toHud()
    {
        p = new Player();
        p.ToHud();
    }

    // walk to the cannon, fix the angle, then the power
    private void launch()
    {
        // The first touch sends the dino to the cannon; the loop then waits up to 500 frames for
        // state 2.
        p.Touch(100, 300);
        for (int i = 0; i < 500 && CGEngine.GetCurrentCharacter().GetState() != 2; i++)
            p.Frames(1);
        // The second touch fixes the angle, and ten frames later the third fixes the power; then
        // the loop waits up to 500 frames for state 5 or above.
        p.Touch(100, 300);
        p.Frames(10);
        p.Touch(100, 300);
        for (int i = 0; i < 500 && CGEngine.GetCurrentCharacter().GetState() < 5; i++)
            p.Frames(1);
    }

    private void playRound()
    {
        // Five dinos, each launched and then followed for up to 5000 frames until it reaches state
        // 10 or above.
        for (int c = 0; c < 5; c++)
        {
            launch();
            for (int i = 0; i < 5000 && CGEngine.GetCurrentCharacter().GetState() < 10; i++)
                p.Frames(1);
        }
    }

    private <T extends UIScreen> T untilCurrent(Class<T> c)
    {
        // Steps up to 3000 frames until a screen of the class is current, and otherwise fails,
        // naming the screen it reached.
        for (int i = 0; i < 3000 && !c.isInstance(UIScreen.GetCurrentScreen()); i++)
            p.Frames(1);
        assertTrue("never reached " + c.getSimpleName() + ", at " + UIScreen.GetCurrentScreen(), c.isInstance(UIScreen.GetCurrentScreen()));
        return c.cast(UIScreen.GetCurrentScreen());
    }
}
