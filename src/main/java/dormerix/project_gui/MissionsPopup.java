/*
 * Shows the three current missions in a modal popup drawn over its parent, then plays a check-mark
 * effect for each mission flagged in m_arrNewMissions and closes itself. The constructor picks the
 * title and a starting autoExit mode from m_nShowMission, and switches to animation mode (autoExit
 * 0, short checkDelay) if any mission is flagged new. onUpdate counts checkDelay down by dt and
 * either plays the next check effect or, in mode 1, calls onBack. onBack clears the flags, then
 * either hands over to NewRankScreen when CGMissions.newRankState is set or closes back to the
 * parent.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGMissions;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class MissionsPopup extends UIScreen {
	
    private static final int ID_STATIC_TITLE = 80;
    private static final int ID_STATIC_RANK = 210;
    private static final int ID_STATIC_DESC = 81;
    private static final int ID_STATIC_PROGRESS = 91;
    private static final int ID_IMAGE_PROGRESS = 110;
    private static final int ID_IMAGE_CHECK_OK = 303;
    private static final int ID_BUTTON_BACK = 50;
    private static final int ID_BUTTON_YES = 51;
    private static final int ID_BUTTON_BGBACK = 1;
	 
    /**
     * Shared across popups. The constructor reads it and then sets it to 2, and only the non-rank
     * path of onBack sets it back to 0, so a popup built while it is 2 gets the Yes button, the
     * new-missions title and autoExit 2.
     */
    public static int m_nShowMission = 0;
    
    /**
     * One flag per mission slot 0–2, set outside this class. A flagged completed mission keeps its
     * check image hidden and gets the animated effect in onUpdate instead, and onBack clears every
     * flag.
     */
    public static boolean[] m_arrNewMissions = new boolean[3];
    
    /**
     * Mode used by onUpdate: 0 means check effects are still pending, 1 means close when
     * checkDelay runs out, and 2 matches neither branch, so the popup stays open until Yes is
     * touched.
     */
    private int autoExit;
    /**
     * Countdown reduced by each onUpdate dt, then topped up by 1000 after each effect and by 3000
     * before closing.
     */
    private float checkDelay;
    
	public MissionsPopup() {
		loadFromFile("/missions_view.lrs");
        // The Back button is hidden, so this popup closes through the Yes button or the timer in
        // onUpdate.
        findByID(ID_BUTTON_BACK).setVisible(false);
		
        m_nModalScreen = 1;
		bDrawParent = true;
		UIStaticText statTitle = (UIStaticText)findByID(ID_STATIC_TITLE);
        statTitle.setFontSize(70);
        statTitle.setAutoSize(true);
        statTitle.SetColor(248, 196, 4, 255);
        statTitle.setAlignment(3);
        
        // For example, m_nShowMission 2 with no flagged missions gives autoExit 2, and the popup
        // waits for Yes; a value of 0 gives autoExit 1, and the popup closes once checkDelay
        // expires.
        if (m_nShowMission == 2)
        {
        	findByID(ID_BUTTON_YES).setVisible(true);
    		statTitle.setText(ApplicationData.lp.getTranslatedString(
    				Options.languageID, "TID_NEW_MISSIONS"));
            autoExit = 2;
        }
        else
        {
        	findByID(ID_BUTTON_YES).setVisible(false);
    		statTitle.setText(ApplicationData.lp.getTranslatedString(
    				Options.languageID, "TID_MISSIONS"));
            autoExit = 1;
        }
        
        m_nShowMission = 2;
        
        // CGMissions is initialised and restarted before the rank and UpdateMissions read mission
        // values from it.
        CGMissions.Init();
        CGMissions.Restart();
        // The 5000 default applies when nothing is flagged: in mode 1 the popup closes after that
        // much dt, and in mode 2 the countdown runs out with no effect.
        checkDelay = 5000;
        // Any flagged slot overrides the mode chosen above, so even the Yes-button variant plays
        // its checks and then closes itself.
        for (int k = 0; k < 3; k++)
        {
            if (m_arrNewMissions[k] == true)
            {
            	checkDelay = 500;
                autoExit = 0;
                break;
            }
        }
        
        UIStaticText statRank = (UIStaticText)findByID(ID_STATIC_RANK);
        statRank.setFontSize(70);
        statRank.setAutoSize(true);
        statRank.setAlignment(3);
        statRank.setText(ApplicationData.defaultFont.encodeDynamicString("" + CGUserCareer.GetRank()));
        
        UpdateMissions();
	}
	
	/**
	 * Fills the rows for slots 0–2 using widget IDs of the form base + j; for example, slot 1 uses
	 * progress text 92, bar image 111, check image 304 and description 82.
	 */
	private void UpdateMissions() {
        for (int j = 0; j < 3; j++)
        {
        	UIStaticText statProgress = (UIStaticText)findByID(ID_STATIC_PROGRESS + j);
        	statProgress.setFontSize(50);
        	statProgress.setAutoSize(true);
        	statProgress.setAlignment(3);
        	
        	UIImage uiProgress = (UIImage)findByID(ID_IMAGE_PROGRESS + j);
        	
        	
            // A completed mission shows target/target, such as 10/10, whatever the current value
            // is, and its bar gets zero padding.
            if (CGMissions.IsMissionCompleted(j))
            {
            	 ((UIStaticText)findByID(ID_STATIC_PROGRESS + j))
            	 	.setText(ApplicationData.defaultFont
            	 			.encodeDynamicString((int)CGMissions.GetMissionTarget(j) + "/" + (int)CGMissions.GetMissionTarget(j)));
            	 uiProgress.setPadding(0, 0, 0, 0);
                 
                 // Newly completed missions get their check mark animated later in onUpdate
                 if (m_arrNewMissions[j] == false)
                 {
                	 findByID(ID_IMAGE_CHECK_OK + j).setVisible(true);
                 }
                 else
                 {
                	 findByID(ID_IMAGE_CHECK_OK + j).setVisible(false);
                 }
            }
            else
            {
            	((UIStaticText)findByID(ID_STATIC_PROGRESS + j))
            			.setText(ApplicationData.defaultFont
            					.encodeDynamicString((int)CGMissions.GetMissionValue(j) + "/" + (int)CGMissions.GetMissionTarget(j)));
                // Float ratio of value to target. For example, 3 of 10 gives 0.3, so the third
                // padding argument becomes 0.7 and the bar shows only part of its image.
                float progress = CGMissions.GetMissionValue(j) / CGMissions.GetMissionTarget(j);
                
                uiProgress.setPadding(0, 0, (1 - progress) , 0);
                findByID(ID_IMAGE_CHECK_OK + j).setVisible(false);
            }
            
            ((UIStaticText)findByID(ID_STATIC_DESC + j)).setFontSize(40);
            ((UIStaticText)findByID(ID_STATIC_DESC + j)).setAutoSize(true);
            ((UIStaticText)findByID(ID_STATIC_DESC + j)).setAlignment(6);

            // Each "%d" in the mission description is replaced with the target as a whole number.
            String desc = ApplicationData.lp.replaceString(Options.languageID, CGMissions.GetMissionDescription(j), 
            		"%d", "" + (int)CGMissions.GetMissionTarget(j));
            ((UIStaticText)findByID(ID_STATIC_DESC + j)).setText(desc);
            
        }
	}
	
	@Override
	public void onUpdate(int dt)
	{
		super.onUpdate(dt);
		
		// The countdown is only decremented while non-negative, so it settles just below zero and
		// waits there until something adds time.
		if(checkDelay >= 0)
		    checkDelay -= dt;
		
		// The mode is set to 1 provisionally, and only a flagged slot found below puts it back to
		// 0. Trace with two flagged slots: the first effect plays at about 500, the second about
		// 1000 later, and the next pass finds none and adds 3000, after which the popup closes.
		if(checkDelay <= 0 && autoExit == 0)
		{
			autoExit = 1;
			
			for (int i = 0; i < 3; i++)
            {
	            if (m_arrNewMissions[i] == true)
	            {
	            	UIImage checkImage = (UIImage)findByID(i + ID_IMAGE_CHECK_OK);
	                // Centre of the check image in layout coordinates; the engine's screen offset
	                // divided by engine scale is added to it before the effect is spawned.
	                float posx = checkImage.left + checkImage.width / 2;
	                float posy = checkImage.top + checkImage.height / 2;
	                
	                CGDynamicObj.AddToCurrentDynamics("mission_check.do", 
	                		CGEngine.m_fScreenOffsetX/CGEngine.m_fEngineScale + posx, 
	                		CGEngine.m_fScreenOffsetY/CGEngine.m_fEngineScale + posy, 0, 1);
	                // The flag is cleared so the next pass moves on to the next slot, and the
	                // break limits each pass to one effect. The check image hidden in
	                // UpdateMissions is not shown again here.
	                m_arrNewMissions[i] = false;
	                checkDelay += 1000;
                    autoExit = 0;
	                break;
	            }
            }
			
			if (autoExit == 1)
            {
                checkDelay += 3000;
            }
		}
		else if(checkDelay <= 0 && autoExit == 1)
		{
			// Mode 1 with an expired timer closes the popup; this is reached only after all
			// flagged effects have played, or directly when none were flagged.
			onBack();
		}
	}
	
	@Override
	public boolean onTouchUpAction(int nID) {
        boolean bFound = false;
        
        switch(nID) {
	        case ID_BUTTON_YES: {
	            onBack();
	            bFound = true;
	            break;
	        }
        }
        
        return bFound;
	}
	
	@Override
	public void onBack()
	{
		// Clears the spawned check effects, and then the flags, so a later popup does not replay
		// them.
		CGDynamicObj.ClearCurrentDynamics();
		
        for (int i = 0; i < 3; ++i)
            m_arrNewMissions[i] = false;

        // A pending rank-up replaces this popup with NewRankScreen on the same parent; that screen
        // chains through any unlocks and back to a new MissionsPopup.
        if (CGMissions.newRankState == true)
        {
            UIScreen.SetNextScreen(new NewRankScreen());
            UIScreen.GetNextScreen().setParent(UIScreen.GetCurrentScreen().getParent());
            
            UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());
        }
        else
        {
            // Resets the shared mode so the next popup gets the plain missions title.
            m_nShowMission = 0;
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            
            // Without a parent a MainMenuScreen is attached, so the StartAnimationIdle call below
            // always has a target.
            if(getParent() == null)
            	setParent(new MainMenuScreen());
            
            UIScreen.SetNextScreen(null);
            readyForClose = true;
            StartAnimationOut();
            getParent().StartAnimationIdle();
        }
	}
}
