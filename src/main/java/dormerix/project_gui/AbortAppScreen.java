/*
 * A modal yes/no dialog that asks whether to quit the application, built from a layout file and
 * drawn over its parent screen. Yes plays a click and quits the app. No, or the back action, plays
 * the click where it applies and closes the dialog, handing control back to the parent, which is
 * first set to a new main menu when none exists.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class AbortAppScreen extends UIScreen
{
	protected static final int ID_BUTTON_YES = 61;
	protected static final int ID_BUTTON_NO = 63;
	
	protected static final int ID_STATIC_TEXT = 60;
	
	public AbortAppScreen()
	{
		loadFromFile("/yesno_view.lrs");

		// Buttons grow to 1.2 times their size while selected.
		findByID(ID_BUTTON_YES).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_NO).SetChangeSizeOnSelect(1.2f);
		
		// Modal, with the parent still drawn behind the dialog.
		m_nModalScreen = 1;
		bDrawParent = true;

		UIStaticText text = (UIStaticText) findByID(ID_STATIC_TEXT);
		text.setFontSize(50);
		text.setAutoSize(true);
		text.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_EXIT"));
		text.setAlignment(3);
	}
	
	public void drawBackground()
	{
		// Covers the full screen area before the dialog's own widgets are drawn.
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}
	
	public void onBack()
	{
		// getParent() is called at the end of this method, so a parent is created here when there
		// is none.
		if(getParent() == null)
		{
			/* We need parent screen */
			setParent(new MainMenuScreen());
		}
		
		// No next screen is queued, so closing leads back to the parent rather than to a new
		// screen.
		UIScreen.SetNextScreen(null);
		readyForClose = true;
		StartAnimationOut();
		getParent().StartAnimationIdle();		
	}
	
	public boolean onTouchUpAction(int nID)
	{
		if(nID == ID_BUTTON_YES)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			ApplicationData.quitApp();
			return true;
		}
		else if(nID == ID_BUTTON_NO)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
			return true;
		}
		return false;
	}
}
