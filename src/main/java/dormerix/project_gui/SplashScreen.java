/*
 * Shows the splash layout over a black background with black fades at both ends, and once the
 * screen's lifeTime passes 1500 closes itself and queues LoadingMenuScreen; back presses are
 * ignored meanwhile.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;

/**
 * Shows the splash picture (/menu/splash.png, from its layout) for a moment, then opens
 * LoadingMenuScreen, which opens the main menu.
 */
public class SplashScreen extends UIScreen
{
    private static final int SPLASH_TIME = 1500;

    public SplashScreen()
    {
        loadFromFile("/splash_view.lrs");
        SetTransition(eTransitionType_Black, eTransitionType_Black, 300);
        m_nModalScreen = 2;
    }

    //-------------------------------------------------------------------------

    public void drawBackground()
    {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0xFF000000L);
    }

    public void onUpdate(int nDeltaTimeInMs)
    {
        super.onUpdate(nDeltaTimeInMs);

        // lifeTime is checked after super.onUpdate has run, and the readyForClose test makes this
        // fire once; without it every later update would queue another LoadingMenuScreen.
        if (lifeTime > SPLASH_TIME && !readyForClose)
        {
            UIScreen.SetNextScreen(new LoadingMenuScreen(true));
            readyForClose = true;
            StartTransitionOut();
            StartAnimationOut();
        }
    }

    /**
     * The empty override replaces the base class's back handling, so back cannot leave or skip the
     * splash.
     */
    public void onBack()
    {
    }
}
