/*
 * Shows queued unlock rewards one at a time. AddNew appends unlock IDs to a static queue, and each
 * NewUnlockScreen takes the head of the queue and shows the matching icon and translated text.
 * onBack builds another NewUnlockScreen while entries remain, and a MissionsPopup once the queue
 * is empty, each on the same parent.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

import java.util.Vector;

public class NewUnlockScreen extends UIScreen {

    /**
     * These IDs index both unlockIcon and unlockDesc, so both arrays must keep this order and
     * their ten entries for IDs 0–9.
     */
    public static final int eUnlock_RocketPowerup = 0;
    public static final int eUnlock_Mummy10 = 1;
    public static final int eUnlock_Bubble1 = 2;
    public static final int eUnlock_Mummy20 = 3;
    public static final int eUnlock_BumpyDino = 4;
    public static final int eUnlock_Mummy30 = 5;
    public static final int eUnlock_FlyingDino = 6;
    public static final int eUnlock_Mummy40 = 7;
    public static final int eUnlock_Bubble2 = 8;
    public static final int eUnlock_Mummy60 = 9;
    private static final int ID_STATIC_TITLE = 70;
    private static final int ID_STATIC_DESC = 71;
    private static final int ID_IMAGE_ICON = 100;
    private static final int ID_BUTTON_BACK = 61;
    /**
     * FIFO queue shared by all instances; it is filled by AddNew and drained one entry per
     * constructed screen.
     */
    private static Vector<Integer> unlockList = new Vector<>();
    private String[] unlockIcon =
    {
        "/menu/powup_rocket.png",
        "/menu/hit_10.png",
        "/menu/powup_ball1.png",
        "/menu/hit_20.png",
        "/menu/powup_trampoline.png",
        "/menu/hit_30.png",
        "/gameplay/Items/bird_icon.png",
        "/menu/hit_40.png",
        "/menu/powup_ball2.png",
        "/menu/hit_60.png"
    };
    private String[] unlockDesc =
    {
        "TID_UNLOCK_1",
        "TID_UNLOCK_2",
        "TID_UNLOCK_3",
        "TID_UNLOCK_4",
        "TID_UNLOCK_5",
        "TID_UNLOCK_6",
        "TID_UNLOCK_7",
        "TID_UNLOCK_8",
        "TID_UNLOCK_9",
        "TID_UNLOCK_10"
    };

    public NewUnlockScreen() {
        loadFromFile("/new_unlock_view.lrs");
        findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.1f);

        m_nModalScreen = 1;
        bDrawParent = true;

        UIStaticText statTitle = (UIStaticText) findByID(ID_STATIC_TITLE);
        statTitle.setFontSize(70);
        statTitle.setAutoSize(true);
        statTitle.SetColor(248, 196, 4, 255);
        statTitle.setAlignment(3);
        statTitle.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_NEW_UNLOCK"));

        // Takes and removes the head. For example, a queue of [4, 7] shows the trampoline icon
        // with TID_UNLOCK_5 and leaves [7] for the next screen.
        if (unlockList.size() > 0) {
            int id = unlockList.get(0);
            unlockList.remove(0);

            UIStaticText statDesc = (UIStaticText) findByID(ID_STATIC_DESC);
            statDesc.setFontSize(70);
            statDesc.setAutoSize(true);
            statDesc.setAlignment(3);
            String desc = ApplicationData.lp.getTranslatedString(Options.languageID, unlockDesc[id]);
            statDesc.setText(desc);

            CGTexture iconTexture = TextureManager.CreateFilteredTexture(unlockIcon[id]);
            UIImage icon = (UIImage)findByID(ID_IMAGE_ICON);
            icon.setTexture(iconTexture);
        } else {
            // With an empty queue the constructor calls onBack straight away, which makes a
            // MissionsPopup the current screen.
            onBack();
        }
    }

    /**
     * No range check is done: an ID outside 0–9 fails with ArrayIndexOutOfBoundsException when its
     * screen is built, and a duplicate ID is shown twice.
     */
    public static void AddNew(int id) {
        unlockList.add(new Integer(id));
    }

    public static int GetUnlockSize()
    {
        return unlockList.size();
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
        
        // Queue size decides the next step: another unlock screen for the next entry, or the
        // missions popup once all entries have been shown.
        if (unlockList.size() > 0) {
            UIScreen.SetNextScreen(new NewUnlockScreen());
            UIScreen.GetNextScreen().setParent(UIScreen.GetCurrentScreen().getParent());
            
            UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());
        }
        else {
            UIScreen.SetNextScreen(new MissionsPopup());
            UIScreen.GetNextScreen().setParent(UIScreen.GetCurrentScreen().getParent());
        	
        	UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());
        }
    }
}
