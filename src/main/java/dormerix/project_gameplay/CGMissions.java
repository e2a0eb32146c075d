/*
 * Keeps a fixed table of nine mission tasks and three active slots that point into it, and tracks
 * progress, completion and saving. Load builds the tasks, reads a queue of tutorial missions from
 * a text file, then restores progress from the "Missions" store. RandMission fills an empty slot
 * from that queue first and then by random draw. AddTaskValue and CompleteMission move a slot to
 * completed. NewMissions rolls all three slots again once every slot is complete. Save writes the
 * same fields in the same order that Load reads them.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core.RandSync;
import dormerix.project_gui.MissionsPopup;
import dormerix.system.BGStore;
import dormerix.system.FileManager;
import dormerix.system.Options;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CGMissions
{
	
	/**
	 * Set to true by CompleteMission once all three active slots are complete; nothing in this
	 * class sets it back to false.
	 */
	public static boolean newRankState = false;

	
	/**
	 * Each id below equals the index its task gets in Reset, so GetTaskIndex(id) finds a task at
	 * that same index.
	 */
	public static final int	eBumpFromTrampolineN_SR	 				  = 0;
	public static final int	eCatchRocketN_SR		 				  = 1;
	public static final int	eCatchBubble1N_SR		 				  = 2;
	public static final int	eCatchBubble2N_SR 		 				  = 3;
	public static final int	eCatchWindFanN_SR 		 				  = 4;
	public static final int	eCatchDinoN_SR 			 				  = 5;
	
	public static final int	eReachNAnyDino								  = 6;	
	public static final int	eHitSlowDownN								  = 7;
	public static final int eDoNPerfectLaunch							  = 8;
	
	/**
	 * Sets the size of the task table and the upper bound for slot indices.
	 */
	public static final int eMaxMissions								  = 9;
	
	/**
	 * Total completions, counting skips; it is saved, restored and set to zero by Reset.
	 */
	public static int count = 0;
	//////////////////////////////////////////////////////////////////////////////////////////////////

	public static int[] currMission = {0, 0, 0};

	/**
	 * Built once by InitMissions; every other method indexes into it, so Load must run first.
	 */
	private static Task[]		missions = new Task[eMaxMissions];	
	/**
	 * Number of tutorial queue entries already handed out; RandMission moves through saveMission
	 * with it.
	 */
	private static int			missionCount = 0;
	
	public static void Init()
	{
		// Any slot outside 0..eMaxMissions-1, such as the -1 that Reset leaves, rolls all three
		// slots again, in order 0, 1, 2, so later rolls can avoid earlier picks.
		if ((currMission[0] < 0) || (currMission[1] < 0) || (currMission[2] < 0) ||
			(currMission[0] >= eMaxMissions) || (currMission[1] >= eMaxMissions) || (currMission[2] >= eMaxMissions))
		{
			RandMission(0);
			RandMission(1);
			RandMission(2);
		}
	}
	
	public static void Restart()
	{
		// Only unfinished active tasks are reset; completed ones keep their state.
		for (int i = 0; i < 3; i++)
		{
			if (!missions[currMission[i]].IsCompleted())
				missions[currMission[i]].Reset();
		}
	}
	
	private static void InitMissions()
	{
		for (int i = 0; i < missions.length; i++)
			missions[i] = new Task(); 

		Reset();


	}
	
	public static void Reset()
	{
		// The order of these calls matches the id constants, so the index equals the id.
		missions[0].Init(eBumpFromTrampolineN_SR,	"TID_MISSION_NAME_1","TID_MISSION_DESC_1", 1, 0, 0, 0, true);
		missions[1].Init(eCatchRocketN_SR,			"TID_MISSION_NAME_2",	"TID_MISSION_DESC_2",1, 1, 0, 0, true);
		missions[2].Init(eCatchBubble1N_SR,			"TID_MISSION_NAME_3",	"TID_MISSION_DESC_3",1, 1, 0, 0, true);
		missions[3].Init(eCatchBubble2N_SR,			"TID_MISSION_NAME_4",	"TID_MISSION_DESC_4",1, 1, 0, 0, true);
		missions[4].Init(eCatchWindFanN_SR,			"TID_MISSION_NAME_5",	"TID_MISSION_DESC_5",1, 1, 0, 0, true);
		missions[5].Init(eCatchDinoN_SR,			"TID_MISSION_NAME_6",	"TID_MISSION_DESC_6",1, 1, 0, 0, true);
		missions[6].Init(eReachNAnyDino,			"TID_MISSION_NAME_7",	"TID_MISSION_DESC_7",100, 100, 0, 0, true);
		missions[7].Init(eHitSlowDownN,				"TID_MISSION_NAME_8",	"TID_MISSION_DESC_8",1, 1, 0, 0, true);
		missions[8].Init(eDoNPerfectLaunch,			"TID_MISSION_NAME_9",	"TID_MISSION_DESC_9",1, 1, 0, 0,false);
		
		
		count = 0;
		missionCount = 0;
		// Setting slots to -1 makes the next Init roll new missions.
		for (int i = 0; i < 3; i++)
			currMission[i] = -1;
	}

	
	public static void NewMissions()
	{
		Init();
		int count = 0;
		for (int i = 0; i < 3; i++)
		{
			// Returns as soon as any slot is unfinished, so the block below runs only when all
			// three are complete.
			if (!missions[currMission[i]].IsCompleted())
				return;
			count++;
		}
		if (count == 3)
		{
			for (int i = 0; i < 3; i++)
			{
				// Each finished task gets a new target before its slot is rolled again, so a later
				// pick of the same task starts from a new goal.
				missions[currMission[i]].NewTarget();
				RandMission(i);				
			}
		}
	}
	
	
	///////////////////
	//structur to tutorial
////////////////////////////////////////////////
	private static List<MissionValue> 	saveMission = new ArrayList<MissionValue>();
	/**
	 * One tutorial entry from the missions file; maxMission is shared and holds the number of
	 * lines read.
	 */
	private static class MissionValue
	{
		public int id;
		public float targetValue;
		public static int maxMission = 0;

		public MissionValue()
		{
			this.id = 0;
			this.targetValue = 0;
		}
 
	};
///////////////////

	private static void RandMission(int id)
	{
		boolean findM = false;
		
		//earlier mission from TUTORIAL
		while (!findM && MissionValue.maxMission > missionCount)
		{
			int mID = missionCount;
			
			missions[saveMission.get(mID).id].SetTarget(saveMission.get(mID).targetValue);
			currMission[id] = saveMission.get(mID).id;
			missionCount++;
			
			findM = true;
		}
		
		// koniec misji od tutorial

		if (!findM)
		{
			
			boolean find = false;
			int startCompleteCount = 0;
			int rank = CGUserCareer.GetRank();
			int min = -1;
			
			currMission[id] = -1;

			// znalezienie rangi dla init
			while (startCompleteCount < 3)
			{
				startCompleteCount = 0;
				for (int i = 0; i < eMaxMissions; i++)
				{
					if (missions[i].GetRank() <= rank)
					{
						if (startCompleteCount == 0 || min > missions[i].GetCount())
							min = missions[i].GetCount();

						startCompleteCount++;
					}
				}
				if (startCompleteCount < 3)	// jak jest mniej misji niz 3 w tej randze to zwieksz range
					rank++;
			}

			int count_RandEror = 0;

			while (!find)
			{
				boolean randMission = false;
				
				// This local count shadows the field and counts the tasks that qualify in this
				// pass.
				int missionCount = 0;
				for (int i = 0; i < eMaxMissions; i++)
				{
					// A task qualifies when its count is at most min, its rank is at most rank,
					// and it is in no slot; with one match it is kept directly.
					if (min >= missions[i].GetCount() && rank >= missions[i].GetRank() && currMission[0] != i && currMission[1] != i && currMission[2] != i)
					{
						missionCount++;
						//oznaczenie misji ktora mozna brac, jak 1 mozna z automatu wybrac ta
						randMission = true;
						currMission[id] = i;	
				}	
			}
	
			if (missionCount > 1)
			{
				currMission[id] = -1;
				// Takes the r-th match; for example, matches 2, 5, 7 give missionCount 3, and r =
				// 1 skips 2 and picks 5.
				int r = RandSync.nextInt( missionCount );
				for (int i = 0; i < eMaxMissions; i++)
				{
					if (min >= missions[i].GetCount() && rank >= missions[i].GetRank() && currMission[0] != i && currMission[1] != i && currMission[2] != i)
					{
						if (r == 0)
						{
							randMission = true;
							currMission[id] = i;
							break;
						}
						else r--;
					}
				}
			}
	
			if (randMission)	//jak misja wybrana
				{
				
				//nie mozna brac misji ktora juz jest
				boolean unique = true;
				for (int i = 0; i < 3; i++)
					if (i != id)
					if (currMission[id] == currMission[i])
						unique = false;
				if (unique)
					find = true;
			}
			else
			{
				// With no match, both limits are raised so that the next pass admits more tasks.
				min++;
				rank++;
			}
	
				
			count_RandEror++;
			// After every 30 passes the limits are raised anyway, so the loop can move past a
			// state where it finds no match.
			if (count_RandEror >= 30)
			{
				count_RandEror = 0;
				// brak mozliwosci losowania zwieksz davnosc i range
				min++;
				rank++;
			}
		}
		}

		else return;
		
	}

	public static float GetMissionValue(int missID)
	{
		// Only the slot index is checked; the index stored in the slot is used as it is, so the
		// slots must hold valid values, as Init ensures.
		if (missID < 0 || missID > 2)
			return 0;
		return missions[currMission[missID]].GetValue();
	}

	public static float GetMissionTarget(int missID)
	{
		if (missID < 0 || missID > 2)
			return 0;
		return missions[currMission[missID]].GetTarget();
	}

	public static int GetMissionUnit(int missID)
	{
		if (missID < 0 || missID > 2)
			return 0;
		return missions[currMission[missID]].GetUnit();
	}
	
	public static String GetMissionName(int missID)
	{
		if (missID < 0 || missID > 2)
			return "";
		return missions[currMission[missID]].GetName();
	}
	
	public static String GetMissionDescription(int missID)
	{
		if (missID < 0 || missID > 2)
			return "";
		return missions[currMission[missID]].GetDescription();
	}
	
	public static int GetMissionID(int missID)
	{
		if (missID < 0 || missID > 2)
			return 0;
		return missions[currMission[missID]].GetID();
	}	
	/**
	 * Takes a task index, not a slot, and returns its slot 0-2, or -1 when the task is not active.
	 */
	public static int GetMissionIndex(int id)
	{
		for (int i = 0; i < 3; i++)
			if (currMission[i] == id)
				return i;
		return -1;
	}
	
	public static boolean IsMissionCompleted(int missID)
	{
		if (missID < 0 || missID > 2)
			return false;
		return missions[currMission[missID]].IsCompleted();
	}
	
	public static int GetAvailableMissions()
	{
		int count = 0;
		for (int i = 0; i < 3; i++)
			if (!IsMissionCompleted(i))
				count++;
		return count;
	}
	
	/**
	 * Linear search over GetID, so it works even if ids and indices ever differ.
	 */
	private static int GetTaskIndex(int id)
	{
		for (int i = 0; i < eMaxMissions; i++)
			if (missions[i].GetID() == id)
				return i;
		return -1;
	}
	
	public static float GetTaskValue(int id)
	{
		int index = GetTaskIndex(id);
		if (index >= 0)
			return missions[index].GetValue();
		return 0.0f;
	}

	public static float GetTaskTarget(int id)
	{
		int index = GetTaskIndex(id);
		if (index >= 0)
			return missions[index].GetTarget();
		return 0.0f;
	}
	
	public static int GetTaskUnit(int id)
	{
		int index = GetTaskIndex(id);
		if (index >= 0)
			return missions[index].GetUnit();
		return 0;
	}
	
	public static String GetTaskName(int id)
	{
		int index = GetTaskIndex(id);
		if (index >= 0)
			return missions[index].GetName();
		return "";
	}
	
	public static String GetTaskDescription(int id)
	{
		int index = GetTaskIndex(id);
		if (index >= 0)
			return missions[index].GetDescription();
		return "";
	}
	
	public static void AddTaskValue(int id, float value)
	{
		
		// Maps a task id to a task index and then to a slot; inactive tasks get nothing. For
		// example, id 5 with slots {2,5,7} gives slot 1.
		int missID = GetMissionIndex(GetTaskIndex(id));
		if (missID >= 0)
		{	
			missions[currMission[missID]].AddValue(value);
			// CompleteMission returns early for tasks already complete, so further values after
			// completion have no effect.
			if(missions[currMission[missID]].CheckTask())
				CompleteMission(missID);
		}
	}
	
	
	public static void ResetTaskValue(int id)
	{
		int missID = GetMissionIndex(GetTaskIndex(id));
		if (missID >= 0)
			missions[currMission[missID]].Reset();
	}

	public static void SkipMission(int missID)
	{
		// Counts as a completion but shows no popup and does not check for a new rank.
		if 	(missID >= 0 && missID < 3)
		{
			missions[currMission[missID]].SetCompleted(true);
			count++;
			Init();
			
			missions[currMission[missID]].Reset();
		}
	}
	
	public static void CompleteMission(int missID)
	{
		// Already completed slots return at once, so count is not raised twice.
		if (missID < 0 || missID >= 3 || missions[currMission[missID]].IsCompleted())
			return;
		missions[currMission[missID]].SetCompleted(true);
		count++;

		if (ApplicationData.isInGameMode())
		{
			// mission popup zawsze
			MissionPopup.NewMission(ApplicationData.lp.replaceString(Options.languageID, missions[currMission[missID]].GetName(), "%d", "" + (int)missions[currMission[missID]].GetTarget()));
		}
		
		// Marks the slot so the missions popup shows it as new.
		MissionsPopup.m_nShowMission = 1;
		MissionsPopup.m_arrNewMissions[missID] = true;
		
		int count = 0;
		for (int i = 0; i < 3; i++)
		{
			if (missions[currMission[i]].IsCompleted())
				count++;
		}

		if (count == 3)	
			newRankState = true;


		// Init changes slots only when one is out of range; the task in this slot is then reset.
		Init();
		missions[currMission[missID]].Reset();
	}

	protected static boolean	m_bLoaded		= false;

	public static void Load()
	{
		// InitMissions calls Reset, so an empty or missing store leaves default tasks and empty
		// slots.
		InitMissions();
		GetDataFromFile("missions.txt");
		
		BGStore store = BGStore.openStoreToRead("Missions");
		if(store == null)
		{
			System.out.println("No Missions store!!!!!!!!!!!!!!!!!!!!!!!");
			
			m_bLoaded = true;
			Reset();
			return;
		}
		
		
		DataInputStream inputStream;
		try
		{
			inputStream = store.getInStream();
			// An empty stream keeps the defaults; otherwise the field order must match Save
			// exactly.
			if(inputStream != null && inputStream.available() > 0)
			{
				for (int i = 0; i < eMaxMissions; i++)
				{
					missions[i].SetTarget(inputStream.readFloat());
					missions[i].SetValue(inputStream.readFloat());
					missions[i].SetCompleted(inputStream.readBoolean());
				}
				for (int i = 0; i < 3; i++)
					currMission[i] = inputStream.readInt();
				count = inputStream.readInt();
				missionCount = inputStream.readInt();
			}
			
			store.close();
			m_bLoaded = true;
		} catch (Exception e)
		{
			store.close();
			Log.DEBUG_LOG(4, "Reading Missions from RS failed!");
			Reset();
			m_bLoaded = true;
		}
	}

	public static void Save()
	{
		// Stops defaults from overwriting the stored progress before Load has run.
		if(!m_bLoaded)
		{
			System.out.println("No Missions loaded!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}
			
		
		BGStore store = BGStore.openStoreToWrite("Missions");
		if(store == null)
			return;
		
		
		DataOutputStream outputStream;
		try
		{
			outputStream = store.getOutStream();
			
			for (int i = 0; i < eMaxMissions; i++)
			{
				outputStream.writeFloat(missions[i].GetTarget());
				outputStream.writeFloat(missions[i].GetValue());
				outputStream.writeBoolean(missions[i].IsCompleted());
			}
			for (int i = 0; i < 3; i++)
				outputStream.writeInt(currMission[i]);
			outputStream.writeInt(count);
			outputStream.writeInt(missionCount);
			store.close();
		} catch (IOException ioe)
		{
			Log.DEBUG_LOG(4, "Serialization of Missions failed!");
			ioe.printStackTrace();
			return;
		}

	}

	/**
	 * Fills saveMission with tutorial entries from a text file, reading the packaged file first
	 * and the URL form second.
	 */
	public static void GetDataFromFile(String filename)
	{

		Vector vector = new Vector();
		InputStream is = null;
		StringBuffer sb;
		try
		{
			is = FileManager.OpenFile(filename);
			if (is == null)
				is = FileManager.OpenURLFile(filename);
			if (is == null)
				return;
			sb = new StringBuffer();

			do
			{
				// Reads byte by byte; each byte becomes one char.
				int ch = is.read();
				if (ch == -1)
					break;
				sb.append((char) ch);
			} while (true);

			// split into lines, a line break is taken as two characters
			StringBuffer sub = new StringBuffer();
			int nLength = sb.length();
			for (int i = 0; i < nLength; i++)
			{
				char c = sb.charAt(i);
				if (c == '\r' || c == '\n')
				{

					String s = sub.toString();
					vector.addElement(s);
					// Clears sub; StringBuffer.delete caps an end index past the length.
					sub.delete(0, sb.length());
					i++;
					continue;
				}
				sub.append(c);
			}
			if (sub.length() > 0)
			{
				String s = sub.toString();
				vector.addElement(s);
				sub.delete(0, sb.length());
			}
		} catch (IOException e)
		{
			System.out.println("Error1 missions reading");
			e.printStackTrace();
			return;
		} finally
		{
			if (is != null)
				try { is.close(); } catch (IOException e) {}
		}
		

		MissionValue.maxMission = vector.size();
		for (int i = 0; i < MissionValue.maxMission; i++)
		{
		

			// Always parses the first remaining line and then removes it; spaces, tabs and '/' all
			// split, so "5 10 //x" gives ["5","10","x"].
			String[] values = ((String) vector.elementAt(0)).split("[ \t//]+");

			MissionValue entry = new MissionValue();

			
			// The id is read only when the line has two or more tokens, and the target only when
			// it has three or more; otherwise they stay 0.
			if (values.length > 1)
			entry.id = Integer.parseInt(values[0]);
			
			if (values.length > 2)
			entry.targetValue = Float.parseFloat(values[1]);

			
			saveMission.add(entry);
			vector.remove(0);
		
		}
		vector.clear();
		
	
	}

}
