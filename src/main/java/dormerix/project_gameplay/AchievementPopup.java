/*
 * Shows a timed popup at the bottom of the screen with a text, and queues further requests while
 * one is showing or while MissionPopup is active. Init must run first, because it creates the
 * texture and the text field. Step is called each frame: it draws the current popup for up to 4000
 * ms, then takes the next queued entry or goes idle. startTime is the shared state: 0 means idle,
 * any other value is the start time of the current popup.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIStaticTextField;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.Options;

import java.util.Vector;

public class AchievementPopup {
	  private static float m_height, m_width;
	  private static float m_xpos, m_ypos;
	  private static int posY;
	  public static boolean active;
	  private static UIStaticTextField textFieldHeader;

	  /**
	   * Holds ListInt entries in arrival order; nValue -1 marks a text entry, and otherwise nValue
	   * is an achievement index.
	   */
	  private static Vector infoList = new Vector();

	  private static long startTime = 0;
	  private static CGTexture backTexture = null;

	  private static String text = new String();

	  private static float m_fScale = 1.0f;


	  public static void Init(){
			  startTime = 0;
			  active = false;

			  backTexture = TextureManager.CreateFilteredTexture("/menu/popup_ingame_achieve.png");


			  posY = 0;
			  // At scale 1.2 the panel is 614.4 by 76.8 and is placed at x 92.8, y 403.2, which
			  // centres it at the bottom of an 800x480 layout.
			  m_fScale = 1.2f;
			  m_width = 512 * m_fScale;
			  m_height = 64 * m_fScale;
			  m_xpos = (800 - m_width ) / 2.0f  ;
			  m_ypos = 480 - m_height;

			  InitText();
	  }

	  private static void InitText(){
			  // Inset inside the panel; gives a 530.4 by 62.4 text box at (110.8, 409.2).
			  textFieldHeader = new UIStaticTextField(m_xpos + 15 * m_fScale,m_ypos + 5 * m_fScale, m_width -70 * m_fScale, m_height -12 * m_fScale);
			  textFieldHeader.SetTextAlignment(3);
			  textFieldHeader.setAutoSize(true);
	  }


	  public static boolean IsEnabled(){
		  return (startTime > 0);
	  }

	  public static void Step(){

		if ( startTime > 0 ){

			long lDeltaTime = ApplicationData.getAppTime() - startTime;

			// 4000 ms is past the 3600 ms fade-out, so the last 400 ms are fully transparent
			// before the next entry starts.
			if ( lDeltaTime > 4000 ){

			  if ( infoList.size() > 0 ){
				int nCurrentID = ((ListInt)infoList.elementAt(0)).nValue;
				String sCurrentText = ((ListInt)infoList.elementAt(0)).sText;
				infoList.removeElementAt(0);
				if ( nCurrentID >= 0 ){
				  NewAchievementInfoInternal(nCurrentID);
				}else{
				  NewAchievementInfoInternal(sCurrentText);
				}
			  }else{
				startTime = 0;
			  }
			}else{
				Render(lDeltaTime);
			}
		}else{

		  if ( MissionPopup.active == false && infoList.size() > 0 ){
			// A start time of 1 is far in the past, so the next Step sees an elapsed time over
			// 4000 and takes the next entry from the queue.
			startTime = 1;
		  }
		  // active is cleared only here, so it stays true for one Step after the last popup ends.
		  active = false;


		}

	  }


	  public static void NewAchievement(String text){

		if ( startTime <= 0 && MissionPopup.active == false ){
		  NewAchievementInfoInternal(text);
		}else{
			ListInt entry = new ListInt();
			entry.nValue = -1;
			entry.sText = text;
		  infoList.addElement(entry);
		}


	  }

	  public static void NewAchievement(int nIndex){

		if ( startTime <= 0 && MissionPopup.active == false ){
		  NewAchievementInfoInternal(nIndex);
		}else{
		  ListInt entry = new ListInt();
		  entry.nValue = nIndex;
		  infoList.addElement(entry);
		}
	  }

	  private static void NewAchievementInfoInternal(String newText){
			active = true;
		startTime = ApplicationData.getAppTime();


		text = newText;

		// Resets the size to 30 before setText, because autoSize leaves the previous text's
		// smaller size in the field.
		textFieldHeader.setFontSize(30);
		textFieldHeader.setText(text);
	  }

	  private static void NewAchievementInfoInternal(int nIndex){
			active = true;
			startTime = ApplicationData.getAppTime();

		// Indices of 100 or more still start the timer, but leave the previous text in place.
		if ( nIndex < 100 ){

		  text = ApplicationData.lp.getTranslatedString(Options.languageID, CGAchievements.GetTaskName(nIndex));

		  textFieldHeader.setFontSize(30);
		  textFieldHeader.setText(text);
		}
	  }

	  // Slides the popup in, holds it, then slides it out while fading.
	  private static void Render(long lDeltaTime){
		float fAlpha;
				posY = 200;

				// Example: at 150 ms, alpha is 0.5 and the panel sits 100 units below its rest
				// position.
				if ( lDeltaTime <=300){
				  fAlpha = lDeltaTime / 300.0f;
				  posY = (int)(200 - (lDeltaTime / 300.0f) * 200);
				}else if ( lDeltaTime <= 3300){
				  fAlpha = 1.0f;
				  posY = 0;
				}else if ( lDeltaTime <= 3600){
				  fAlpha = 1.0f - (lDeltaTime - 3300) / 300.0f;
				  posY = (int)(((lDeltaTime - 3300) / 300.0f) * 200);
				}else{
				  fAlpha = 0.0f;
				  posY = 200;
				}

				Graphic2D.DrawRegionAlpha(backTexture,
					  CGEngine.m_fScreenOffsetX + m_xpos * CGEngine.m_fEngineScale,
					  CGEngine.m_fScreenOffsetY + (m_ypos + posY)* CGEngine.m_fEngineScale,
					  0, 0,
					  CGEngine.m_fScreenOffsetX + (m_xpos + m_width) * CGEngine.m_fEngineScale,
					  CGEngine.m_fScreenOffsetY + (m_ypos + m_height + posY)* CGEngine.m_fEngineScale,
					  1.0f, 1.0f, 0,  (int)(255 * fAlpha) );


				// Moves the text by the same posY offset as the panel, so they slide together.
				textFieldHeader.SetPosition(textFieldHeader.GetLeft(), m_ypos + 5 * m_fScale + posY);
				textFieldHeader.draw(255,255,255, (int)(255 * fAlpha));
	  }


};
