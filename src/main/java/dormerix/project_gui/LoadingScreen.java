package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Options;

/**
 * Loads the level while showing the loading word: startLoading on the first update, then one
 * loading step per update until the four steps are done, then endLoading, which queues the HUD
 * and sets game mode, and this screen closes.
 */
public class LoadingScreen extends UIScreen
{
    protected static final int ID_STATIC_TEXT = 32;

    // The level file: the world map's scenery (format in WorldMap).
    protected static final String LEVEL_FILE = "/level/world.map";

    static final int eLoadingSteps = 4;

    // -1 before startLoading, then the number of steps done
    int m_nStep = -1;

    //------------------------------------------------------------------------
    public LoadingScreen()
    {
        loadFromFile("/loading_view.lrs");

        UIStaticText st = (UIStaticText)findByID(ID_STATIC_TEXT);
        if (st != null)
        {
            st.setFontSize(46);
            st.setAlignment(3);
            st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING"));
        }
        m_nModalScreen = 2;
    }

    //------------------------------------------------------------------------
    @Override
    public void drawBackground()
    {
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0.0f, 0.0f, 0.0f, 1.0f);
    }

    //------------------------------------------------------------------------
    @Override
    public void onUpdate(int nDeltaTimeInMs)
    {
        super.onUpdate(nDeltaTimeInMs);

        if (readyForClose)
            return;

        if (m_nStep < 0)
        {
            ApplicationData.m_Game.startLoading(LEVEL_FILE);
            m_nStep = 0;
        }
        else if (m_nStep < eLoadingSteps)
        {
            // a failed step is tried again on the next update
            if (ApplicationData.m_Game.stepLoading(LEVEL_FILE) == 1)
                m_nStep++;
        }
        else
        {
            ApplicationData.m_Game.endLoading(LEVEL_FILE);
            setParent(null);
            readyForClose = true;
            StartTransitionOut();
            StartAnimationOut();
        }
    }
}
