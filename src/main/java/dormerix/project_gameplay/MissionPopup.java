/*
 * Shows a queued, animated mission banner near the bottom of the screen, driven entirely by static
 * state. Init must run first to load the background texture, lay out the geometry and create the
 * text field. NewMission either shows a message at once or queues it while another banner or the
 * achievement popup is showing. Step is called each frame: it draws the current banner, moves on
 * to the next queued entry after 4000 ms, and starts the queue once the achievement popup is no
 * longer active.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIStaticTextField;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.Options;

import java.util.Vector;

public class MissionPopup
{
	//define animation flags, steps etc.
	private static float m_height;
	private static float m_width;
	private static float m_xpos;
	private static float m_ypos;

	private static int posY;
	private static UIStaticTextField textFieldHeader;

	/**
	 * Pending ListInt entries, shown oldest first; an nValue of -1 marks an entry that carries
	 * literal text instead of a mission index.
	 */
	private static Vector infoList = new Vector();

	/**
	 * App time at which the current banner started; 0 means no banner is showing, and 1 forces the
	 * next Step to dequeue at once.
	 */
	private static long startTime = 0;
	private static CGTexture backTexture = null;

	private static String text = new String();

	/**
	 * True from the moment a banner is shown until a Step call runs while no banner is showing.
	 */
	public static boolean active = false;

	private static float m_fScale = 1.0f;

	public static void Init()
	{
		startTime = 0;

		backTexture = TextureManager.CreateFilteredTexture("/menu/popup_ingame_mission.png");

		posY = 0;

		m_fScale = 1.2f;

		// With scale 1.2 the banner is 614.4 x 76.8, centred on an 800-wide area at x = 92.8 and
		// placed flush with the bottom of a 480-high area at y = 403.2.
		m_width = 512 * m_fScale;
		m_height = 64 * m_fScale;

		m_xpos = (800 - m_width) / 2.0f;
		m_ypos = 480 - m_height;

		InitText();
	}

	private static void InitText()
	{
		textFieldHeader = new UIStaticTextField(m_xpos + 15.0f * m_fScale, m_ypos + 5.0f * m_fScale, m_width - 70.0f * m_fScale, m_height - 12.0f * m_fScale);
		textFieldHeader.SetTextAlignment(3);
		textFieldHeader.setAutoSize(true);
	}

	public static boolean IsEnabled()
	{
		return startTime > 0;
	}

	public static void Step()
	{
		if (startTime > 0)
		{
			long lDeltaTime = ((ApplicationData.getAppTime() - startTime));

			// After 4000 ms the banner is finished: show the next queued entry if there is one,
			// otherwise clear startTime so the popup goes idle.
			if (lDeltaTime > 4000)
			{
				if (infoList.size() > 0)
				{
					int nCurrentID = ((ListInt) infoList.elementAt(0)).nValue;
					String sCurrentText = ((ListInt) infoList.elementAt(0)).sText;
					infoList.removeElementAt(0);

					// Entries queued through NewMission(String) have nValue -1, so they are
					// replayed by text.
					if (nCurrentID >= 0)
						NewMissionInfoInternal(nCurrentID);
					else
						NewMissionInfoInternal(sCurrentText);
				}
				else
					startTime = 0;
			}
			else
			{
				Render(lDeltaTime);
			}
		}
		else
		{
			// Setting startTime to 1 makes the elapsed time far larger than 4000, so the next Step
			// takes the dequeue branch straight away.
			if (!AchievementPopup.active && infoList.size() > 0)
				startTime = 1;

			active = false;
		}
	}

	public static void NewMission(String text)
	{
		// Queue while a banner is already showing or the achievement popup is active, so the two
		// popups never overlap.
		if (startTime > 0 || AchievementPopup.active)
		{
			ListInt entry = new ListInt();
			entry.nValue = -1;
			entry.sText = text;

			infoList.addElement(entry);
		}
		else
		{
			NewMissionInfoInternal(text);
		}
	}

	public static void NewMission(int nIndex)
	{
		if (startTime > 0 || AchievementPopup.active)
		{
			ListInt entry = new ListInt();
			entry.nValue = nIndex;

			infoList.addElement(entry);
		}
		else
		{
			NewMissionInfoInternal(nIndex);
		}
	}

	private static void NewMissionInfoInternal(String newText)
	{
		active = true;
		startTime = ApplicationData.getAppTime();
		text = newText;

		textFieldHeader.setFontSize(30.0f);
		textFieldHeader.setText(text);

	}

	private static void NewMissionInfoInternal(int nIndex)
	{
		active = true;
		startTime = ApplicationData.getAppTime();

		// Only indices below 100 load a translated name; for others the timer restarts but the
		// previous text stays.
		if (nIndex < 100)
		{
			text = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_MISSION_NAME_" + nIndex);

			textFieldHeader.setFontSize(30.0f);
			textFieldHeader.setText(text);
		}
	}

	private static void Render(long lDeltaTime)
	{
		posY = 200;
		float fAlpha = 1.0f;

		// Slide up from 200 px below and fade in over 300 ms, hold for 3000 ms, then slide down
		// and fade out over 300 ms; at 150 ms or at 3450 ms alpha is 0.5 and the offset is 100.
		if (lDeltaTime <= 300)
		{
			fAlpha = lDeltaTime / 300.0f;
			posY = (int) (200.0f - (lDeltaTime / 300.0f) * 200.0f);
		}
		else if (lDeltaTime <= 3300)
		{
			fAlpha = 1.0f;
			posY = 0;
		}
		else if (lDeltaTime <= 3600)
		{
			fAlpha = 1.0f - (lDeltaTime - 3300) / 300.0f;
			posY = (int) (((lDeltaTime - 3300) / 300.0f) * 200.0f);
		}
		else
		{
			fAlpha = 0.0f;
			posY = 200;
		}

		Graphic2D.DrawRegionAlpha(
				backTexture,
				CGEngine.m_fScreenOffsetX + m_xpos * CGEngine.m_fEngineScale,
				CGEngine.m_fScreenOffsetY + (m_ypos + posY) * CGEngine.m_fEngineScale,
				0,
				0,
				CGEngine.m_fScreenOffsetX + (m_xpos + m_width) * CGEngine.m_fEngineScale,
				CGEngine.m_fScreenOffsetY + (m_ypos + m_height + posY) * CGEngine.m_fEngineScale,
				1.0f,
				1.0f,
				0.0f,
				(int) (255.0f * fAlpha));

		// The text keeps its horizontal position and follows the same vertical slide as the
		// background.
		textFieldHeader.SetPosition(textFieldHeader.GetLeft(), m_ypos + 5.0f * m_fScale + posY);
		textFieldHeader.draw(255, 255, 255, (int) (255.0f * fAlpha));
	}
}
