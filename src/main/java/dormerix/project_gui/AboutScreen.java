/*
 * A modal credits screen that joins the translated title, version and credits text into one
 * string, with char 255 between the parts. The text is shown in a clipped, non-interactive box
 * whose scroll position starts one box height back, and onUpdate advances the scroll each frame.
 * The back button or the back action closes the screen and returns to the parent, which is first
 * set to a new main menu when none exists.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class AboutScreen extends UIScreen 
{
	protected static final int ID_BUTTON_BACK			= 60;
	protected static final int ID_STATIC_TEXT			= 100;
	
	public AboutScreen()
	{	
		loadFromFile("/credits_view.lrs");

		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
			
		((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(40);

		String sVersion = ApplicationData.lp.getTranslatedString(Options.languageID, "GAME_TITLE");
		// Char 255 separates the three translated segments inside the single text.
		sVersion += (char)255;
		sVersion += ApplicationData.lp.getTranslatedString(Options.languageID, "GAME_VERSION");
		sVersion += (char)255;
		sVersion += ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CREDITS_TEXT");

		((UIStaticText)findByID(ID_STATIC_TEXT)).setText(sVersion);

		bDrawParent = true;
		m_nModalScreen = 1;
		
		// Widgets 40 and 50 are hidden only when the layout provides them, hence the null checks.
		if ( findByID(40) != null )
		{
			findByID(40).setVisible(false);
		}
		if ( findByID(50) != null )
		{
			findByID(50).setVisible(false);
		}
		
		((UIStaticText) findByID(ID_STATIC_TEXT)).SetClipping(true);
		((UIStaticText) findByID(ID_STATIC_TEXT)).SetInteractive(false);
		((UIStaticText) findByID(ID_STATIC_TEXT)).setAlignment(17);
		((UIStaticText) findByID(ID_STATIC_TEXT)).setMultiLineScrollPos(-findByID(ID_STATIC_TEXT).getHeight());
	}
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}
	/**
	 * Unlike the quit dialog, closing here also starts the transition out.
	 */
	public void onBack()
	{
		// A parent is required because getParent() is called below.
		if(getParent() == null)
		{
			/* We need parent screen */
			setParent(new MainMenuScreen());
		}
		
		UIScreen.SetNextScreen(null);
		readyForClose = true;
		StartAnimationOut();
		StartTransitionOut();
		getParent().StartAnimationIdle();
	}
	public boolean onTouchUpAction(int nID)
	{
		if(nID == ID_BUTTON_BACK)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
			return true;
		}
		return false;
	}
	
	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);

		float fDt = deltaTimeInMs;
		// Converts milliseconds into 30-per-second units: a 33 ms frame gives 0.99, so the scroll
		// speed does not depend on the frame rate.
		fDt = fDt * 30.0f / 1000.0f;
		
		((UIStaticText) findByID(ID_STATIC_TEXT)).automateScroll(fDt);
	}
}
