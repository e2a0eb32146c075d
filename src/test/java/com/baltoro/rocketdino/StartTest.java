/*
 * Starts the app through Player and checks the start sequence. The first frame must show
 * Logo2Screen, and Logo1Screen follows. A touch at the centre of the 800x480 frame then skips that
 * logo, so the sound question shows within 30 frames.
 */
package com.baltoro.rocketdino;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dormerix.core_gui.UIScreen;
import dormerix.project_gui.Logo1Screen;
import dormerix.project_gui.Logo2Screen;
import dormerix.project_gui.SoundScreen;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void startPassesBothLogosToTheSoundQuestion()
    {
        Player p = new Player();
        p.Frames(1);
        assertTrue(UIScreen.GetCurrentScreen() instanceof Logo2Screen);
        p.Until(Logo1Screen.class);
        // One touch skips a logo.
        p.Touch(400, 240);
        p.Frames(30);
        assertTrue(UIScreen.GetCurrentScreen() instanceof SoundScreen);
    }
}
