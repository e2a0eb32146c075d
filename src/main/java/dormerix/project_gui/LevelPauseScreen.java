/*
 * Pauses the game and shows a modal menu over its parent, with a dark overlay and buttons to quit,
 * restart, view missions and resume. The constructor records the engine's pause flag, then forces
 * it on. Resume and onBack both mark the game active and clear the pause flag before the screen
 * animates out. Quit, restart and missions each open a new screen whose parent is this pause
 * screen, and onFocusBack switches the application back to game mode when focus returns here.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

public class LevelPauseScreen extends UIScreen {

	protected static final int ID_BUTTON_BACK = 40;
	protected static final int ID_BUTTON_RESUME = 60;
	protected static final int ID_BUTTON_RESTART = 50;
	protected static final int ID_BUTTON_MISSIONS = 70;
	protected static final int ID_STATIC_TITLE = 15;
	
    /**
     * The engine's pause flag as it was when this screen opened.
     */
    private boolean m_bWasPause;
	
	public LevelPauseScreen ()  {
		loadFromFile("/pause_view.lrs");

		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_RESUME).SetChangeSizeOnSelect(1.2f);		
		findByID(ID_BUTTON_RESTART).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_MISSIONS).SetChangeSizeOnSelect(1.2f);
		
		m_nModalScreen = 1;		
	
		
		
		
		 // Read before the flag is forced on below, so it holds the earlier state.
		 m_bWasPause = CGEngine.m_bPause;
		CGEngine.m_bPause = true;
		bDrawParent = true;
		CGEngine.m_flashTime = 0;
	}


	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}
	
	public void onFocusBack() {
		super.onFocusBack();
		ApplicationData.setGameMode();
	}
	
	public void onBack()
	{
		UIScreen.SetNextScreen(null);
		CGEngine.m_bGameActive = true;
		CGEngine.m_bPause = false;
				
		readyForClose = true;
		StartAnimationOut();
		if( !m_bWasPause )
	     	 CGEngine.m_bPause = false;
		
	}

	public boolean onTouchDownAction(int nID) {
		return false;
	}

	public boolean onTouchUpAction(int nID) {
		boolean bHandled = true;
		// Each of the next three branches opens another screen with this pause screen as its
		// parent, then closes this one.
		if(nID == ID_BUTTON_BACK)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			UIScreen.SetNextScreen(new QuitLevelScreen());
			UIScreen.GetNextScreen().setParent(this);			
			readyForClose = true;
			StartAnimationOut();
		}
		else if(nID == ID_BUTTON_RESTART)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			UIScreen.SetNextScreen(new RestartLevelScreen());
			UIScreen.GetNextScreen().setParent(this);			
			readyForClose = true;
			StartAnimationOut();
		}
		else if(nID == ID_BUTTON_MISSIONS)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			UIScreen.SetNextScreen(new MissionsScreen());
			UIScreen.GetNextScreen().setParent(this);			
			readyForClose = true;
			StartAnimationOut();
		}
		else if(nID == ID_BUTTON_RESUME)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			// Does the same as onBack: no next screen, game marked active and unpaused, then the
			// close animation.
			UIScreen.SetNextScreen(null);
			CGEngine.m_bGameActive = true;
			CGEngine.m_bPause = false;
					
			readyForClose = true;
			StartAnimationOut();
			if( !m_bWasPause )
		     	 CGEngine.m_bPause = false;
		}
		else 
			bHandled = false;
		
		return bHandled;
	}
}
