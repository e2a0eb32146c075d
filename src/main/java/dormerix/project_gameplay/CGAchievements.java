/*
 * Keeps a fixed table of 26 achievement tasks in a static array, each with a target, a progress
 * value, a completed flag and a count, which Load and Save persist in the "Achievements" store.
 * Callers address tasks by ID through accessors that find the slot by linear search and return 0,
 * an empty string or false when no slot matches. AddTaskValue adds progress, and once the task's
 * own check passes, CompleteAchievement marks it done, shows a popup in game mode and feeds the
 * all-complete task when every other task is done. Load must run before Init or any task call,
 * because only Load creates the Task objects, and Save writes nothing until Load has run.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CGAchievements
{
	public static final int eFirstPerfectLaunch		= 0;
	public static final int eFlyLessXMeter			= 1;
	public static final int eUpgradeMummyFirstTime	= 2;
	public static final int eSpend10MinutesInAir	= 3;
	public static final int eSpend20MinutesInAir	= 4;
	public static final int eSpend60MinutesInAir	= 5;
	public static final int ePlayOver10m			= 6;
	public static final int ePlayOver60m			= 7;
	public static final int ePlayOver3h				= 8;
	public static final int eLaunchDino50			= 9;
	public static final int eLaunchDino200			= 10;
	public static final int eLaunchDino500			= 11;
	public static final int eCatchWindFanN			= 12;
	public static final int eHitSlowDownN			= 13;
	public static final int eCatchRocketN			= 14;
	public static final int eCatchBubble1N			= 15;
	public static final int eCatchBubble2N			= 16;
	public static final int eBumpFromTrampolineN	= 17;
	public static final int eCatchDinoN				= 18;
	public static final int eDo10PerfectLaunch		= 19;
	public static final int eDo50PerfectLaunch		= 20;
	public static final int eBeSeenByUFO			= 21;
	public static final int eReach500AllDinos		= 22;
	public static final int eReach1000AllDinos		= 23;
	public static final int eUpgradeMymmyToMax		= 24;
	public static final int eCompleteAllAchi		= 25;

	/**
	 * Sizes the array and every loop; all task constants above must stay below it.
	 */
	public static final int eMaxAchievements		= 26;

	/**
	 * Slots stay null until InitAchievements, reached only through Load, fills them.
	 */
	private static Task[] achievements = new Task[eMaxAchievements];
	
	public static float m_nPrevScore = 0;
	
	/**
	 * Set on every exit path of Load. Save checks it so that default values are never written over
	 * stored progress before that progress has been read.
	 */
	protected static boolean m_bLoaded = false;
	
	/**
	 * Calls Reset on each existing Task; this throws NullPointerException if Load has not created
	 * them yet. It also runs after every new completion.
	 */
	public static void Init()
	{
		for ( int i = 0; i < eMaxAchievements; ++i)
		{
			achievements[i].Reset();
		}
	}
	
	private static void InitAchievements()
	{
		for (int i = 0; i < achievements.length; ++i)
			achievements[i] = new Task();
		// Reset must follow creation so that each new Task gets its ID and text keys.
		Reset();
	}
	
	/**
	 * Re-initialises every slot with its own index as ID, its name and description text keys and a
	 * per-task number as the fourth argument; the remaining arguments are zero or false for all
	 * 26.
	 */
	public static void Reset()
	{
		achievements[eFirstPerfectLaunch].		Init(eFirstPerfectLaunch,		"TID_ACHI_NAME_15",		"TID_ACHI_DESC_15",		1,		0, 0,0,false);
		achievements[eFlyLessXMeter].			Init(eFlyLessXMeter,			"TID_ACHI_NAME_2",		"TID_ACHI_DESC_2",		1,		0, 0,0,false);
		achievements[eUpgradeMummyFirstTime].	Init(eUpgradeMummyFirstTime,	"TID_ACHI_NAME_18",		"TID_ACHI_DESC_18",		1,		0, 0,0,false);
		achievements[eSpend10MinutesInAir].		Init(eSpend10MinutesInAir,		"TID_ACHI_NAME_3",		"TID_ACHI_DESC_3",		10,		0, 0,0,false);
		achievements[eSpend20MinutesInAir].		Init(eSpend20MinutesInAir,		"TID_ACHI_NAME_4",		"TID_ACHI_DESC_4",		20,		0, 0,0,false);
		achievements[eSpend60MinutesInAir].		Init(eSpend60MinutesInAir,		"TID_ACHI_NAME_5",		"TID_ACHI_DESC_5",		60,		0, 0,0,false);
		achievements[ePlayOver10m].				Init(ePlayOver10m,				"TID_ACHI_NAME_23",		"TID_ACHI_DESC_23",		10,		0, 0,0,false);
		achievements[ePlayOver60m].				Init(ePlayOver60m,				"TID_ACHI_NAME_24",		"TID_ACHI_DESC_24",		60,		0, 0,0,false);
		achievements[ePlayOver3h].				Init(ePlayOver3h,				"TID_ACHI_NAME_25",		"TID_ACHI_DESC_25",		180,	0, 0,0,false);
		achievements[eLaunchDino50].			Init(eLaunchDino50,				"TID_ACHI_NAME_20",		"TID_ACHI_DESC_20",		50,		0, 0,0,false);
		achievements[eLaunchDino200].			Init(eLaunchDino200,			"TID_ACHI_NAME_21",		"TID_ACHI_DESC_21",		200,	0, 0,0,false);
		achievements[eLaunchDino500].			Init(eLaunchDino500,			"TID_ACHI_NAME_22",		"TID_ACHI_DESC_22",		500,	0, 0,0,false);
		achievements[eCatchWindFanN].			Init(eCatchWindFanN,			"TID_ACHI_NAME_10",		"TID_ACHI_DESC_10",		100,	0, 0,0,false);
		achievements[eHitSlowDownN].			Init(eHitSlowDownN,				"TID_ACHI_NAME_14",		"TID_ACHI_DESC_14",		100,	0, 0,0,false);
		achievements[eCatchRocketN].			Init(eCatchRocketN,				"TID_ACHI_NAME_7",		"TID_ACHI_DESC_7",		100,	0, 0,0,false);
		achievements[eCatchBubble1N].			Init(eCatchBubble1N,			"TID_ACHI_NAME_8",		"TID_ACHI_DESC_8",		100,	0, 0,0,false);
		achievements[eCatchBubble2N].			Init(eCatchBubble2N,			"TID_ACHI_NAME_9",		"TID_ACHI_DESC_9",		100,	0, 0,0,false);
		achievements[eBumpFromTrampolineN].		Init(eBumpFromTrampolineN,		"TID_ACHI_NAME_1",		"TID_ACHI_DESC_1",		30,	0, 0,0,false);
		achievements[eCatchDinoN].				Init(eCatchDinoN,				"TID_ACHI_NAME_11",		"TID_ACHI_DESC_11",		100,	0, 0,0,false);
		achievements[eDo10PerfectLaunch].		Init(eDo10PerfectLaunch,		"TID_ACHI_NAME_16",		"TID_ACHI_DESC_16",		50,		0, 0,0,false);
		achievements[eDo50PerfectLaunch].		Init(eDo50PerfectLaunch,		"TID_ACHI_NAME_17",		"TID_ACHI_DESC_17",		100,	0, 0,0,false);
		achievements[eBeSeenByUFO].				Init(eBeSeenByUFO,				"TID_ACHI_NAME_6",		"TID_ACHI_DESC_6",		10,	0, 0,0,false);
		achievements[eReach500AllDinos].		Init(eReach500AllDinos,			"TID_ACHI_NAME_12",		"TID_ACHI_DESC_12",		1,		0, 0,0,false);
		achievements[eReach1000AllDinos].		Init(eReach1000AllDinos,		"TID_ACHI_NAME_13",		"TID_ACHI_DESC_13",		1,		0, 0,0,false);
		achievements[eUpgradeMymmyToMax].		Init(eUpgradeMymmyToMax,		"TID_ACHI_NAME_19",		"TID_ACHI_DESC_19",		1,		0, 0,0,false);
		achievements[eCompleteAllAchi].			Init(eCompleteAllAchi,			"TID_ACHI_NAME_26",		"TID_ACHI_DESC_26",		1,		0, 0,0,false);
	}
	
	/**
	 * Picks the next tier threshold from how many times the task has completed. Example:
	 * eCatchRocketN with count 1 gets target 3, and with count 7 it is clamped to tier 2 and gets
	 * 5.
	 */
	private static void SetAchievementsTarget(int nIdx)
	{
		int val = achievements[nIdx].GetCount();
		int[] t = {0,0,0};
		// Only three tiers exist, so any count above 2 reuses the last one.
		if (val > 2) val = 2;
		
		// Tasks not matched here keep {0,0,0}, so their target becomes 0.
		if (nIdx == eBumpFromTrampolineN) { t[0] = 30000; t[1] = 200000; t[2] = 1000000; } else
		if (nIdx == eFlyLessXMeter) { t[0] = 3000; t[1] = 20000; t[2] = 200000; } else
		if (nIdx == eSpend10MinutesInAir) { t[0] = 15; t[1] = 100; t[2] = 600; } else
		if (nIdx == eSpend20MinutesInAir) { t[0] = 100; t[1] = 800; t[2] = 2500; } else
		if (nIdx == eSpend60MinutesInAir) { t[0] = 1; t[1] = 2; t[2] = 3; } else
		if (nIdx == eBeSeenByUFO) { t[0] = 1; t[1] = 2; t[2] = 4; } else
		if (nIdx == eCatchRocketN) { t[0] = 2; t[1] = 3; t[2] = 5; } else
		if (nIdx == eCatchBubble1N) { t[0] = 50; t[1] = 100; t[2] = 300; } else
		if (nIdx == eCatchBubble2N) { t[0] = 8; t[1] = 40; t[2] = 120; } else
		if (nIdx == eCatchWindFanN) { t[0] = 5; t[1] = 30; t[2] = 50; } 
		
		
		achievements[nIdx].SetTarget(t[val]);
	}
	
	/**
	 * Linear scan comparing each Task's ID; the first match wins, and -1 means the ID is unknown.
	 */
	private static int GetTaskIndex(int id)
	{
		int result = -1;
		for (int i = 0; i < eMaxAchievements; ++i)
		{
			if ( achievements[i].GetID() == id )
			{
				result = i;
				break;
			}
		}
		return result;
	}
	
	public static float GetTaskValue(int id)
	{
		int idx = GetTaskIndex(id);
		if ( idx >= 0 )
			return achievements[idx].GetValue();
		return 0;
	}
	
	/**
	 * The cast truncates a fractional target, so 2.9 reads as 2.
	 */
	public static int GetTaskTarget(int id)
	{
		int idx = GetTaskIndex(id);
		if ( idx >= 0 )
			return (int)achievements[idx].GetTarget();
		return 0;
	}
	
	public static int GetTaskUnit(int id)
	{
		int idx = GetTaskIndex(id);
		if ( idx >= 0 )
			return achievements[idx].GetUnit();
		return 0;
	}
	
	public static int GetTaskCount(int id)
	{
		int idx = GetTaskIndex(id);
		if ( idx >= 0 )
			return achievements[idx].GetCount();
		return 0;
	}
	
	public static String GetTaskName(int id)
	{
		int idx = GetTaskIndex(id);
		if ( idx >= 0 )
			return achievements[idx].GetName();
		return "";
	}
	
	public static String GetTaskDescription(int id)
	{
		int idx = GetTaskIndex(id);
		if ( idx >= 0 )
			return achievements[idx].GetDescription();
		return "";
	}
	
	/**
	 * Unknown IDs are ignored. The completion check runs after each addition, and
	 * CompleteAchievement itself ignores tasks already marked complete.
	 */
	public static void AddTaskValue(int id, float value)
	{
		int idx = GetTaskIndex(id);
		if ( idx >= 0 )
		{
			achievements[idx].AddValue(value);
			if ( achievements[idx].CheckTask() == true)
			{
				CompleteAchievement(id);
			}
		}
	}
	
	public static void ResetTaskValue(int id)
	{
		int idx = GetTaskIndex(id);
		if ( idx >= 0 )
		{
			achievements[idx].Reset();
		}
	}
	
	/**
	 * Sorts tasks into three reward groups. Any index not listed, including the all-complete task,
	 * falls back to type 0, the same as the first group.
	 */
	public static int GetRewardType(int idx)
	{
		int r = 0;
		if (idx == eBumpFromTrampolineN || 
			idx == eSpend20MinutesInAir ||
			idx == eCatchRocketN)
		{
			r = 0;
		} else 
		if (idx == eFlyLessXMeter ||
			idx == eSpend60MinutesInAir ||
			idx == eCatchBubble1N)
		{
			r = 1;
		} else
		if (idx == eSpend10MinutesInAir ||
			idx == eBeSeenByUFO ||
			idx == eCatchBubble2N ||
			idx == eCatchWindFanN)
		{
			r = 2;
		} 
		
		return r;
	}
	
	/**
	 * Takes a slot index, not an ID, with no bounds check. Example: eCatchBubble2N is type 2, so
	 * with count 1 it yields 3000. A count above 2 yields 0.
	 */
	public static int GetRewardValue(int idx)
	{
			int rank = achievements[idx].GetCount(); 
			int t = GetRewardType(idx);
			int val = 0;
			if ( t == 0 )
			{	
				if ( rank == 0 ) val = 2; else if ( rank == 1 ) val = 10; else if ( rank == 2 ) val = 25;
			} else
			if ( t == 1 )
			{
				if ( rank == 0 ) val = 1; else if ( rank == 1 ) val = 5; else if ( rank == 2 ) val = 20;
			} else
			if ( t == 2 )
			{
				if ( rank == 0 ) val = 300; else if ( rank == 1 ) val = 3000; else if ( rank == 2 ) val = 15000;
			}
			return val;
	}
	
	private static void AddReward(int index)
	{		
		int t = GetRewardType(index);
		int val = GetRewardValue(index);
	}
	
	/**
	 * Resolves the ID to a slot and does nothing for unknown or already completed tasks, so each
	 * task pays its reward and raises its popup once.
	 */
	private static void CompleteAchievement(int id)
	{
		int idx = GetTaskIndex(id);
		if ( idx >= 0 )
		{
			if (achievements[idx].IsCompleted() == false)
			{
				AddReward(idx);
				achievements[idx].SetCompleted(true);
				// Counts completed slots after this one is marked, so the current task is
				// included.
				int comperedCount = 0;
				for (int i = 0; i < eMaxAchievements; ++i)
				{
					if ( achievements[i].IsCompleted() ) comperedCount++;
				}
				// Fires only on the completion that makes the count exactly 25 (eCompleteAllAchi),
				// that is when every other task is done. It re-enters AddTaskValue and may complete
				// eCompleteAllAchi within this same call.
				if ( comperedCount == eCompleteAllAchi ) AddTaskValue(eCompleteAllAchi, 1.0f);
					// This statement and the Init call after it run on every new completion, not
					// only under the count check above; the popup receives the slot index.
					if ( ApplicationData.isInGameMode() )
						AchievementPopup.NewAchievement(idx);
		
					Init();
			}
		}
	}
	
	public static boolean IsAchievementCompleted(int id)
	{
		int idx = GetTaskIndex(id);
		if ( idx >= 0 )
			return achievements[idx].IsCompleted();
		return false;
	}
	
	/**
	 * Starts from fresh default tasks, then overwrites them with 26 stored records. A missing
	 * store or an empty stream leaves the defaults in place.
	 */
	public static void Load()
	{
				InitAchievements();
				BGStore sm = BGStore.openStoreToRead("Achievements");

				if(sm==null) {
					System.out.println("No Achievements store!!!!!!!!!!!!!!!!!!!!!!!");						
					m_bLoaded = true;
					return;
				}
				DataInputStream in;
				try {
					in = sm.getInStream();
				
					// available() of 0 means nothing was ever saved, so the defaults stand.
					if ( in != null && in.available() > 0)
					{
						// Record order is target, value, completed, count; it must match Save
						// exactly, or every following field shifts.
						for ( int i = 0; i < eMaxAchievements; ++i)
						{
							achievements[i].SetTarget(in.readFloat());
							achievements[i].SetValue(in.readFloat());
							achievements[i].SetCompleted(in.readBoolean());
							achievements[i].SetCount(in.readInt());
						}
					}
					sm.close();
				}
				catch (Exception e)
				{
					sm.close();
					Log.DEBUG_LOG(4, "Reading Achievements from RS failed!");
					// A read failure partway through may have overwritten only some slots, so
					// Reset puts all of them back to defaults.
					Reset();
					m_bLoaded = true;
					return;
				}
				m_bLoaded = true;
	}
	
	/**
	 * Does nothing before Load has run. If the store cannot be opened for writing, it returns
	 * silently.
	 */
	public static void Save()
	{
		if(m_bLoaded==false) {
			System.out.println("No Achievements loaded!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}
		
			   BGStore sm = BGStore.openStoreToWrite("Achievements");
				if(sm == null) {
					return;
				}
				DataOutputStream out;
				try {
					out = sm.getOutStream();
				
					// Each record is 4 + 4 + 1 + 4 = 13 bytes in DataOutputStream encoding, so 26
					// tasks write 338 bytes.
					for ( int i = 0; i < eMaxAchievements; ++i)
					{
						out.writeFloat(achievements[i].GetTarget());
						out.writeFloat(achievements[i].GetValue());
						out.writeBoolean(achievements[i].IsCompleted());
						out.writeInt(achievements[i].GetCount());
					}
					sm.close();
					
					return;
				}
				catch (IOException e) {
					Log.DEBUG_LOG(4, "Serialization of Achievements failed!");
					e.printStackTrace();
				}
	 }
	}
