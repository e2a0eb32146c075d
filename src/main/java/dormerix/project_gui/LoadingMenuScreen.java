/*
 * Shows a black loading screen with a translated loading label, then opens the main menu after a
 * few update calls. The constructor switches the application to main menu mode and checks the
 * music. onUpdate counts calls rather than time, so the switch happens on the sixth update
 * whatever the frame length.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Options;

public class LoadingMenuScreen extends UIScreen
{	
	
	protected static final int ID_STATIC_TEXT = 32;
	
	boolean m_bToMainMenu = true;
	
	
	public LoadingMenuScreen(boolean toMainMenu)  {
		loadFromFile("/loadinglevel_view.lrs");
		ApplicationData.setMainMenuMode();
		ApplicationData.CheckMusic();
		
		UIStaticText st = (UIStaticText)findByID(ID_STATIC_TEXT);
		// Styling and text are applied only if the layout contains this label.
		if(st!=null)
		{
			st.setFontSize(46);
			st.setAlignment(3);
			
			st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING"));
		}		
		m_bToMainMenu = toMainMenu;
		m_nModalScreen = 2;
	}
	
	@Override
	public void drawBackground()
	{
		Graphic2D.FillRect(0, 0,ApplicationData.screenWidth, ApplicationData.screenHeight,0.0f,0.0f,0.0f,1.0f);
		ApplicationData.getFontByID(0).SetSize(40);
		String loadingText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING");
		// Drawn at x 400, raised two default-font line heights above y 480.
		ApplicationData.getFontByID(0).RenderString(loadingText, 400.0f, 480.0f - 2*ApplicationData.defaultFont.GetHeight(), 3);
	}

	
	int nTicker = 0;
	
	
	public void onUpdate(int delta)
	{
		// Advances lifeTime directly, without calling super.onUpdate.
		lifeTime += delta;		
		nTicker++;
		
		
		if(!readyForClose)
		{
			// Cases 2 and 4 do nothing. On the sixth call the main menu is queued and this screen
			// closes, with its parent cleared.
			switch(nTicker)
			{
			case 2:  break;
			case 4:  break;
			case 6:
				ApplicationData.setMainMenuMode();
				
				UIScreen.SetNextScreen(new MainMenuScreen());
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
				setParent(null);				
				break;
			}
		}
	}
	

	public void onBack()
	{
	}


	public boolean onTouchUpAction(int nID) {
		return false;
	}


}
