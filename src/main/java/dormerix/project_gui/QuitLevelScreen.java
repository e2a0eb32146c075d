/*
 * Asks the player to confirm leaving the current level, as a modal yes/no dialog over it. Yes
 * stops the game state and closes into a LoadingMenuScreen with a black transition out; No or back
 * only closes the dialog.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class QuitLevelScreen extends UIScreen {

    protected static final int ID_STATIC_TEXT = 60;
    protected static final int ID_BUTTON_YES = 61;
    protected static final int ID_BUTTON_NO = 63;

    public QuitLevelScreen() {
        loadFromFile("/yesno_view.lrs");

        bDrawParent = true;
        m_nModalScreen = 1;

        UIStaticText st = (UIStaticText) findByID(ID_STATIC_TEXT);
        st.setFontSize(50);
        st.setAutoSize(true);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_QUIT_ANDROID"));
        st.setAlignment(3);
        // No transition when opening; a black transition over 300 when leaving, which only the Yes
        // path starts.
        SetTransition(UIScreen.eTransitionType_None,
                UIScreen.eTransitionType_Black, 300);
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
            
            // The next screen is set before closing, so the close leads into the loading menu
            // instead of back to the level.
            UIScreen.SetNextScreen(new LoadingMenuScreen(true));
            readyForClose = true;
            StartAnimationOut();
            StartTransitionOut();
            // Both flags are cleared so the level is neither running nor paused when the menu
            // loads.
            CGEngine.m_bGameActive = false;
            CGEngine.m_bPause = false;
            
        } else if (nID == ID_BUTTON_NO) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            
            onBack();
        } else {
            bFound = false;
        }

        return bFound;
    }
}
