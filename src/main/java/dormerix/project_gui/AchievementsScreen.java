/*
 * A paged viewer for achievements that shows one entry at a time: its name, description, position
 * as "n/26", progress bar and a lock icon or an unlock particle effect. The left and right buttons
 * step through indices 0 to items with wraparound, and each step redraws through
 * UpdateAchievement. Particle effects sit at the centre of the completion image, which is hidden
 * and used only as a position anchor. achiUnlock holds the effect while a completed achievement is
 * shown and is removed when a locked one is selected. The one-time "new" effect is recorded per
 * index in CGUserCareer.m_arrNewAchiParticle. Leaving clears all current dynamics.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class AchievementsScreen extends UIScreen
{
	private static final int	ID_BUTTON_LEFT 	= 100;
	private static final int	ID_BUTTON_RIGHT	= 110;
	private static final int	ID_BUTTON_BACK 	= 50;
	private static final int	ID_STATIC_TITLE = 80;
	private static final int	ID_STATIC_NAME 	= 81;
	private static final int	ID_STATIC_DESC 	= 82;
	private static final int	ID_STATIC_NUM 	= 83;
	private static final int	ID_IMAGE_ICON_LOCK = 200;
	private static final int	ID_IMAGE_COMPLETE = 201;
	private static final int	ID_IMAGE_PROGRESS = 301;
	
	/**
	 * Highest valid index, not a count: indices run from 0 to 25, which the counter shows out of
	 * 26.
	 */
	private int items = 25;
	private int currAchi = 0;

	/**
	 * Particle effect kept only while the current achievement is completed; null otherwise.
	 */
	private CGDynamicObj	achiUnlock;
	private	float	iconPosX;
	private	float	iconPosY;

	public AchievementsScreen()
	{
		loadFromFile("/achievements_view.lrs");
		
		findByID(ID_BUTTON_BACK	).SetChangeSizeOnSelect(1.1f);
		findByID(ID_BUTTON_LEFT	).SetChangeSizeOnSelect(1.1f);
		findByID(ID_BUTTON_RIGHT).SetChangeSizeOnSelect(1.1f);

		m_nModalScreen = 1;
		bDrawParent = true;
			
		// CGAchievements is initialised before UpdateAchievement, which reads its task values,
		// names and completion state.
		CGAchievements.Init();
		
		((UIStaticText) findByID(ID_STATIC_TITLE)).setFontSize(70);
		((UIStaticText) findByID(ID_STATIC_TITLE)).setAutoSize(true);
		((UIStaticText) findByID(ID_STATIC_TITLE)).SetColor( 248, 196, 4, 255 );
		((UIStaticText) findByID(ID_STATIC_TITLE)).setAlignment(3);
		((UIStaticText) findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENTS"));

		((UIStaticText) findByID(ID_STATIC_NAME)).setFontSize(50);
		((UIStaticText) findByID(ID_STATIC_NAME)).setAutoSize(true);
		((UIStaticText) findByID(ID_STATIC_NAME)).setAlignment(3);
		((UIStaticText) findByID(ID_STATIC_DESC)).setFontSize(50);
		((UIStaticText) findByID(ID_STATIC_DESC)).setAutoSize(true);
		((UIStaticText) findByID(ID_STATIC_DESC)).setAlignment(3);

		((UIStaticText) findByID(ID_STATIC_NUM)).setFontSize(40);
		((UIStaticText) findByID(ID_STATIC_NUM)).setAutoSize(true);
		((UIStaticText) findByID(ID_STATIC_NUM)).setAlignment(3);
		
		float fTLeft, fTTop;

		// Icon centre equals the image's left edge plus half its width: for a left of 100 and a
		// width of 80 it is 140, and the same applies vertically.
		fTLeft = ((UIImage) findByID(ID_IMAGE_COMPLETE)).left;
		iconPosX = fTLeft + ((UIImage) findByID(ID_IMAGE_COMPLETE)).width / 2.0f;
		fTTop  = ((UIImage) findByID(ID_IMAGE_COMPLETE)).top;
		iconPosY = fTTop  + ((UIImage) findByID(ID_IMAGE_COMPLETE)).height / 2.0f;

		// The image stays hidden; only its centre, saved above, is used as the anchor for the
		// particle effects.
		findByID(ID_IMAGE_COMPLETE).setVisible(false);

		// Fills in the first entry, index 0, before the screen is shown.
		UpdateAchievement();
	}

	private void UpdateAchievement()
	{
		if ( CGAchievements.IsAchievementCompleted( currAchi ) )
		{
			findByID(ID_IMAGE_ICON_LOCK).setVisible(false);

			{
				// Creating the effect only when none exists keeps one effect alive, rather than
				// stacking new ones, while stepping between completed achievements.
				if ( achiUnlock == null )
				{
					achiUnlock = CGDynamicObj.AddToCurrentDynamics( "achi.do", 
						CGEngine.m_fScreenOffsetX / CGEngine.m_fEngineScale + iconPosX, 
						CGEngine.m_fScreenOffsetY / CGEngine.m_fEngineScale + iconPosY, 0, 1 );
				}
				
				// one-time particle for a newly seen achievement
				if ( !CGUserCareer.m_arrNewAchiParticle[currAchi] )
				{
					// The flag is set straight after spawning, so this effect plays once per
					// achievement index for as long as CGUserCareer keeps the flag.
					CGDynamicObj.AddToCurrentDynamics( "new_achi.do", 
							CGEngine.m_fScreenOffsetX / CGEngine.m_fEngineScale + iconPosX, 
							CGEngine.m_fScreenOffsetY / CGEngine.m_fEngineScale + iconPosY, 0, 1 );
					CGUserCareer.m_arrNewAchiParticle[currAchi] = true;
				}
			}
		}  
		else
		{
			findByID(ID_IMAGE_ICON_LOCK).setVisible(true);

			// Moving to a locked entry removes the unlock effect and clears the reference, so the
			// next completed entry creates a fresh one.
			if ( achiUnlock != null )
			{
				CGDynamicObj.RemoveFromCurrentDynamics( achiUnlock, '\0' );
				achiUnlock = null;
			}
		}

		// Progress is the task value over its target: 3 of 4 gives 0.75, and the padding of 1 -
		// 0.75 = 0.25 trims that share of the progress image.
		float fProg = CGAchievements.GetTaskValue(currAchi) / CGAchievements.GetTaskTarget(currAchi);

		((UIImage) findByID( ID_IMAGE_PROGRESS )).setPadding( 0,0,1.0f-fProg,0.0f );

		((UIStaticText) findByID(ID_STATIC_NUM)).setText(ApplicationData.defaultFont.encodeDynamicString((currAchi+1) + "/" +(items+1)));
		((UIStaticText) findByID(ID_STATIC_NAME)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, CGAchievements.GetTaskName(currAchi)));
		((UIStaticText) findByID(ID_STATIC_DESC)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, CGAchievements.GetTaskDescription(currAchi)));
	}

	public void onBack()
	{		
		// Clears all current dynamics, including the unlock effects, before the screen closes.
		CGDynamicObj.ClearCurrentDynamics();
		CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
		
		// A parent is required because getParent() is called below.
		if(getParent() == null)
		{
			/* We need parent screen */
			setParent(new MainMenuScreen());
		}
		
		UIScreen.SetNextScreen(null);
		readyForClose = true;
		StartAnimationOut();
		getParent().StartAnimationIdle();
	}
	
	public boolean onTouchUpAction(int nID)
	{
		if(nID == ID_BUTTON_BACK)
		{
			onBack();
			return true;
		}
		else if(nID == ID_BUTTON_LEFT)
		{
			// Stepping left from 0 wraps to 25, and stepping right from 25 wraps to 0.
			currAchi--;
			if ( currAchi < 0 )
			{
				currAchi = items;
			}
			UpdateAchievement();
			return true;
		}
		else if(nID == ID_BUTTON_RIGHT)
		{
			currAchi++;
			if ( currAchi > items )
			{
				currAchi = 0;
			}
			UpdateAchievement();
			return true;
		}
		return false;
	}
}
