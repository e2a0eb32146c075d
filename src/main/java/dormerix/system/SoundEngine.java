/*
 * Plays short sounds by slot number. setNumberOfSounds must come first: it makes a SoundPool with
 * up to 8 streams and two arrays with one entry per slot. initSound loads a resource into a slot,
 * playSound starts it and remembers the stream, and stopAllSounds stops the remembered streams.
 */
package dormerix.system;

import android.media.AudioManager;
import android.media.SoundPool;

//===========================================================
// Short sounds by slot: a SoundPool of R.raw resources
//===========================================================
public class SoundEngine
{
    //-------------------------
    private static final int MAX_STREAMS = 8;

    /**
     * The empty arrays make every slot check fail until setNumberOfSounds runs.
     */
    private static SoundPool m_Pool = null;
    private static int[] m_arrSoundIDs = new int[0];
    private static int[] m_arrStreamIDs = new int[0];

    //-------------------------
    // a new pool with nCount empty slots
    public static void setNumberOfSounds(int nCount)
    {
        // The old pool and the sounds loaded into it are dropped, so every slot needs initSound
        // again.
        if (m_Pool != null)
            m_Pool.release();

        m_Pool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        m_arrSoundIDs = new int[nCount];
        m_arrStreamIDs = new int[nCount];
    }

    //-------------------------
    // loads the raw resource nResID into slot nID
    public static void initSound(int nID, int nResID)
    {
        if (m_Pool == null || nID < 0 || nID >= m_arrSoundIDs.length)
            return;

        // SoundPool.load gives 0 on failure, which playSound treats as not loaded.
        m_arrSoundIDs[nID] = m_Pool.load(FileManager.m_Context, nResID, 1);
    }

    //-------------------------
    // nVolume 0..100
    public static void playSound(int nID, int nVolume, boolean bLoop)
    {
        if (m_Pool == null || nID < 0 || nID >= m_arrSoundIDs.length || m_arrSoundIDs[nID] == 0)
            return;

        // Clamped to 0..100 and scaled: 150 gives 1.0, -5 gives 0, 50 gives 0.5.
        float fVolume = Math.max(0, Math.min(100, nVolume)) / 100.0f;
        // A loop count of -1 repeats until stopped. Only the stream last started in each slot is
        // kept, so stopAllSounds stops that one per slot.
        m_arrStreamIDs[nID] = m_Pool.play(m_arrSoundIDs[nID], fVolume, fVolume, 1, bLoop ? -1 : 0, 1.0f);
    }

    //-------------------------
    public static void stopAllSounds()
    {
        if (m_Pool == null)
            return;

        for (int i = 0; i < m_arrStreamIDs.length; i++)
        {
            if (m_arrStreamIDs[i] != 0)
                m_Pool.stop(m_arrStreamIDs[i]);
            m_arrStreamIDs[i] = 0;
        }
    }
    //-------------------------
}
