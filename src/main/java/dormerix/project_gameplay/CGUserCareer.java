/*
 * Holds the player's career in static fields and persists them as one fixed-order binary record in
 * the "UserCareer" store. Load resets every field, reads the record over the defaults and enables
 * Save. Save writes the fields back in the same order, so the two methods must change together.
 * AddRank raises the rank and queues the unlock screens and achievements that belong to each new
 * rank.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.project_gui.NewUnlockScreen;
import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CGUserCareer
{
	public static final int	eMaxLevels						= 30;
	// Adventure
	protected static int	m_nAdventureLevel				= 0;
	/**
	 * Neither the nick nor the device platform is written by Save, so both are lost between runs.
	 */
	protected static String	m_szNick						= new String( "" );

	// Main
	protected static String	m_szDevicePlatform;
	public static int		m_nRank							= 1;

	/**
	 * Holds 100 level scores; IsGoodScore checks only entry 9.
	 */
	public static int[]		m_arrLevelScore					= new int[ 100 ];
	public static int		m_nMoney						= 0;
	public static int		m_nBestSurvivalScore;
	/**
	 * Stays null until Reset allocates its 10 entries, and Load relies on that.
	 */
	public static int[]		m_nBestTimedScore;
	public static int		m_nBestScore;
	/**
	 * Reset does not change this flag, so it keeps its earlier value when the store is empty or
	 * unreadable.
	 */
	public static boolean	m_nIsFullVersion;

	/**
	 * Save does nothing until Load has run, which stops defaults from overwriting a stored career.
	 */
	public static boolean	m_bReadyToSave					= false;
	public static boolean	m_bTutorial						= true;

	public static boolean[]	m_bHeroAvailable				= new boolean[ 3 ];
	public static int		m_nCurrentHero					= 0;
	public static int[]		m_nTutorialCounter				= new int[ 3 ];

	/**
	 * Its length, CGAchievements.eMaxAchievements, is part of the saved record.
	 */
	public static boolean[]	m_arrNewAchiParticle			= new boolean[ CGAchievements.eMaxAchievements ];

	/**
	 * Allocates new arrays for level scores, timed scores, heroes and tutorial counters, but
	 * reuses the achievement array; only hero 0 starts as available.
	 */
	public static void Reset()
	{
		m_nAdventureLevel = 0;
		m_szNick = "";
		m_szDevicePlatform = "";
		m_arrLevelScore = new int[ 100 ];
		for( int i = 0; i < 100; i++ )
			m_arrLevelScore[ i ] = 0;
		m_nMoney = 0;
		m_nRank = 1;

		m_nBestSurvivalScore = 0;
		m_nBestTimedScore = new int[ 10 ];
		for( int i = 0; i < 10; i++ )
			m_nBestTimedScore[ i ] = 0;
		m_bHeroAvailable = new boolean[ 3 ];
		m_bHeroAvailable[ 0 ] = true;
		m_bHeroAvailable[ 1 ] = false;
		m_bHeroAvailable[ 2 ] = false;
		m_nCurrentHero = 0;
		m_nTutorialCounter = new int[ 3 ];
		m_nTutorialCounter[ 0 ] = 0;
		m_nTutorialCounter[ 1 ] = 0;
		m_nTutorialCounter[ 2 ] = 0;
		m_bTutorial = true;
		m_nBestScore = 0;
		for( int i = 0; i < m_arrNewAchiParticle.length; i++ )
			m_arrNewAchiParticle[ i ] = false;
	}

	public static boolean IsGoodScore( int nScore )
	{
		// True only for a score strictly above entry 9; if entry 9 is 500, then 501 passes and 500
		// fails.
		if( nScore > m_arrLevelScore[ 9 ] )
			return true;
		return false;
	}

	public static void Load()
	{
		Reset();

		// Set before reading, so Save works even when the store is missing, empty or unreadable.
		m_bReadyToSave = true;

		BGStore pStore = BGStore.openStoreToRead( "UserCareer" );

		if( pStore != null )
		{
			try
			{
				DataInputStream dis = pStore.getInStream();
				// An empty store keeps the Reset defaults.
				if( dis != null && dis.available() > 0 )
				{
					// Adventure
					m_nAdventureLevel = dis.readInt();
					m_arrLevelScore = new int[ 100 ];
					for( int i = 0; i < 100; i++ )
						m_arrLevelScore[ i ] = dis.readInt();

					m_nMoney = dis.readInt();

					m_nBestSurvivalScore = dis.readInt();
					for( int i = 0; i < 10; i++ )
						m_nBestTimedScore[ i ] = dis.readInt();

					m_bTutorial = dis.readBoolean();

					m_nBestScore = dis.readInt();

					m_nIsFullVersion = dis.readBoolean();

					for( int i = 0; i < 3; i++ )
						m_bHeroAvailable[ i ] = dis.readBoolean();
					m_nCurrentHero = dis.readInt();
					m_nTutorialCounter[ 0 ] = dis.readInt();
					m_nTutorialCounter[ 1 ] = dis.readInt();
					m_nTutorialCounter[ 2 ] = dis.readInt();
					m_nRank = dis.readInt();

					for( int i = 0; i < m_arrNewAchiParticle.length; i++ )
						m_arrNewAchiParticle[ i ] = dis.readBoolean();
				}

				pStore.close();
			}
			catch( Exception e )
			{
				pStore.close();
				Log.DEBUG_LOG( 4, "Reading UserCareer from RS failed!" );

				// Clears values that a read which failed partway had already loaded.
				Reset();
			}
		}
	}

	public static void Save()
	{
		if( m_bReadyToSave == false || m_arrLevelScore == null )
			return;

		BGStore pStore = BGStore.openStoreToWrite( "UserCareer" );
		if( pStore == null )
			return;

		try
		{
			// Adventure
			DataOutputStream dos = pStore.getOutStream();

			// store adventure data
			dos.writeInt( m_nAdventureLevel );
			for( int i = 0; i < 100; i++ )
				dos.writeInt( m_arrLevelScore[ i ] );

			dos.writeInt( m_nMoney );

			dos.writeInt( m_nBestSurvivalScore );
			for( int i = 0; i < 10; i++ )
				dos.writeInt( m_nBestTimedScore[ i ] );

			dos.writeBoolean( m_bTutorial );

			dos.writeInt( m_nBestScore );

			dos.writeBoolean( m_nIsFullVersion );

			for( int i = 0; i < 3; i++ )
				dos.writeBoolean( m_bHeroAvailable[ i ] );
			dos.writeInt( m_nCurrentHero );
			dos.writeInt( m_nTutorialCounter[ 0 ] );
			dos.writeInt( m_nTutorialCounter[ 1 ] );
			dos.writeInt( m_nTutorialCounter[ 2 ] );
			dos.writeInt( m_nRank );

			for( int i = 0; i < m_arrNewAchiParticle.length; i++ )
				dos.writeBoolean( m_arrNewAchiParticle[ i ] );

			pStore.close();
		}
		catch( IOException e )
		{
			Log.DEBUG_LOG( 4, "Serialization of UserCareer failed!" );

			e.printStackTrace();
		}
	}

	public static void SetAdventureLevel( int nLvl )
	{
		m_nAdventureLevel = nLvl;
	}

	public static int GetAdventureLevel()
	{
		return m_nAdventureLevel;
	}

	public static void SetNick( String szNick )
	{
		m_szNick = szNick;
	}

	public static String GetNick()
	{
		return m_szNick;
	}

	public static void SetDevicePlatform( String strDevicePlatform )
	{
		m_szDevicePlatform = strDevicePlatform;
	}

	public static String GetDevicePlatform()
	{
		return m_szDevicePlatform;
	}

	/**
	 * Increments the rank first, so each branch tests the new rank; ranks 2 to 10 queue unlocks,
	 * rank 8 queues two, and ranks above 10 queue nothing.
	 */
	public static void AddRank()
	{
		m_nRank++;

		if( m_nRank == 2 )
		{
			NewUnlockScreen.AddNew( NewUnlockScreen.eUnlock_RocketPowerup );
		}
		else if( m_nRank == 3 )
		{
			NewUnlockScreen.AddNew( NewUnlockScreen.eUnlock_Mummy10 );
		}
		else if( m_nRank == 4 )
		{
			NewUnlockScreen.AddNew( NewUnlockScreen.eUnlock_Bubble1 );
		}
		else if( m_nRank == 5 )
		{
			NewUnlockScreen.AddNew( NewUnlockScreen.eUnlock_Mummy20 );
		}
		else if( m_nRank == 6 )
		{
			NewUnlockScreen.AddNew( NewUnlockScreen.eUnlock_BumpyDino );
		}
		else if( m_nRank == 7 )
		{
			NewUnlockScreen.AddNew( NewUnlockScreen.eUnlock_Mummy30 );
		}
		else if( m_nRank == 8 )
		{
			NewUnlockScreen.AddNew( NewUnlockScreen.eUnlock_FlyingDino );
			NewUnlockScreen.AddNew( NewUnlockScreen.eUnlock_Mummy40 );
		}
		else if( m_nRank == 9 )
		{
			NewUnlockScreen.AddNew( NewUnlockScreen.eUnlock_Bubble2 );
		}
		else if( m_nRank == 10 )
		{
			NewUnlockScreen.AddNew( NewUnlockScreen.eUnlock_Mummy60 );
		}

		// For example, going from 2 to 3 queues eUnlock_Mummy10 and also credits
		// eUpgradeMummyFirstTime.
		if( m_nRank == 3 )
		{
			CGAchievements.AddTaskValue( CGAchievements.eUpgradeMummyFirstTime, 1.0f );
		}
		if( m_nRank == 10 )
		{
			CGAchievements.AddTaskValue( CGAchievements.eUpgradeMymmyToMax, 1.0f );
		}
	}

	public static int GetRank()
	{
		return m_nRank;
	}
}
