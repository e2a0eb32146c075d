/*
 * Asks the player to confirm resetting all saved progress, as a yes/no dialog over a dimmed
 * background. Yes resets the career, achievements and missions before closing, while No and back
 * only close; every path ends in the same onBack.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGMissions;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class ResetAppScreen extends UIScreen {

    protected static final int ID_STATIC_TEXT = 60;
    protected static final int ID_BUTTON_YES = 61;
    protected static final int ID_BUTTON_NO = 63;

    public ResetAppScreen() {
        loadFromFile("/yesno_view.lrs");
        // Both buttons grow to 1.2 when selected.
        findByID(ID_BUTTON_YES).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_NO).SetChangeSizeOnSelect(1.2f);

        m_nModalScreen = 1;
        bDrawParent = true;

        UIStaticText st = (UIStaticText) findByID(ID_STATIC_TEXT);
        st.setFontSize(50);
        st.setAutoSize(true);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_RESETGAME"));
        st.setAlignment(3);
    }

    @Override
    public void drawBackground() {
        // Fills the whole screen with semi-transparent black (alpha byte 0x88) so the parent shows
        // through darkened.
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }

    @Override
    public void onBack() {
        // A null next screen means closing returns to the parent screen.
        UIScreen.SetNextScreen(null);
        readyForClose = true;
        StartAnimationOut();
    }

    @Override
    public boolean onTouchUpAction(int nID) {
        boolean bFound = true;

        if (nID == ID_BUTTON_YES) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

            // All three resets run before the dialog starts closing, so the parent is shown with
            // the cleared data.
            CGUserCareer.Reset();
            CGAchievements.Reset();
            CGMissions.Reset();
            
            // Shares the close path with No and back, so the reset adds nothing to how the dialog
            // leaves.
            onBack();
        } else if (nID == ID_BUTTON_NO) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            
            onBack();
        } else {
            bFound = false;
        }

        return bFound;
    }
}
