/*
 * Shows a modal, paged help view over its parent: each of eight pages pairs a picture with a
 * translated text, and left and right buttons step through the pages with wrap-around. The
 * constructor loads the layout, the textures and the text styling, then shows page 0.
 * UpdatePowerup reads both arrays at m_nPowerupIndex, so the two arrays must keep the same length
 * and order. onUpdate scrolls the text over time, and back closes the screen and returns to the
 * parent, using a new main menu if none was set.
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

public class HelpScreen extends UIScreen{


	protected static final int ID_BUTTON_BACK = 60;
	protected static final int ID_BUTTON_LEFT = 40;
	protected static final int ID_BUTTON_RIGHT = 50;
	protected static final int ID_STATIC_TEXT = 100;
	protected static final int ID_IMAGE_POWERUP = 91;

	
	
	/**
	 * One texture per page, in the same order as m_arrPowerupDesc; its length sets where the page
	 * index wraps.
	 */
	CGTexture[] m_arrPowerupTextures = null;
	
	
	
	
	/**
	 * Translation keys for each page's text, matching the texture order: three general pages, then
	 * five power-up pages.
	 */
	String[] m_arrPowerupDesc =
	{
		"TID_HELP_GENERAL_1A",	
		"TID_HELP_GENERAL_1B",	
		"TID_HELP_GENERAL_2",	
		"TID_HELP_POWERUP_1",
		"TID_HELP_POWERUP_2",
		"TID_HELP_POWERUP_3",
		"TID_HELP_POWERUP_4",
		"TID_HELP_POWERUP_5",
	};
	/**
	 * Current page, kept between 0 and the last index by the wrap-around in onTouchUpAction.
	 */
	int m_nPowerupIndex = 0;
	
	public HelpScreen()
	{
		loadFromFile("/help_view.lrs");
		
		// Sized to eight to match the eight description keys, so adding a page means adding both a
		// texture and a key.
		m_arrPowerupTextures = new CGTexture[8];
		
		m_arrPowerupTextures[0] = TextureManager.AddTexture("/menu/general_1.png");
		m_arrPowerupTextures[1] = TextureManager.AddTexture("/menu/general_2.png");
		
		m_arrPowerupTextures[2] = TextureManager.AddTexture("/menu/general_3.png");
		
		m_arrPowerupTextures[3] = TextureManager.AddTexture("/menu/powup_pinwheel.png");
		m_arrPowerupTextures[4] = TextureManager.AddTexture("/menu/powup_rocket.png");
		m_arrPowerupTextures[5] = TextureManager.AddTexture("/menu/powup_ball1.png");
		m_arrPowerupTextures[6] = TextureManager.AddTexture("/menu/powup_ball2.png");
		m_arrPowerupTextures[7] = TextureManager.AddTexture("/menu/powup_trampoline.png");

		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_LEFT).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_RIGHT).SetChangeSizeOnSelect(1.2f);
		
		((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(35);
		((UIStaticText)findByID(ID_STATIC_TEXT)).SetClipping(true);
		((UIStaticText)findByID(ID_STATIC_TEXT)).SetInteractive(true);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(3);
		
		// Keeps the parent drawn beneath this screen, which drawBackground then covers with a
		// translucent fill.
		bDrawParent = true;
		m_nModalScreen = 1;
		
		m_nPowerupIndex = 0;
		UpdatePowerup();
		
	}
	
	void UpdatePowerup()
	{
		// Sets both the picture and the text for the current index, so it must run after every
		// change of m_nPowerupIndex.
		UIImage im = (UIImage)findByID(ID_IMAGE_POWERUP);
		im.setTexture(m_arrPowerupTextures[m_nPowerupIndex]);
		
		((UIStaticText)findByID(ID_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, m_arrPowerupDesc[m_nPowerupIndex]));
	}

	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	public void onBack() {
		// When the screen was opened without a parent, a new main menu becomes the parent, so the
		// getParent().StartAnimationIdle() call below has a screen to work on.
		if(getParent() == null)
			setParent(new MainMenuScreen());
		UIScreen.SetNextScreen(null);

		readyForClose = true;
		StartAnimationOut();	
		getParent().StartAnimationIdle();
	}

	public boolean onTouchUpAction(int nID) {
		boolean bHandled = true;

		
		if(nID == ID_BUTTON_BACK)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
		}
		
		else if(nID == ID_BUTTON_LEFT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			m_nPowerupIndex--;
			// Stepping left from page 0 wraps to the last page, index 7.
			if(m_nPowerupIndex < 0)
				m_nPowerupIndex = m_arrPowerupTextures.length - 1;
			UpdatePowerup();
		}
		
		else if(nID == ID_BUTTON_RIGHT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			m_nPowerupIndex++;
			// The modulo wraps the last page back to the first: from 7, 8 % 8 gives 0.
			m_nPowerupIndex %= m_arrPowerupTextures.length;
			UpdatePowerup();
		}
		
		else 
			bHandled = false;
		
		
		
		return bHandled;
	}
	
	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);
		
		
		// Scroll rate per second; with a 16 ms frame the text moves 30 * 16 / 1000 = 0.48 per
		// update.
		float fScrollSpeed = 30.0f;
		
		((UIStaticText)findByID(ID_STATIC_TEXT)).automateScroll(fScrollSpeed * deltaTimeInMs / 1000.0f);
		
	}

}
