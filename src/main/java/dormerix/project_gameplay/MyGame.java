/*
 * Adapts the engine's Game lifecycle to this game by delegating to CGEngine. init registers
 * dynamic object templates, sets up both popups, seeds RandSync, loads physics parameters and then
 * initializes the engine. Loading is a resumable state machine: startLoading resets it, and
 * stepLoading is called repeatedly, doing one stage per call (open the file, read the world map,
 * then Load1 and Load2 on the same stream) before endLoading switches to the HUD. Per-frame
 * updates and drawing go straight to CGEngine. Touch presses drive the current character through
 * its launch sequence, and releases end the extra push during flight.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.Log;
import dormerix.core.RandSync;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.particles.CGDynamicObj;
import dormerix.particles.CGDynamicObj3D;
import dormerix.particles.CGParticlePlanarObject;
import dormerix.project_gui.HudScreen;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MyGame extends Game
{
	protected DataInputStream m_dis = null;
	/**
	 * Current loading stage, from 0 (open file) to 4 (done); stepLoading advances it by one per
	 * successful call.
	 */
	public int m_nLoadingStepNr = 0;	
	
	/**
	 * Position and app time of the current press, or -1 while nothing is pressed.
	 */
	protected int m_nLastTouchX = -1;
	protected int m_nLastTouchY = -1;
	protected long m_nLastTouchT = -1;
	boolean m_bShotAction = false;

	public int init()
	{
		Plane2D.Init();
		Plane2DCenter.Init();		

		CGDynamicObj.Initialize();
		CGDynamicObj.SetParticlePlanarObject(new CGParticlePlanarObject());
		
		CGDynamicObj.SetGlobalScale(30);
		
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/ft_new_record.do", "ft_new_record.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/new_achi.do", "new_achi.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/achi.do", "achi.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/mission_check.do", "mission_check.do");
		
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/combo_x1.do", "combo_x1.do");		
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/combo_x2.do", "combo_x2.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/combo_x3.do", "combo_x3.do");		
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/combo_x4.do", "combo_x4.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/combo_x5.do", "combo_x5.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/combo_x6.do", "combo_x6.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/combo_x7.do", "combo_x7.do");		
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/combo_x8.do", "combo_x8.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/combo_x9.do", "combo_x9.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/combo_x10.do", "combo_x10.do");

		CGDynamicObj.CreateDynamicObjectTemplate("/DO/perfect.do", "perfect.do");

		CGDynamicObj.CreateDynamicObjectTemplate("/DO/powerup.do", "powerup.do");		
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/new_record.do", "new_record.do");
				
		AchievementPopup.Init();
		MissionPopup.Init();
		
		RandSync.Init();
		// The cast keeps the low 32 bits of the clock, so the start value can be negative and lies
		// between -999 and 999.
		RandSync.SetStartValue((int)(System.currentTimeMillis()) % 1000);
		
		CGPhysicsParams.LoadFromXML("params.xml");
		
		// The engine's init result becomes the result of the whole game init.
		return CGEngine.Init();
	}

	public void destroy()
	{
		CGDynamicObj3D.Uninitialize();
		CGEngine.Destroy();
	}

	public int startLoading(String fileName)
	{
		// Closes any stream left open from an earlier load before resetting the stage to 0.
		if (m_dis != null)
			try { m_dis.close(); } catch (IOException e) {}
		m_dis = null;
		m_nLoadingStepNr = 0;
		return 1;
	}
	
	public int stepLoading(String fileName)
	{
		int nRet = 0;
		
		try
		{
			if (m_nLoadingStepNr == 0)
			{
				// Tries the local file first, then falls back to opening it as a URL.
				InputStream f = FileManager.OpenFile(fileName);

				if (f == null)
					f = FileManager.OpenURLFile(fileName);

				// A file that cannot be opened still moves on to stage 1 but returns 0 for this
				// step; later stages then run with a null stream.
				if (f == null)
				{
					m_nLoadingStepNr = 1;
					return nRet;
				}

				m_dis = new DataInputStream(f);
				m_nLoadingStepNr = 1;
			}
			else if (m_nLoadingStepNr == 1)
			{
				if (m_dis != null)
				{
					CGEngine.m_WorldMap = new WorldMap();
					CGEngine.m_WorldMap.Load(m_dis);
				}
				m_nLoadingStepNr = 2;
			}
			else if (m_nLoadingStepNr == 2)
			{
				CGEngine.Load1(m_dis);
				m_nLoadingStepNr = 3;
			}
			else if (m_nLoadingStepNr == 3)
			{
				CGEngine.Load2(m_dis);
				m_nLoadingStepNr = 4;
				// The stream is closed once Load2 has read from it; at stage 4 further calls do
				// nothing and return 1.
				if (m_dis != null)
					m_dis.close();
			}
			// Reached only when the stage ran without an exception.
			nRet = 1;
		}
		catch (Exception e)
		{
			// Any exception leaves the stage number unchanged and makes the call return 0.
			Log.DEBUG_LOG(16,"Engine " + fileName + " loading error!!!");
		}
		
		return nRet;

	}

	public int endLoading(String fileName)
	{
		// Called after loading: queues the HUD screen as the next screen and switches the
		// application into game mode.
		UIScreen.SetNextScreen(new HudScreen());
		ApplicationData.setGameMode(); // set game mode

		return 1;
	}

	public void updateLogic(long deltaTimeInMs)
	{
		CGEngine.Update((int)deltaTimeInMs);
	}

	public void drawGamePlay()
	{
		CGEngine.RenderBackground();
		CGEngine.Render2D();
	}

	public void processTouchCommand(TouchCommand cmd)
	{
		// Touches are ignored until the engine reports the game as active.
		if (!CGEngine.m_bGameActive)
			return;
		
		try
		{
		if (cmd.onPressed == 1)
		{	
			m_nLastTouchX = cmd.areaX;
			m_nLastTouchY = cmd.areaY;
			m_nLastTouchT = ApplicationData.getAppTime();
			
			// Each press advances the launch sequence by one step: stand, then move to the start;
			// the first press while ready sets the cannon angle; the next sets the power and
			// starts the jump.
			if (CGEngine.GetCurrentCharacter().GetState() == Character.eState_Stand)		
			{
	  			CGEngine.GetCurrentCharacter().SetState_MoveToStartPosition();		  		
			}
  		 	else if (CGEngine.GetCurrentCharacter().GetState() == Character.eState_ReadyToStart && !Character.m_bIsCannonAngleSet)     
  		 	{     				
  				Character.m_bIsCannonAngleSet = true;
  				
  		 		// The punch tutorial hint is shown on at most the first three launches, counted in
  		 		// the career's tutorial counter slot 1.
  		 		if (CGUserCareer.m_nTutorialCounter[1] < 3)
					{
						UIScreen.GetCurrentScreen().onExternalMethod(HudScreen.eTutorial_Punch);
						CGUserCareer.m_nTutorialCounter[1] ++;
					}
  			}     		 	
     		else if (CGEngine.GetCurrentCharacter().GetState() == Character.eState_ReadyToStart && Character.m_bIsCannonAngleSet)
		{     				
      			m_bShotAction = false;

			Character.m_bIsCannonPowerSet = true;

		  		CGEngine.GetCurrentCharacter().SetState_BeforeJump();
			}
			else if (CGEngine.GetCurrentCharacter().GetState() == Character.eState_Flight)
			{
				// While the character is in flight, extra power applies only for as long as the
				// touch is held; the release branch turns it off.
				CGEngine.GetCurrentCharacter().SetExternalPower(true);
			}
		}
		else if (cmd.onPressed == 0)
		{
			// A release clears the stored press so the position and time read as -1 again.
			m_nLastTouchX = -1;
			m_nLastTouchY = -1;
			m_nLastTouchT = -1;
			
			if (CGEngine.GetCurrentCharacter().GetState() == Character.eState_Flight)
				CGEngine.GetCurrentCharacter().SetExternalPower(false);
			
		}
  }
		catch (Exception ex)
		{
			Log.DEBUG_LOG(8, "Warning: Exception when processing touch commands");
			ex.printStackTrace();
		}	 
	}

	public void processKeyCommand(KeyCommand cmd)
	{
	}
}
