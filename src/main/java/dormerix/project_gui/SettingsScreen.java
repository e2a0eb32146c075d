/*
 * Modal settings screen, drawn over its parent, that loads its layout from a resource and shows
 * the global music and sound flags in two check buttons. A touch-down on a check button flips the
 * matching Options flag at once, and for music it also stops or restarts the menu music. A
 * touch-up on a button navigates: back closes this screen and idles the parent, while info or
 * reset opens a new screen with this one as its parent.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class SettingsScreen extends UIScreen
{
    //ID controls
    private static final int ID_BUTTON_BACK = 50;
    protected static final int ID_BUTTON_INFO = 80;
    protected static final int ID_CHECK_MUSIC = 60;
    protected static final int ID_CHECK_SOUND = 70;
    protected static final int ID_BUTTON_RESET = 90;

    public SettingsScreen()
    {
        //load file
        loadFromFile("/settings_view.lrs");

        findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.1f);

        m_nModalScreen = 1;
        // When this screen is modal, draw the parent
        bDrawParent = true;

        //update screen
        if (Options.MusicOnOff)
            ((UICheckButton)findByID(ID_CHECK_MUSIC)).setCheck(false);
        else
            ((UICheckButton)findByID(ID_CHECK_MUSIC)).setCheck(true);

        // As with music, the box is checked when sound is off, so a checked box means muted
        // everywhere on this screen.
        if (Options.SoundOnOff)
            ((UICheckButton)findByID(ID_CHECK_SOUND)).setCheck(false);
        else
            ((UICheckButton)findByID(ID_CHECK_SOUND)).setCheck(true);
    }

    public void onBack()
    {
        CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

        // if parent is empty add default : main menu
        if (getParent() == null)
        {
            // Without a parent, a main menu is attached so the StartAnimationIdle call below has a
            // screen to act on instead of a null parent.
            setParent(new MainMenuScreen());
        }
        // No next screen is queued here, unlike the info and reset paths.
        UIScreen.SetNextScreen(null);
        readyForClose = true;
        StartAnimationOut();
        getParent().StartAnimationIdle();
    }

    public boolean onTouchUpAction(int nID)
    {
        boolean bTouched = true;

        // Returns true for the three buttons handled here and false for any other ID, leaving that
        // ID to the caller.
        if (nID == ID_BUTTON_BACK)
        {
        		//back to main screen
        		onBack();
        }
        else if (nID == ID_BUTTON_INFO)
        {
            //go to about screen
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            SetNextScreen(new AboutScreen());
            // The about screen gets this screen as its parent.
            GetNextScreen().setParent(this);
            readyForClose = true;
            StartTransitionOut();
            StartAnimationOut();
        }
        else if (nID == ID_BUTTON_RESET)
        {
            //go to reset screen
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            SetNextScreen(new ResetAppScreen());
            GetNextScreen().setParent(this);
            readyForClose = true;
            StartTransitionOut();
            StartAnimationOut();
        }
        else
        {
            bTouched = false;
        }

        return bTouched;
    }

    public boolean onTouchDownAction(int nID)
    {
        boolean bTouched = true;

        if (nID == ID_CHECK_MUSIC)
        {
            // Checked means muted, matching the constructor's inverted mapping, and music is
            // stopped or restarted right away rather than when the screen closes.
            if (((UICheckButton)findByID(ID_CHECK_MUSIC)).getCheck())
            {
                Options.MusicOnOff = false;
                CGSoundSystem.StopMusic();
            }
            else
            {
                Options.MusicOnOff = true;
                ApplicationData.PlayMusicMenu();
            }
        }
        else if (nID == ID_CHECK_SOUND)
        {
            // Sound only changes the flag, and nothing is stopped here, unlike music.
            if (((UICheckButton)findByID(ID_CHECK_SOUND)).getCheck())
            {
                Options.SoundOnOff = false;
            }
            else
            {
                Options.SoundOnOff = true;
            }
        }
        else
        {
            bTouched = false;
        }

        return bTouched;
    }
}
