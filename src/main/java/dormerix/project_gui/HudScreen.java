/*
 * Draws the in-game overlay: five per-character score texts, a distance readout, a height gauge, a
 * glide power bar and tutorial messages. onUpdate reads the characters from CGEngine on each call
 * and shows the flight widgets only while the current character is in eState_Flight. Tutorial text
 * is set through onExternalMethod, and only the fly message expires, through the m_nTutorialTime
 * countdown in onUpdate. The pause button and onBack set the engine's pause flag and make a
 * LevelPauseScreen current, with this HUD as its parent.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.Character;
import dormerix.system.Options;

public class HudScreen extends UIScreen
{
	/**
	 * Base ID for five consecutive score texts, 151 to 155, one for each character index 0 to 4.
	 */
	public static final int ID_SCORE1 = 151; 
	public static final int ID_GLIDEBAR = 31;
	public static final int ID_IMAGE_DISTANCE = 300;
	public static final int ID_IMAGE_HEIGHT = 400;
	public static final int ID_IMAGE_HEIGHT_ICON = 401;	
	public static final int ID_STATIC_DISTANCE = 301;
	public static final int ID_BUTTON_PAUSE = 100;
	public static final int ID_STATIC_TUTORIAL	= 200;
	
	/**
	 * Command codes read by onExternalMethod; any code other than the first three clears the
	 * tutorial text.
	 */
	public static final int eTutorial_Jump = 350;
	public static final int eTutorial_Punch = 351;
	public static final int eTutorial_Fly = 352;
	public static final int eTutorial_Clear = 353;

	
	UIImage imageBar = null;
	UIImage heightIcon = null;
	/**
	 * Milliseconds left before the tutorial text is cleared; 0 means no countdown is running.
	 */
	int m_nTutorialTime = 0;
	
	UIStaticText[] m_TextScore;
	UIStaticText m_TutorialText;
	
	public HudScreen()
	{
		loadFromFile("/hud_view.lrs");
		super.SetTransition(eTransitionType_Black, eTransitionType_None, 300);
		m_nModalScreen = 0;
		
		// The layout must hold all five score IDs, because each one is cast and styled with no
		// null check.
		m_TextScore = new UIStaticText[5];
		for(int i = 0; i<5; i++)
		{
			m_TextScore[i] = (UIStaticText)findByID(ID_SCORE1 + i);
			m_TextScore[i].setFontSize(25);
			m_TextScore[i].setAlignment(6);
		}
		
		imageBar = (UIImage)findByID(ID_GLIDEBAR);
		m_TutorialText = (UIStaticText)findByID(ID_STATIC_TUTORIAL);
		m_TutorialText.setFontSize(35);
		m_TutorialText.setAlignment(3);
		m_TutorialText.SetColor(248, 196, 4, 255);
		((UIStaticText)findByID(ID_STATIC_DISTANCE)).setFontSize(40);
		((UIStaticText)findByID(ID_STATIC_DISTANCE)).setAlignment(3);
		
		heightIcon = (UIImage)findByID(ID_IMAGE_HEIGHT_ICON);
		heightIcon.m_bReadAnim = false;
	}
	
	public void onBack() {
		// The engine is paused first. The pause screen is then made current at once, with the next
		// screen cleared, while this HUD animates out as its parent.
		CGEngine.m_bPause = true;
		UIScreen.SetNextScreen(new LevelPauseScreen());
		UIScreen.GetNextScreen().setParent(this);	
		UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());
		UIScreen.SetNextScreen(null);
		readyForClose = true;
		StartAnimationOut();
	}

	public boolean onTouchDownAction(int nID) {
		return false;
	}

	public boolean onTouchUpAction(int nID) {
		boolean bHandled = true;
		if(nID == ID_BUTTON_PAUSE)
		{
			onBack();
		}
		else
			bHandled = false;
		return bHandled;
	}

	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);
		
		for(int i = 0; i< 5; i++)
		{
			// States are compared by their order. From eState_Result1 onward the character's
			// result is shown, from eState_MoveToStartPosition a dash, and in earlier states the
			// text is blank.
			if(CGEngine.GetCharacter(i).GetState() >= Character.eState_Result1 )
				m_TextScore[i].setText(ApplicationData.defaultFont.encodeDynamicString(""+(int)CGEngine.GetCharacter(i).GetResult()));
			else
				if(CGEngine.GetCharacter(i).GetState() >= Character.eState_MoveToStartPosition)
					m_TextScore[i].setText(ApplicationData.defaultFont.encodeDynamicString("-"));
				else
					m_TextScore[i].setText(ApplicationData.defaultFont.encodeDynamicString(""));
		}			

		if(CGEngine.GetCurrentCharacter().GetState() == Character.eState_Flight)
		{
			findByID(ID_STATIC_DISTANCE).setVisible(true);
			findByID(ID_IMAGE_DISTANCE).setVisible(true);
			((UIStaticText)findByID(ID_STATIC_DISTANCE)).setText(ApplicationData.defaultFont.encodeDynamicString(""+(int)CGEngine.GetCurrentCharacter().GetResult()));
			
			findByID(ID_IMAGE_HEIGHT).setVisible(true);
			heightIcon.setVisible(true);
			float fHeight = CGEngine.GetCurrentCharacter().m_fPositionY;
			// Maps height to a 0..1 gauge fraction: Y 400 gives 0, and each 5000 units below 400
			// adds 1, so Y -2100 gives (400 + 2100) / 5000 = 0.5, clamped at both ends.
			float fY = (400 - fHeight) / 5000.0f;
			if(fY < 0)
				fY = 0;
			else
				if(fY > 1)
					fY = 1;
			
			
			heightIcon.m_bReadAnim = false;
			// The icon rises at most 235 from top 430: at fraction 0.5 its top is 430 - 117.5 =
			// 312.5.
			heightIcon.top = 430 - fY * 235;
			
		}
		else
		{
			findByID(ID_STATIC_DISTANCE).setVisible(false);
			findByID(ID_IMAGE_DISTANCE).setVisible(false);
			
			findByID(ID_IMAGE_HEIGHT).setVisible(false);
			heightIcon.setVisible(false);
			// Reset to the bottom of the gauge while hidden, so it starts there when flight
			// begins.
			heightIcon.top = 430;
		}
		
		if(CGEngine.GetCurrentCharacter().m_nState==Character.eState_Flight)
		{
			imageBar.setVisible(true);
			// Top padding grows as the power state falls: a state of 0.25 gives padding 0.75, and
			// a state of 1 gives none.
			imageBar.setPadding(0, 1 - CGEngine.GetCurrentCharacter().m_fExternalPowerState,0, 0);					
		}
		else
			imageBar.setVisible(false);
		
		
		
		// Only the fly tutorial starts this countdown, so jump and punch texts stay until another
		// command replaces them.
		if(m_nTutorialTime > 0)
		{
			m_nTutorialTime -= deltaTimeInMs;
			if(m_nTutorialTime <= 0)
			{
				// Clamped to 0 so that an overshooting frame does not leave a negative time.
				m_nTutorialTime = 0;
				m_TutorialText.setText("");
			}
		}
		
	}
	
	public void onExternalMethod(int nCommand)
	{
		if(nCommand == eTutorial_Jump)
		{
			m_TutorialText.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TUTORIAL_TEXT_JUMP"));
		}
		else if (nCommand == eTutorial_Punch)
		{
			m_TutorialText.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TUTORIAL_TEXT_PUNCH"));
		}
		else if (nCommand == eTutorial_Fly)
		{
			m_TutorialText.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TUTORIAL_TEXT_FLY"));
			m_nTutorialTime = 3000;
		}
		else
		{
			  m_TutorialText.setText(ApplicationData.defaultFont.encodeDynamicString(""));
		}
	}
}
