/*
 * Shows the three missions as a modal list over the parent screen, using the same layout and row
 * filling as MissionsPopup, but with a Back button and no timer or effects. The constructor
 * prepares CGMissions, then sets the title, the rank and each row. Back plays a sound and closes
 * to the parent, creating a MainMenuScreen if there is none.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGMissions;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class MissionsScreen extends UIScreen {

    private static final int ID_STATIC_TITLE = 80;
    private static final int ID_STATIC_RANK = 210;
    private static final int ID_STATIC_DESC = 81;
    private static final int ID_STATIC_PROGRESS = 91;
    private static final int ID_IMAGE_PROGRESS = 110;
    private static final int ID_IMAGE_CHECK_OK = 303;
    private static final int ID_BUTTON_BACK = 50;
    private static final int ID_BUTTON_YES = 51;

    public MissionsScreen() {
        loadFromFile("/missions_view.lrs");
        
        // The Back button grows to 1.1 when selected, and the Yes button from the shared layout is
        // hidden because only Back closes this screen.
        findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.1f);
        findByID(ID_BUTTON_YES).setVisible(false);

        m_nModalScreen = 1;
        bDrawParent = true;
        
        CGMissions.Init();
        // Restart runs only when ApplicationData reports main-menu mode; otherwise only Init runs
        // before the values are read.
        if (ApplicationData.isMainMenuMode() == true) {
        	CGMissions.Restart();
        }

        UIStaticText statTitle = (UIStaticText) findByID(ID_STATIC_TITLE);
        statTitle.setFontSize(70);
        statTitle.setAutoSize(true);
        statTitle.SetColor(248, 196, 4, 255);
        statTitle.setAlignment(3);
        statTitle.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_MISSIONS"));

        UIStaticText statRank = (UIStaticText) findByID(ID_STATIC_RANK);
        statRank.setFontSize(70);
        statRank.setAutoSize(true);
        statRank.setAlignment(3);
        statRank.setText(ApplicationData.defaultFont.encodeDynamicString("" + CGUserCareer.GetRank()));

        UpdateMissions();
    }

    /**
     * Fills slots 0–2 through IDs of the form base + j, as in MissionsPopup, except that the check
     * image is shown for every completed mission.
     */
    private void UpdateMissions() {
        for (int j = 0; j < 3; j++) {

            UIStaticText statProgress = (UIStaticText) findByID(ID_STATIC_PROGRESS + j);
            statProgress.setFontSize(50);
            statProgress.setAutoSize(true);
            statProgress.setAlignment(3);

            UIImage uiProgress = (UIImage) findByID(ID_IMAGE_PROGRESS + j);

            // A completed mission shows target/target, such as 5/5, with a full bar.
            if (CGMissions.IsMissionCompleted(j)) {

                ((UIStaticText) findByID(ID_STATIC_PROGRESS + j)).setText(
                        ApplicationData.defaultFont.encodeDynamicString((int) CGMissions.GetMissionTarget(j) + "/" + (int) CGMissions.GetMissionTarget(j)));

                uiProgress.setPadding(0, 0, 0, 0);
                findByID(ID_IMAGE_CHECK_OK + j).setVisible(true);
            } else {

                ((UIStaticText) findByID(ID_STATIC_PROGRESS + j)).setText(
                        ApplicationData.defaultFont.encodeDynamicString((int) CGMissions.GetMissionValue(j) + "/" + (int) CGMissions.GetMissionTarget(j)));
                
                // Float ratio of value to target; for example, 1 of 4 gives 0.25 and a third
                // padding argument of 0.75.
                float progress = CGMissions.GetMissionValue(j) / CGMissions.GetMissionTarget(j);

                uiProgress.setPadding(0, 0, (1 - progress), 0);
                findByID(ID_IMAGE_CHECK_OK + j).setVisible(false);
            }

            ((UIStaticText) findByID(ID_STATIC_DESC + j)).setFontSize(40);
            ((UIStaticText) findByID(ID_STATIC_DESC + j)).setAutoSize(true);
            ((UIStaticText) findByID(ID_STATIC_DESC + j)).setAlignment(6);

            // Each "%d" in the description is replaced with the integer target.
            String desc = ApplicationData.lp.replaceString(Options.languageID, CGMissions.GetMissionDescription(j), 
            		"%d", "" + (int)CGMissions.GetMissionTarget(j));
            
            ((UIStaticText) findByID(ID_STATIC_DESC + j)).setText(desc);

        }
    }


    @Override
    public boolean onTouchUpAction(int nID) {
        boolean bFound = false;

        switch (nID) {
            case ID_BUTTON_BACK: {
                onBack();
                bFound = true;
                break;
            }
        }

        return bFound;
    }

    @Override
    public void onBack() {
        CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

        // A MainMenuScreen is attached when there is no parent, so the StartAnimationIdle call
        // below does not fail on null.
        if (getParent() == null) {
            setParent(new MainMenuScreen());
        }

        // No next screen is set, so closing returns to the parent, which is put back into its idle
        // animation.
        UIScreen.SetNextScreen(null);
        readyForClose = true;
        StartAnimationOut();
        getParent().StartAnimationIdle();
    }
}
