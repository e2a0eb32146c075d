/*
 * Plays the game's audio and drives vibration through three separate paths. Numbered effects go to
 * SoundEngine, gated by Options.SoundOnOff. Named asset sounds are loaded into a shared SoundPool,
 * cached by name and started once their asynchronous load finishes. A single looping MediaPlayer
 * carries music. The pool, the name cache, the list of started streams and the pending-load table
 * are static state shared by every path. Named sounds, music and vibration read m_AppActivity, so
 * it has to be set first; Destroy releases the pool and Init builds a new one.
 */
package dormerix.project_gameplay;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import dormerix.system.Options;
import dormerix.system.Platform;
import dormerix.system.SoundEngine;

import com.baltoro.rocketdino.R;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CGSoundSystem
{

	/**
	 * Gates initMusicPlayer and PlayMusic in addition to the player's Options.MusicOnOff setting.
	 */
	public static boolean		m_bMusicEnabled	= true;
	/**
	 * Context used to open assets, create music players and look up the vibrator.
	 */
	public static Activity		m_AppActivity	= null;

	public static void Init()
	{
		System.out.println( "Sound system initialization" );
		// Builds a pool only after Destroy has cleared it, so a repeated Init keeps the existing
		// pool and its cached ids.
		if( sp == null )
			sp = new SoundPool( MAX_NUM_CONCURENT_STREAMS, AudioManager.STREAM_MUSIC, 0 );
	}

	public static void Destroy()
	{
		System.out.println( "Sound system deinitialization" );

		// The cached ids belong to this pool; Init makes a new one.
		if( sp != null )
			sp.release();
		sp = null;
		soundsCache.clear();
		streams.clear();
		pendingLoops.clear();
	}

	public static void Play( int nSound, boolean loop )
	{

		if( Options.SoundOnOff )
		{
			// Scales the float volume to the integer SoundEngine takes; for example, 0.75 becomes
			// 75, and the cast truncates any fraction.
			SoundEngine.playSound( nSound, (int)( Options.SoundVolume * 100 ), loop );
		}
	}

	/**
	 * The caller gives the volume already on SoundEngine's integer scale, so it is not scaled
	 * here.
	 */
	public static void Play( int nSound, int vol, boolean loop )
	{
		if( Options.SoundOnOff )
		{
			SoundEngine.playSound( nSound, vol, loop );
		}
	}

	public static void PlayLooped( String szName )
	{
		// Names shorter than three characters are ignored; this is the only public entry to the
		// pool path, and it always loops.
		if( Options.SoundOnOff )
			if( szName != null && ( szName.length() >= 3 ) )
				playSoundInternal( szName, true );
	}

	public static void StopAll()
	{
		SoundEngine.stopAllSounds();

		try
		{
			Enumeration< Integer > elements = streams.elements();
			Integer streamID = null;
			while( elements.hasMoreElements() )
			{
				streamID = elements.nextElement();
				// Stops each pool stream that playLoaded recorded since the last clear.
				sp.stop( streamID );
			}
			streams.clear();
			// Dropping the pending entries means a sound still loading does not start when its
			// load completes, because onLoaded finds no entry.
			pendingLoops.clear();
		}
		catch( Exception e )
		{
			e.printStackTrace();
			System.out.println( "CGSound:StopAll() - FAILED" );
		}
	}

	// -------------------------------------------------------------------------------------
	// SOUND INTERFACE for simaltaneous playing
	private static final int								MAX_NUM_CONCURENT_STREAMS	= 10;
	/**
	 * At most 10 pool streams play at once. The pool is built at class load, and again by Init
	 * after Destroy.
	 */
	private static SoundPool								sp							= new SoundPool( MAX_NUM_CONCURENT_STREAMS, AudioManager.STREAM_MUSIC,
																										0 );
	private static Hashtable< String, Integer >				soundsCache					= new Hashtable< String, Integer >();
	private static MediaPlayer								musicPlayer					= null;
	// streams started since the last StopAll, and sounds still loading with their loop flag
	private static Vector< Integer >						streams						= new Vector< Integer >();
	private static Hashtable< Integer, Boolean >			pendingLoops				= new Hashtable< Integer, Boolean >();

	private static final SoundPool.OnLoadCompleteListener	onLoaded					= new SoundPool.OnLoadCompleteListener()
	{
		public void onLoadComplete( SoundPool pool, int sampleId, int status )
		{
			Boolean looped;
			// the pool reports on its own looper, which may run before put below
			synchronized( pendingLoops )
			{
				// Remove both reads and clears the entry, so each load starts playback at most
				// once.
				looped = pendingLoops.remove( sampleId );
			}
			// A nonzero status means the load failed, so nothing plays; its id still stays in
			// soundsCache.
			if( status == 0 && looped != null )
				playLoaded( sampleId, looped );
		}
	};

	// Loop -1 repeats until stopped and 0 plays once; priority 1, normal rate. StopAll stops the
	// stream.
	private static void playLoaded( int id, boolean looped )
	{
		// sp.play returns a stream id, which is kept so StopAll can stop the stream; the same
		// volume goes to both channels.
		streams.add( sp.play( id, Options.SoundVolume, Options.SoundVolume, 1, looped ? -1 : 0, 1.0f ) );
	}

	private static void playSoundInternal( String szName, boolean looped )
	{
		if( szName == null )
		{
			System.out.println( "CGSound:playSoundInternal() - FAILED. Can not play null name sound!" );
			return;
		}
		try
		{
			Integer soundID = soundsCache.get( szName );
			if( soundID == null ) // not yet loaded
			{
				try
				{
					AssetFileDescriptor afd = m_AppActivity.getAssets().openFd( szName );

					// The ID is cached when loading starts, so later calls skip loading. A
					// failed openFd caches nothing, so the next call retries.
					sp.setOnLoadCompleteListener( onLoaded );
					int id;
					// Loading is asynchronous: onLoaded plays it once it is ready.
					synchronized( pendingLoops )
					{
						// The id from load is the sampleId the listener receives; holding the lock
						// over load and put keeps the listener's remove from running before the
						// entry exists.
						id = sp.load( afd, 1 );
						pendingLoops.put( id, looped );
					}
					afd.close();
					soundsCache.put( szName, new Integer( id ) );

				}
				catch( Exception e )
				{
					System.out.println( "Loading sound failed: " + szName );
					e.printStackTrace();
				}
			}
			else
				playLoaded( soundID, looped );
		}
		catch( Exception e )
		{
			e.printStackTrace();
			System.out.println( "CGSound:playSoundInternal() - FAILED. SoundName: " + szName );
		}
	}

	// -------------------------------------------------------------------------------------
	// MUSIC INTERFACE for single playing

	private static int	gameplaySound	= -1;

	public static void initMusicPlayer( int id )
	{
		if( m_bMusicEnabled == true )
		{
			// Creates the player without starting it; PlayMusic later replaces it.
			musicPlayer = MediaPlayer.create( m_AppActivity, id );
		}
	}

	public static void PlayMusic( int id )
	{
		// Any current player is stopped and released first, so even when music is off a call
		// silences the old track and at most one player exists.
		if( musicPlayer != null )
		{
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}

		if( Options.MusicOnOff && m_bMusicEnabled == true )
		{
			musicPlayer = MediaPlayer.create( m_AppActivity, id );
			// create can return null, and then musicPlayer stays null with no music.
			if( musicPlayer != null )
			{
				musicPlayer.setLooping( true );

				musicPlayer.setVolume( Options.MusicVolume, Options.MusicVolume );
				musicPlayer.start();
			}
		}
	}

	public static void PlayMusicMenu()
	{
		// Platform.m_bHiMusic picks between the mainmenu and mainmenu_midi resources.
		if( Platform.m_bHiMusic )
		{
			PlayMusic( R.raw.mainmenu );
		}
		else
		{
			PlayMusic( R.raw.mainmenu_midi );
		}
	}

	public static void PlayMusicInGame()
	{
		if( Platform.m_bHiMusic )
		{
			// Alternates tracks: from -1 it sets 0 and plays gameplay, the next call sees 0 and
			// plays gameplay_2 with 1, and the one after that returns to gameplay.
			if( gameplaySound != 0 )
			{
				gameplaySound = 0;
				PlayMusic( R.raw.gameplay );
			}
			else
			{
				if( gameplaySound != 1 )
				{
					gameplaySound = 1;
					PlayMusic( R.raw.gameplay_2 );
				}
			}
		}
		else
		{
			// This branch leaves gameplaySound unchanged, so the alternation continues from where
			// it stopped.
			PlayMusic( R.raw.ingame_midi );
		}

	}

	public static void SetMusicVolume( float v )
	{
		// Only a playing player is changed; PlayMusic later applies Options.MusicVolume instead of
		// v.
		if( musicPlayer != null )
			if( musicPlayer.isPlaying() )
				musicPlayer.setVolume( v, v );
	}

	public static boolean IsMusicPlayed()
	{
		if( musicPlayer != null )
			if( musicPlayer.isPlaying() )
				return true;

		return false;
	}

	public static void StopMusic()
	{
		if( musicPlayer != null )
		{
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
	}

	public static void Vibrate( int nMiliseconds )
	{
		// Vibrate respects the player's vibration option, while ForceVibrate below ignores it.
		if( Options.Vibration == true )
		{

			Vibrator v = (Vibrator)m_AppActivity.getSystemService( Context.VIBRATOR_SERVICE );
			v.vibrate( nMiliseconds );
		}
	}

	public static void ForceVibrate( int nMiliseconds )
	{
		Vibrator v = (Vibrator)m_AppActivity.getSystemService( Context.VIBRATOR_SERVICE );
		v.vibrate( nMiliseconds );
	}
}
