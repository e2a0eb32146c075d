/*
 * A hidden debug keypad: ten digit buttons collect a three-digit code, and the third digit
 * triggers it. Recognised codes toggle a long external power boost, raise the career rank, show
 * test popups, queue or open test screens with this console as parent, toggle the memory and FPS
 * flags, or open the reset screen. Any other code, including 200 to 225, does nothing. The digit
 * index returns to 0 after every third digit, whether or not the code matched.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.RandSync;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.AchievementPopup;
import dormerix.project_gameplay.CGPhysicsParams;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.MissionPopup;
import dormerix.system.Options;

public class ConsoleScreen extends UIScreen
{
	protected static final int ID_BUTTON_BACK			= 120;
	protected static final int ID_BUTTON_FIRSTDIGIT		= 100;
	protected static final int ID_BUTTON_FIRSTDIGITTEXT	= 200;

	/**
	 * Public 0/1 flags; this class toggles m_nShowMemory and m_nShowFPS, while m_nShowVersion is
	 * never changed here.
	 */
	public static int m_nShowMemory	= 0;
	public static int m_nShowFPS	= 0;
	public static int m_nShowVersion= 0;
	
	public ConsoleScreen()
	{
		loadFromFile("/console_view.lrs");

		// init buttons
		for (int i = 0; i < 10; i++)
		{
			// change size
			findByID(ID_BUTTON_FIRSTDIGIT + i).SetChangeSizeOnSelect(1.2f);
			
			((UIStaticText) findByID(ID_BUTTON_FIRSTDIGITTEXT + i)).setAlignment(3);
			((UIStaticText) findByID(ID_BUTTON_FIRSTDIGITTEXT + i)).setFontSize(40);

			// The label for button i is the digit i itself, encoded for the default font.
			String	sNumber = ApplicationData.defaultFont.encodeDynamicString("" + i);
			((UIStaticText) findByID(ID_BUTTON_FIRSTDIGITTEXT + i)).setText(sNumber);
		}
	}
	
	public boolean onTouchUpAction(int nID)
	{
		if(nID == ID_BUTTON_BACK)
		{
			onBack();
			return true;
		}
		else if ( (nID >= ID_BUTTON_FIRSTDIGIT) && (nID < ID_BUTTON_FIRSTDIGIT + 10) )
		{
			// Button ID minus 100 gives the digit: ID 107 gives 7.
			int	nCode = nID-ID_BUTTON_FIRSTDIGIT;

			// Each digit goes into the slot for the current index; the third one, at index 2,
			// triggers evaluation.
			m_arrCode[m_nCodeIndex] = nCode;

			if ( m_nCodeIndex == 2 )
			{
				int nCodeValue = 0;
				// Digits 1, 0, 3 give 103.
				nCodeValue = m_arrCode[0] * 100 + m_arrCode[1] * 10 + m_arrCode[2];

				if(nCodeValue == 100)
				{
					// toggle an almost endless external power
					if ( m_nSavedPowerTime == 0 && m_nSavedPowerLoad == 0 )
					{
						// The normal values are captured only while both saved fields are still 0,
						// so later uses of code 100 compare against them.
						m_nSavedPowerTime = CGPhysicsParams.eExternalPowerTime;
						m_nSavedPowerLoad = CGPhysicsParams.eExternalPowerLoad;
					}
					// If the current time still equals the saved normal time, the boost is
					// switched on; otherwise the saved values are restored, making repeated 100
					// codes alternate.
					if ( m_nSavedPowerTime == CGPhysicsParams.eExternalPowerTime )
					{
						CGPhysicsParams.eExternalPowerTime = 1000000;
						CGPhysicsParams.eExternalPowerLoad = 1;
					}
					else
					{
						CGPhysicsParams.eExternalPowerTime = m_nSavedPowerTime;
						CGPhysicsParams.eExternalPowerLoad = m_nSavedPowerLoad;
					}
				}
				else if ( nCodeValue == 101 )
				{
					CGUserCareer.m_nRank++;
				}
				else if ( nCodeValue == 102 )
				{
					MissionPopup.NewMission(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_POWERUP_1"));
				}
				else if ( nCodeValue == 103 )
				{
					AchievementPopup.NewAchievement(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_POWERUP_1"));
					MissionPopup.NewMission(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_POWERUP_1"));
				}
				else if ( nCodeValue == 110 )
				{
					CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);				
					// Opens the test screen with this console as parent and closes the console;
					// codes 112, 113, 333 and 300 follow the same pattern.
					UIScreen.SetNextScreen(new NewRankScreen());
					UIScreen.GetNextScreen().setParent(this);				
					readyForClose = true;
					StartTransitionOut();
					StartAnimationOut();
				}
				else if ( nCodeValue == 111 )
				{
					CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);				
					// Queues an unlock entry chosen by RandSync.nextInt(10) without leaving the
					// console.
					NewUnlockScreen.AddNew(RandSync.nextInt(10));
				}
				else if ( nCodeValue == 112 )
				{
					CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);				
					UIScreen.SetNextScreen(new NewUnlockScreen());
					UIScreen.GetNextScreen().setParent(this);				
					readyForClose = true;
					StartTransitionOut();
					StartAnimationOut();
				}
				else if ( nCodeValue == 113 )
				{
					CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);				
					UIScreen.SetNextScreen(new SurvivalScoreScreen());
					UIScreen.GetNextScreen().setParent(this);				
					readyForClose = true;
					StartTransitionOut();
					StartAnimationOut();
				}
				else if ( nCodeValue == 119 )
				{
					// Marks the first three mission slots as new without opening the popup; code
					// 333 does the same and then opens it.
					MissionsPopup.m_arrNewMissions[0] = true;
					MissionsPopup.m_arrNewMissions[1] = true;
					MissionsPopup.m_arrNewMissions[2] = true;				
				}
				else if ( nCodeValue == 333 )
				{
					MissionsPopup.m_arrNewMissions[0] = true;
					MissionsPopup.m_arrNewMissions[1] = true;
					MissionsPopup.m_arrNewMissions[2] = true;				
					CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);				
					UIScreen.SetNextScreen(new MissionsPopup());
					UIScreen.GetNextScreen().setParent(this);				
					readyForClose = true;
					StartTransitionOut();
					StartAnimationOut();
				}
				else if ( 	( nCodeValue >= 200 ) && 
								( nCodeValue <= 225 ) )
				{
				}
				else if ( nCodeValue == 998 )
				{
					// 1 - x flips the flag between 0 and 1.
					m_nShowMemory = 1 - m_nShowMemory;
				}			
				else if ( nCodeValue == 300 )
				{				
					UIScreen.SetNextScreen(new ResetAppScreen());				
					UIScreen.GetNextScreen().setParent(this);				
					readyForClose = true;
					StartTransitionOut();
					StartAnimationOut();								
				}
				else if ( nCodeValue == 999 )
				{
					m_nShowFPS = 1 - m_nShowFPS;
					CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);				
				}
				
				// Resets after every complete code, recognised or not, so the next digit starts a
				// new code.
				m_nCodeIndex = 0;
			}
			else
			{
				m_nCodeIndex++;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Unlike the other screens, no parent is set here; the console simply closes with no next
	 * screen queued.
	 */
	public void onBack()
	{
		UIScreen.SetNextScreen(null);
		StartAnimationOut();
		readyForClose = true;
	}
	
	/**
	 * Normal external power values; both at 0 means they have not been captured yet.
	 */
	private int m_nSavedPowerTime, m_nSavedPowerLoad;
	protected int[] m_arrCode		= new int[3];
	/**
	 * Position of the next digit, from 0 to 2.
	 */
	protected int m_nCodeIndex		= 0;
};
