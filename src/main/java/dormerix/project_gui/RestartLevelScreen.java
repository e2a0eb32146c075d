/*
 * Asks the player to confirm retrying the level, as a yes/no dialog over a dimmed background. Yes
 * switches to main-menu mode, stops the game state, detaches the parent and closes into a
 * LoadingScreen with a black transition. No or back only closes the dialog and returns to the
 * level.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class RestartLevelScreen extends UIScreen {

    protected static final int ID_STATIC_TEXT = 60;
    protected static final int ID_BUTTON_YES = 61;
    protected static final int ID_BUTTON_NO = 63;

    public RestartLevelScreen() {
        loadFromFile("/yesno_view.lrs");

        m_nModalScreen = 1;
        bDrawParent = true;

        UIStaticText st = (UIStaticText) findByID(ID_STATIC_TEXT);
        st.setFontSize(50);
        st.setAutoSize(true);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_RETRY"));
        st.setAlignment(3);
        // No transition when opening; a black transition of 300 when leaving on Yes.
        SetTransition(UIScreen.eTransitionType_None,
                UIScreen.eTransitionType_Black, 300);
    }

    @Override
    public void drawBackground() {
        // Darkens the level behind the dialog with semi-transparent black (alpha byte 0x88).
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }

    @Override
    public void onBack() {
        UIScreen.SetNextScreen(null);
        readyForClose = true;
        StartAnimationOut();
    }

    @Override
    public boolean onTouchUpAction(int nID) {
        // Starts true and is set false only for IDs other than Yes and No.
        boolean bFound = true;

        if (nID == ID_BUTTON_YES) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            
            // Mode and game flags are changed before the loading screen is created, so it starts
            // with the game inactive and unpaused.
            ApplicationData.setMainMenuMode();
            CGEngine.m_bGameActive = false;
            CGEngine.m_bPause = false;
            // Drops the link to the level screen behind, so closing leads to the LoadingScreen and
            // not back to the level.
            setParent(null);

            UIScreen.SetNextScreen(new LoadingScreen());
            readyForClose = true;
            StartTransitionOut();
            StartAnimationOut();
        } else if (nID == ID_BUTTON_NO) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            
            onBack();
        } else {
            bFound = false;
        }

        return bFound;
    }
}
