/*
 * Splash screen on black that moves on to SoundScreen once lifeTime passes 2500 ms; any touch adds
 * 3000 ms, so a touch skips ahead on the next update.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;

public class Logo1Screen extends UIScreen
{	
			
	public Logo1Screen()  {
		loadFromFile("/logo2_view.lrs");		
		super.SetTransition(eTransitionType_Black, eTransitionType_None, 300);
		m_nModalScreen = 2;		
	}	
	
	
	
	public void onBack()
	{
	}
	
	
	public void onUpdate(int delta)
	{
		super.onUpdate(delta);
		
		if(lifeTime > 2500)
		{
			// readyForClose keeps later updates from queuing SoundScreen again.
			if(!readyForClose)
			{
				UIScreen.SetNextScreen(new SoundScreen());
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
			}
		}
	}


	
	
	public void paint()
	{
		//defaults
		Graphic2D.SetColor(0xff000000);
		Graphic2D.FillRect(0, 0,ApplicationData.screenWidth, ApplicationData.screenHeight);
		
		//common UI paint
		drawControlls();
		
		//draw Transition layer
		drawTransition();
	}
	
	
	public boolean keyTouchEvent(TouchCommand cmd)
	{
		lifeTime += 3000;
		return true;
	}


	public boolean onTouchUpAction(int nID) {
		return false;
	}


}
