/*
 * Startup prompt that asks whether to enable audio, showing a looping icon animation over an
 * opaque black background. The constructor saves the current configuration and loads the layout
 * and ten icon frames, and onUpdate cycles those frames from elapsed time. Either answer
 * reinitialises the sound enums, sets the music and sound flags, drops any cached splash texture
 * and moves on to the splash screen. Back does nothing, so one of the two buttons must be chosen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class SoundScreen extends UIScreen
{
	//ID controls
	protected static final int ID_IMAGE_ICON = 50;
	protected static final int ID_STATIC_TEXT = 60;
	protected static final int ID_BUTTON_YES = 61;
	protected static final int ID_BUTTON_NO = 63;
	
	/**
	 * Milliseconds accumulated since the screen was built, used as the animation clock.
	 */
	private int frame = 0;
	private CGTexture icon_anim[];
	private UIImage icon;
	
    public SoundScreen()
    {
        Options.writeConfigurationToStore();

        //load file
        loadFromFile("/sound_view.lrs");

        m_nModalScreen = 2;

        findByID(ID_BUTTON_YES).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_NO).SetChangeSizeOnSelect(1.2f);

        //set static text
        UIStaticText st = (UIStaticText)findByID(ID_STATIC_TEXT);
        st.setFontSize(40.0f);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ENABLESOUND"));
        
        //load texture
        icon_anim = new CGTexture[10];
		for (int i = 0; i < icon_anim.length; i++)
		{
			// Frames are numbered from 1 on disk, and a frame that fails to load reuses the first
			// one, so the cycle keeps its length of ten.
			icon_anim[i] = TextureManager.CreateFilteredTexture("/menu/sound/" + (i + 1) + ".png");
			if (icon_anim[i] == null)
				icon_anim[i] = icon_anim[0];
		}
		icon = ((UIImage)findByID(ID_IMAGE_ICON));
		icon.setTexture(icon_anim[0]);
    
        //set transition
		SetTransition(eTransitionType_Black, eTransitionType_Black, 300);
    }

    public void onBack()
    {
    }
    
    public void onUpdate(int deltaTimeInMs)
    {
    	super.onUpdate(deltaTimeInMs);
    	
    	//update animation
    	frame += deltaTimeInMs;
    	// Plays 16 frames per second and wraps over the ten textures: at 700 ms, 700/1000*16 =
    	// 11.2, which truncates to 11, and 11 % 10 gives frame 1.
    	int f = (int)(frame / 1000.0f * 16.0f) % icon_anim.length;
    	icon.setTexture(icon_anim[f]);
    }
    
    public void drawBackground()
    {
    	Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0xFF000000);
    }
    
    public boolean onTouchUpAction(int nID)
    {
        boolean bTouched = true;

        if (nID == ID_BUTTON_YES)
        {
            //default config
            CGSoundSystemEnums.initialize();
            Options.MusicOnOff = true;
            Options.SoundOnOff = true;
            // Yes also sets both volumes to half.
            Options.MusicVolume = 0.5f;
            Options.SoundVolume = 0.5f;
            
			CGTexture pT = TextureManager.FindTexture("/menu/splash.png");
			if (pT != null)
			{
				// The splash texture is removed from the manager, so it is not left cached when
				// the splash screen starts.
				TextureManager.DeleteTexture(pT);
			}
			//go to splash screen
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
        	SetNextScreen(new SplashScreen());
        	readyForClose = true;
        	StartTransitionOut();
        	StartAnimationOut();
        }
        else if (nID == ID_BUTTON_NO)
        {
        	//disable system
            CGSoundSystemEnums.initialize();
            // No plays no click sound, since sound has just been turned off.
            Options.MusicOnOff = false;
            Options.SoundOnOff = false;
            
			CGTexture pT = TextureManager.FindTexture("/menu/splash.png");
			if (pT != null)
			{
				TextureManager.DeleteTexture(pT);
			}
			//go to splash screen
        	SetNextScreen(new SplashScreen());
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
}
