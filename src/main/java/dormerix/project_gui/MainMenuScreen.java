/*
 * Main menu whose buttons open the loading, settings, help, achievements and missions screens;
 * exit and back open an abort screen. The best-score block is shown only when the career best is
 * above zero, and onUpdate hides it again if the best drops to zero. When
 * MissionsPopup.m_nShowMission is 1, onUpdate waits until more than a second has built up, then
 * makes a MissionsPopup current. Each navigating branch sets the next screen, marks this menu
 * ready to close and starts its out animation; every branch but play keeps this menu as the new
 * screen's parent.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class MainMenuScreen extends UIScreen {

	protected static final int ID_BUTTON_PLAY = 60;
	protected static final int ID_BUTTON_INFO = 63;
	protected static final int ID_BUTTON_EXIT = 64;
	protected static final int ID_BUTTON_HELP = 500;
	protected static final int ID_BUTTON_ACHI = 503;
	protected static final int ID_BUTTON_MISS = 504;
	protected static final int ID_BUTTON_OPTIONS = 505;
	/**
	 * IDs of the best-score image, label and value, which are always shown or hidden together.
	 */
	protected static final int ID_IMAGE_SCORE = 400;
	protected static final int ID_STATIC_SCORE = 401;
	protected static final int ID_STATIC_SCORE_VALUE = 402;

	public MainMenuScreen()  {
		loadFromFile("/main_menu_view.lrs");
		findByID(ID_BUTTON_PLAY).SetChangeSizeOnSelect(1.1f);
		findByID(ID_BUTTON_EXIT).SetChangeSizeOnSelect(1.1f);
		findByID(ID_BUTTON_OPTIONS).SetChangeSizeOnSelect(1.1f);
		findByID(ID_BUTTON_HELP).SetChangeSizeOnSelect(1.1f);
		findByID(ID_BUTTON_ACHI).SetChangeSizeOnSelect(1.1f);
		findByID(ID_BUTTON_MISS).SetChangeSizeOnSelect(1.1f);
		
		newDelay = 0;
		// With a best score of 1250 the value text reads "1250 m"; with 0 all three score widgets
		// are hidden.
		if(CGUserCareer.m_nBestScore> 0)
		{
			findByID(ID_IMAGE_SCORE).setVisible(true);
			findByID(ID_STATIC_SCORE).setVisible(true);
			findByID(ID_STATIC_SCORE_VALUE).setVisible(true);
			
			((UIStaticText)findByID(ID_STATIC_SCORE)).setFontSize(40);
			((UIStaticText)findByID(ID_STATIC_SCORE)).setAutoSize(true);
			((UIStaticText)findByID(ID_STATIC_SCORE)).setAlignment(3);	
			((UIStaticText)findByID(ID_STATIC_SCORE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TOPSCORE"));
			
			((UIStaticText)findByID(ID_STATIC_SCORE_VALUE)).setFontSize(50);
			((UIStaticText)findByID(ID_STATIC_SCORE_VALUE)).setAutoSize(true);
			((UIStaticText)findByID(ID_STATIC_SCORE_VALUE)).setAlignment(3);		
			((UIStaticText)findByID(ID_STATIC_SCORE_VALUE)).setText(ApplicationData.defaultFont.encodeDynamicString("" + CGUserCareer.m_nBestScore + " m"));
		}
		else
		{
			findByID(ID_IMAGE_SCORE).setVisible(false);
			findByID(ID_STATIC_SCORE).setVisible(false);
			findByID(ID_STATIC_SCORE_VALUE).setVisible(false);
		} 
		
		m_nModalScreen = 1;
		super.SetTransition(eTransitionType_Black, eTransitionType_None, 200);
	}	

	@Override
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}	
	
	public void onBack() {
		UIScreen.SetNextScreen(new AbortAppScreen());
		UIScreen.GetNextScreen().setParent(this);	
		readyForClose = true;
		StartAnimationOut();	
	}

	/**
	 * Time built up toward opening the mission popup; set to 0 in the constructor.
	 */
	private int newDelay;
	public void onUpdate(int deltaTimeInMs) 
	{
		super.onUpdate(deltaTimeInMs);
		
		// Hides the score block if the best score becomes 0 while this menu is open. Only the
		// constructor shows it again.
		if(CGUserCareer.m_nBestScore == 0)
		{
			findByID(ID_IMAGE_SCORE).setVisible(false);
			findByID(ID_STATIC_SCORE).setVisible(false);
			findByID(ID_STATIC_SCORE_VALUE).setVisible(false);
		}
		
		if(MissionsPopup.m_nShowMission == 1)
		{
			// Grows only while a mission popup is pending; the popup opens once it passes 1000.
			newDelay += deltaTimeInMs;
			if(newDelay>1000)
			{
				UIScreen.SetNextScreen(new MissionsPopup());
				// The parent is whatever screen is current. The popup becomes current at once,
				// without this menu closing.
				UIScreen.GetNextScreen().setParent(UIScreen.GetCurrentScreen());	
				UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());
			}
		}
		
	}

	public boolean onTouchUpAction(int nID) {
		boolean bHandled = true;
		
		if(nID == ID_BUTTON_PLAY)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// Clears this menu's parent, and unlike the other buttons the loading screen is given
			// no parent.
			setParent(null);
			UIScreen.SetNextScreen(new LoadingScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if(nID == ID_BUTTON_OPTIONS)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			UIScreen.SetNextScreen(new SettingsScreen());
			UIScreen.GetNextScreen().setParent(this);	
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if(nID == ID_BUTTON_HELP)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			UIScreen.SetNextScreen(new HelpScreen());
			UIScreen.GetNextScreen().setParent(this);	
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if(nID == ID_BUTTON_ACHI)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			UIScreen.SetNextScreen(new AchievementsScreen());
			UIScreen.GetNextScreen().setParent(this);	
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			
		}
		else if(nID == ID_BUTTON_MISS)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			UIScreen.SetNextScreen(new MissionsScreen());
			UIScreen.GetNextScreen().setParent(this);	
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();				
		}	
		
		else if(nID == ID_BUTTON_EXIT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// Exit reuses onBack, so it opens the abort screen without the out-transition that the
			// other buttons start.
			onBack();
		}
		else 
			bHandled = false;
		
		return bHandled;
	}
	
	public void onExternalMethod(int nCommand)
	{
		// Command 1000 opens the console screen the same way the buttons open their screens, with
		// this menu as its parent.
		if(nCommand == 1000)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			UIScreen.SetNextScreen(new ConsoleScreen());
			UIScreen.GetNextScreen().setParent(this);	
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
	}
}
