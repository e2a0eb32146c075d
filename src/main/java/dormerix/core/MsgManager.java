package dormerix.core;

import java.util.Vector;

//===========================================================
// Input queue: the UI thread adds touches and keys, ApplicationData.Step (GL thread) drains them
//===========================================================
public class MsgManager
{
    //-------------------------
    private static final Vector<TouchCommand> m_vTouches = new Vector<TouchCommand>();
    private static final Vector<int[]> m_vKeys = new Vector<int[]>();

    //-------------------------
    // nType: 1 down, 0 up, 2 move
    public static void onTouch(int nX, int nY, int nType)
    {
        TouchCommand cmd = new TouchCommand();
        cmd.areaX = nX;
        cmd.areaY = nY;
        cmd.onPressed = nType;

        m_vTouches.addElement(cmd);
    }

    //-------------------------
    // Back and Menu keys from the Activity
    public static void onKey(int nKeyCode, boolean bPressed)
    {
        m_vKeys.addElement(new int[] { nKeyCode, bPressed ? 1 : 0 });
    }

    //-------------------------
    // next queued touch, or null
    static TouchCommand nextTouch()
    {
        synchronized (m_vTouches)
        {
            if (m_vTouches.isEmpty())
                return null;

            return m_vTouches.remove(0);
        }
    }

    //-------------------------
    // next queued key as { keyCode, pressed 1/0 }, or null
    static int[] nextKey()
    {
        synchronized (m_vKeys)
        {
            if (m_vKeys.isEmpty())
                return null;

            return m_vKeys.remove(0);
        }
    }
    //-------------------------
}
