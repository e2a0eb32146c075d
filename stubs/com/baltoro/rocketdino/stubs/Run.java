// The start under Robolectric (see README.md): opens the app at 800x480 with the stand-ins of this
// folder driving it, and prints each screen it shows until the app waits for the user.
package com.baltoro.rocketdino.stubs;

import com.baltoro.rocketdino.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dormerix.core_gui.UIScreen;
import dormerix.project_gui.SoundScreen;
import dormerix.system.Platform;

@RunWith(RobolectricTestRunner.class)
public class Run
{
    @Test
    public void run()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GLThread thread = new GLThread(activity.m_View, 800, 480);
        Platform.STEP_DELTA_TIME_IN_MS = 0;
        UIScreen shown = null;
        for (int nFrame = 0; nFrame < 3000; nFrame++)
        {
            thread.Frame();
            UIScreen screen = UIScreen.GetCurrentScreen();
            if (screen != shown)
            {
                shown = screen;
                System.out.println("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
            }
            // The sound question waits for the user.
            if (screen instanceof SoundScreen && nFrame > 0 && UIScreen.GetNextScreen() == null)
                break;
        }
    }
}
