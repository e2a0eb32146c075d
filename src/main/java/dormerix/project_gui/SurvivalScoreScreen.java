/*
 * Result screen shown at the end of a survival run: it pauses the game engine, lists the distance
 * of each of five characters, adds them into a total and raises the stored best score when the
 * total beats it. The total and the best score are drawn in metres over a half-transparent black
 * layer, and the parent is not drawn. Exit leaves for the loading menu, while retry switches the
 * application to main menu mode, detaches this screen from its parent and opens the loading
 * screen. Both paths clear the engine's active and pause flags.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class SurvivalScoreScreen extends UIScreen
{
    //IDs
	protected static final int ID_STATIC_STATS1 = 15;
	/**
	 * The five stats IDs must stay consecutive from 15, since the constructor reaches them as
	 * ID_STATIC_STATS1 + i.
	 */
	protected static final int ID_STATIC_STATS2 = 16;
	protected static final int ID_STATIC_STATS3 = 17;
	protected static final int ID_STATIC_STATS4 = 18;
	protected static final int ID_STATIC_STATS5 = 19;
	
	protected static final int ID_STATIC_SCORE = 20;
	protected static final int ID_STATIC_HIGHSCORE = 22;
	protected static final int ID_STATIC_HIGHSCORE_VALUE = 23;
	
	protected static final int ID_STATIC_SCORE_VALUE = 120;
	
	protected static final int ID_BUTTON_EXIT = 40;
	protected static final int ID_BUTTON_RETRY = 50;
	
    public SurvivalScoreScreen()
    {
        //pause looping on game screen
        CGEngine.m_bPause = true;

        loadFromFile("/survivalscore_view.lrs");

        findByID(ID_BUTTON_EXIT).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_RETRY).SetChangeSizeOnSelect(1.2f);
        
        //set text survival score
        int nR = 0;
        // Each result is truncated to whole metres before it is shown and summed, so results 120.9
        // and 80.6 add to 200, not 201.
        for (int i = 0; i < 5; i++)
        {
        	((UIStaticText)findByID(i + ID_STATIC_STATS1)).setFontSize(45.0f);
        	((UIStaticText)findByID(i + ID_STATIC_STATS1)).setAlignment(6);
        	((UIStaticText)findByID(i + ID_STATIC_STATS1)).setText(ApplicationData.defaultFont.encodeDynamicString((int)(CGEngine.GetCharacter(i).GetResult())  + "m"));
        	nR += (int)(CGEngine.GetCharacter(i).GetResult());
        }
        // Only a strictly higher total replaces the best score, and a tie leaves it as it is.
        if (nR > CGUserCareer.m_nBestScore)
        	CGUserCareer.m_nBestScore = nR;
        
        ((UIStaticText)findByID(ID_STATIC_SCORE)).setFontSize(40.0f);
        ((UIStaticText)findByID(ID_STATIC_SCORE)).setAutoSize(true);
        ((UIStaticText)findByID(ID_STATIC_SCORE)).setAlignment(3);
    	((UIStaticText)findByID(ID_STATIC_SCORE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_YOURSCORE"));
        
    	((UIStaticText)findByID(ID_STATIC_SCORE_VALUE)).setFontSize(90.0f);
    	((UIStaticText)findByID(ID_STATIC_SCORE_VALUE)).setAutoSize(true);
    	((UIStaticText)findByID(ID_STATIC_SCORE_VALUE)).SetColor(248, 196, 4, 255);
    	((UIStaticText)findByID(ID_STATIC_SCORE_VALUE)).setAlignment(3);
    	((UIStaticText)findByID(ID_STATIC_SCORE_VALUE)).setText(ApplicationData.defaultFont.encodeDynamicString(nR + "m"));

        ((UIStaticText)findByID(ID_STATIC_HIGHSCORE)).setFontSize(40.0f);
        ((UIStaticText)findByID(ID_STATIC_HIGHSCORE)).setAutoSize(true);
        ((UIStaticText)findByID(ID_STATIC_HIGHSCORE)).setAlignment(3);
    	((UIStaticText)findByID(ID_STATIC_HIGHSCORE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TOPSCORE"));
        
    	((UIStaticText)findByID(ID_STATIC_HIGHSCORE_VALUE)).setFontSize(45.0f);
    	((UIStaticText)findByID(ID_STATIC_HIGHSCORE_VALUE)).setAutoSize(true);
    	((UIStaticText)findByID(ID_STATIC_HIGHSCORE_VALUE)).setAlignment(3);
    	((UIStaticText)findByID(ID_STATIC_HIGHSCORE_VALUE)).setText(ApplicationData.defaultFont.encodeDynamicString(CGUserCareer.m_nBestScore + "m"));

    	//set screen modal
        m_nModalScreen = 1;
        // The engine stays marked inactive and paused for as long as this screen is up.
        CGEngine.m_bGameActive = false;
        CGEngine.m_bPause = true;
        bDrawParent = false;
        
        //set transition on screen
        SetTransition(eTransitionType_None, eTransitionType_Black, 300);
    }

    public void onFocusBack()
    {
        super.onFocusBack();
        // Regaining focus puts the application back in game mode.
        ApplicationData.setGameMode();
    }
    
    public void drawBackground()
    {
    	// Alpha 0x88 (136 of 255) gives a black layer just over half opaque.
    	Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }
    
    public void onBack()
    {
    	// Back and exit both go to the loading menu, and they clear both engine flags so the game
    	// no longer counts as paused.
    	SetNextScreen(new LoadingMenuScreen(true));
    	readyForClose = true;
    	StartAnimationOut();
    	StartTransitionOut();
        CGEngine.m_bGameActive = false;
        CGEngine.m_bPause = false;
    }
    
    public void onUpdate(int deltaTimeInMs)
    {
    	super.onUpdate(deltaTimeInMs);
    }
    
    public boolean onTouchUpAction(int nID)
    {
        boolean bTouched = true;

        if (nID == ID_BUTTON_EXIT)
        {
        	//exit -> back to menu
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            onBack();
        }
        else if (nID == ID_BUTTON_RETRY)
        {
        	//change current engine mode to main menu
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            ApplicationData.setMainMenuMode();
            CGEngine.m_bGameActive = false;
            CGEngine.m_bPause = false;
            // With the parent cleared, the loading screen takes over without this screen keeping a
            // link to whatever was behind it.
            setParent(null);
            SetNextScreen(new LoadingScreen());
            readyForClose = true;
            StartTransitionOut();
            StartAnimationOut();
        }
        else
        {
            bTouched = false;
        }

        return bTouched;
    }
}
