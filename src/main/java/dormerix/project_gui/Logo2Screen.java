/*
 * Splash screen on white that opens Logo1Screen after 2500 ms of lifeTime, or on the update after
 * any touch, since each touch adds 3000 ms. Before switching, it loads the languages and saves the
 * configuration, and it fades out to black.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Options;

public class Logo2Screen extends UIScreen
{	
			
	public Logo2Screen()  {
		loadFromFile("/logo1_view.lrs");		
		super.SetTransition(eTransitionType_None, eTransitionType_Black, 500);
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
			if(!readyForClose)
			{
				// Runs only once, because readyForClose is set in the same branch; languages are
				// loaded before the next screen is built.
				ApplicationData.loadLanguages();
				UIScreen.SetNextScreen(new Logo1Screen());
				Options.writeConfigurationToStore();				
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
			}
		}
	}


	
	
	public void paint()
	{
		//defaults
		Graphic2D.SetColor(0xffffffff);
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
