/*
 * Announces a rank-up. The constructor raises the career rank and calls CGMissions.NewMissions,
 * then shows the updated rank. onBack clears CGMissions.newRankState and replaces this screen, on
 * the same parent, with NewUnlockScreen when unlocks are queued and with MissionsPopup otherwise.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGMissions;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class NewRankScreen extends UIScreen{
	
	private static final int ID_STATIC_TITLE = 60;
	private static final int ID_STATIC_RANK = 110;
	private static final int ID_BUTTON_BACK = 61;
	
	public NewRankScreen()
	{
		 loadFromFile("/new_rank_view.lrs");
		 findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.1f);
		 
		 m_nModalScreen = 1;
		 bDrawParent = true;
	
		 // These calls are side effects of construction, so each NewRankScreen built raises the
		 // rank once; the rank text below reads the updated value.
		 CGUserCareer.AddRank();
		 CGMissions.NewMissions();
		 
		 UIStaticText statTitle = (UIStaticText)findByID(ID_STATIC_TITLE);
	     statTitle.setFontSize(70);
	     statTitle.setAutoSize(true);
	     statTitle.SetColor(248, 196, 4, 255);
	     statTitle.setAlignment(3);
	     statTitle.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_NEW_RANK"));
	     
	     UIStaticText statRank = (UIStaticText)findByID(ID_STATIC_RANK);
	     statRank.setFontSize(100);
	     statRank.setAutoSize(true);
	     statRank.setAlignment(3);
	     statRank.setText(ApplicationData.defaultFont.encodeDynamicString("" + CGUserCareer.GetRank()));
	}
	
	@Override
	public boolean onTouchUpAction(int nID) {
        boolean bFound = false;

        switch (nID) {
            case ID_BUTTON_BACK: {
            	onBack();
                bFound = true;
                break;
            }
        }

        return bFound;
    }
	
	@Override
    public void onBack() {

        // Cleared before moving on, so the MissionsPopup at the end of the chain takes its closing
        // path instead of opening another NewRankScreen.
        CGMissions.newRankState = false;
        // A queue of unlocks is shown first, one screen per entry; NewUnlockScreen then leads on
        // to MissionsPopup itself.
        if (NewUnlockScreen.GetUnlockSize() > 0 )
        {
            UIScreen.SetNextScreen(new NewUnlockScreen());
            UIScreen.GetNextScreen().setParent(UIScreen.GetCurrentScreen().getParent());
	        
	        UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());
        }
        else
        {
            UIScreen.SetNextScreen(new MissionsPopup());
            UIScreen.GetNextScreen().setParent(UIScreen.GetCurrentScreen().getParent());
        	
        	UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());
        }
    }
}
