package dormerix.particles;

import dormerix.core.Log;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.system.FileManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Vector;

/**
 * Short particle effects. A template is read from a .do file and registered by name;
 * AddToCurrentDynamics starts a copy of it at a point, and the frame loop updates and draws the
 * running ones until each has burnt out.
 *
 * Positions are screen pixels divided by UIScreen.m_fScreenScale (the callers add the screen
 * offset divided by the scale). Sizes, speeds and gravity in a .do file are in global units:
 * one global unit is SetGlobalScale's number of those scaled pixels (MyGame sets 30).
 *
 * The .do format: one "key values" a line, '#' starts a comment; keys left out keep the defaults.
 *   texture  /DO/x.png   picture of one particle
 *   count    n           particles in the burst
 *   emit     ms          time over which they leave, one after another (0: all at once)
 *   loop     0|1         1: each particle starts again when its life ends, until removed
 *   life     ms          time each particle lives
 *   spread   r           particles start up to r units from the point
 *   speed    min max     units per second
 *   dir      min max     direction in degrees, 0 right, 90 down
 *   gravity  g           units per second per second, downwards
 *   size     start end   side of the particle's square, units
 *   alpha    start end   0-255
 *   spin     deg         turn in degrees per second
 */
public class CGDynamicObj implements Cloneable
{
    static Vector<CGDynamicObj> m_vTemplates = new Vector<CGDynamicObj>();
    static Vector<CGDynamicObj> m_vCurrent = new Vector<CGDynamicObj>();
    static CGParticlePlanarObject m_Planar = new CGParticlePlanarObject();
    static float m_fGlobalScale = 1;
    static Random m_Random = new Random(1);

    // template
    String m_sName;
    CGTexture m_Texture = null;
    int m_nCount = 10;
    int m_nEmitTime = 0;
    boolean m_bLoop = false;
    int m_nLife = 1000;
    float m_fSpread = 0;
    float m_fSpeedMin = 1;
    float m_fSpeedMax = 1;
    float m_fDirMin = 0;
    float m_fDirMax = 360;
    float m_fGravity = 0;
    float m_fSizeStart = 1;
    float m_fSizeEnd = 1;
    int m_nAlphaStart = 255;
    int m_nAlphaEnd = 0;
    float m_fSpin = 0;

    // running copy
    float m_fX;
    float m_fY;
    float m_fScale = 1;
    boolean m_bStopped = false;
    int[] m_arrAge;
    float[] m_arrX;
    float[] m_arrY;
    float[] m_arrVX;
    float[] m_arrVY;
    float[] m_arrAngle;

    //------------------------------------------------------------------------
    public static void Initialize()
    {
        m_vTemplates.removeAllElements();
        m_vCurrent.removeAllElements();
        m_fGlobalScale = 1;
    }

    public static void SetParticlePlanarObject(CGParticlePlanarObject o)
    {
        m_Planar = o;
    }

    public static void SetGlobalScale(int nScale)
    {
        m_fGlobalScale = nScale;
    }

    //------------------------------------------------------------------------
    // Reads a .do file and registers it as sName; a missing file registers nothing.
    public static void CreateDynamicObjectTemplate(String sFileName, String sName)
    {
        InputStream is = FileManager.OpenFile(sFileName);
        if (is == null)
        {
            Log.DEBUG_LOG(16, "Dynamic object " + sFileName + " not found");
            return;
        }

        CGDynamicObj t = new CGDynamicObj();
        t.m_sName = sName;
        try
        {
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String sLine;
            while ((sLine = br.readLine()) != null)
            {
                int nHash = sLine.indexOf('#');
                if (nHash >= 0)
                    sLine = sLine.substring(0, nHash);
                String[] arrTok = sLine.trim().split("\\s+");
                if (arrTok[0].length() > 0)
                    t.ReadKey(arrTok);
            }
            br.close();
        }
        catch (Exception e)
        {
            Log.DEBUG_LOG(16, "Dynamic object " + sFileName + " read error");
            return;
        }

        // a new template of the same name replaces the old one
        CGDynamicObj old = FindTemplate(sName);
        if (old != null)
            m_vTemplates.removeElement(old);
        m_vTemplates.addElement(t);
    }

    //------------------------------------------------------------------------
    public static void ClearCurrentDynamics()
    {
        m_vCurrent.removeAllElements();
    }

    //------------------------------------------------------------------------
    // Starts the template sName at (x, y) after nDelayInMs, its sizes and speeds times nScale.
    // Returns the running effect, or null for an unknown name.
    public static CGDynamicObj AddToCurrentDynamics(String sName, float x, float y, int nDelayInMs, int nScale)
    {
        CGDynamicObj t = FindTemplate(sName);
        if (t == null)
            return null;

        CGDynamicObj o;
        try
        {
            o = (CGDynamicObj)t.clone();
        }
        catch (CloneNotSupportedException e)
        {
            return null;
        }
        o.m_fX = x;
        o.m_fY = y;
        o.m_fScale = nScale;
        o.m_arrAge = new int[o.m_nCount];
        o.m_arrX = new float[o.m_nCount];
        o.m_arrY = new float[o.m_nCount];
        o.m_arrVX = new float[o.m_nCount];
        o.m_arrVY = new float[o.m_nCount];
        o.m_arrAngle = new float[o.m_nCount];

        // a negative age is the time left before the particle leaves
        for (int i = 0; i < o.m_nCount; i++)
        {
            o.m_arrAge[i] = -(nDelayInMs + i * o.m_nEmitTime / o.m_nCount);
            if (o.m_arrAge[i] == 0)
                o.Spawn(i);
        }

        m_vCurrent.addElement(o);
        return o;
    }

    //------------------------------------------------------------------------
    // c == '\0' removes the effect at once; any other c stops it from sending more particles and
    // lets the ones in flight fade out.
    public static void RemoveFromCurrentDynamics(CGDynamicObj o, char c)
    {
        if (c == '\0')
            m_vCurrent.removeElement(o);
        else if (o != null)
            o.m_bStopped = true;
    }

    //------------------------------------------------------------------------
    public static void UpdateCurrentDynamics(int nDeltaTimeInMs)
    {
        for (int i = m_vCurrent.size() - 1; i >= 0; i--)
        {
            CGDynamicObj o = m_vCurrent.elementAt(i);
            if (!o.Update(nDeltaTimeInMs))
                m_vCurrent.removeElementAt(i);
        }
    }

    public static void RenderCurrentDynamics()
    {
        for (int i = 0; i < m_vCurrent.size(); i++)
            m_vCurrent.elementAt(i).Render();
    }

    //------------------------------------------------------------------------
    static CGDynamicObj FindTemplate(String sName)
    {
        for (int i = 0; i < m_vTemplates.size(); i++)
        {
            if (m_vTemplates.elementAt(i).m_sName.equals(sName))
                return m_vTemplates.elementAt(i);
        }
        return null;
    }

    //------------------------------------------------------------------------
    void ReadKey(String[] arrTok)
    {
        String sKey = arrTok[0];
        if (sKey.equals("texture"))
            m_Texture = TextureManager.AddTexture(arrTok[1]);
        else if (sKey.equals("count"))
            m_nCount = Math.max(1, Integer.parseInt(arrTok[1]));
        else if (sKey.equals("emit"))
            m_nEmitTime = Integer.parseInt(arrTok[1]);
        else if (sKey.equals("loop"))
            m_bLoop = Integer.parseInt(arrTok[1]) != 0;
        else if (sKey.equals("life"))
            m_nLife = Math.max(1, Integer.parseInt(arrTok[1]));
        else if (sKey.equals("spread"))
            m_fSpread = Float.parseFloat(arrTok[1]);
        else if (sKey.equals("speed"))
        {
            m_fSpeedMin = Float.parseFloat(arrTok[1]);
            m_fSpeedMax = Float.parseFloat(arrTok[2]);
        }
        else if (sKey.equals("dir"))
        {
            m_fDirMin = Float.parseFloat(arrTok[1]);
            m_fDirMax = Float.parseFloat(arrTok[2]);
        }
        else if (sKey.equals("gravity"))
            m_fGravity = Float.parseFloat(arrTok[1]);
        else if (sKey.equals("size"))
        {
            m_fSizeStart = Float.parseFloat(arrTok[1]);
            m_fSizeEnd = Float.parseFloat(arrTok[2]);
        }
        else if (sKey.equals("alpha"))
        {
            m_nAlphaStart = Integer.parseInt(arrTok[1]);
            m_nAlphaEnd = Integer.parseInt(arrTok[2]);
        }
        else if (sKey.equals("spin"))
            m_fSpin = Float.parseFloat(arrTok[1]);
        else
            Log.DEBUG_LOG(16, "Dynamic object " + m_sName + ": unknown key " + sKey);
    }

    //------------------------------------------------------------------------
    // Sends particle i off from the effect's point.
    void Spawn(int i)
    {
        float fUnit = m_fGlobalScale * m_fScale;
        double dAngle = Math.toRadians(m_fDirMin + m_Random.nextFloat() * (m_fDirMax - m_fDirMin));
        double dRadius = m_Random.nextFloat() * m_fSpread * fUnit;
        float fSpeed = (m_fSpeedMin + m_Random.nextFloat() * (m_fSpeedMax - m_fSpeedMin)) * fUnit;

        m_arrX[i] = m_fX + (float)(Math.cos(dAngle) * dRadius);
        m_arrY[i] = m_fY + (float)(Math.sin(dAngle) * dRadius);
        m_arrVX[i] = (float)Math.cos(dAngle) * fSpeed;
        m_arrVY[i] = (float)Math.sin(dAngle) * fSpeed;
        m_arrAngle[i] = m_Random.nextFloat() * 360;
    }

    //------------------------------------------------------------------------
    // Returns false once every particle has lived its life and no more will come.
    boolean Update(int nDeltaTimeInMs)
    {
        float fDt = nDeltaTimeInMs / 1000.0f;
        boolean bAlive = false;

        for (int i = 0; i < m_nCount; i++)
        {
            int nAge = m_arrAge[i] + nDeltaTimeInMs;

            if (m_arrAge[i] < 0)
            {
                if (m_bStopped)
                    nAge = m_nLife;
                else if (nAge >= 0)
                    Spawn(i);
            }
            if (nAge >= m_nLife && m_bLoop && !m_bStopped)
            {
                nAge = nAge % m_nLife;
                Spawn(i);
            }
            m_arrAge[i] = nAge;

            if (nAge < m_nLife)
                bAlive = true;

            if (nAge >= 0 && nAge < m_nLife)
            {
                m_arrVY[i] += m_fGravity * m_fGlobalScale * m_fScale * fDt;
                m_arrX[i] += m_arrVX[i] * fDt;
                m_arrY[i] += m_arrVY[i] * fDt;
                m_arrAngle[i] += m_fSpin * fDt;
            }
        }
        return bAlive;
    }

    //------------------------------------------------------------------------
    void Render()
    {
        float fScreenScale = UIScreen.m_fScreenScale;
        float fUnit = m_fGlobalScale * m_fScale * fScreenScale;

        for (int i = 0; i < m_nCount; i++)
        {
            int nAge = m_arrAge[i];
            if (nAge < 0 || nAge >= m_nLife)
                continue;

            float t = (float)nAge / m_nLife;
            float fSize = (m_fSizeStart + (m_fSizeEnd - m_fSizeStart) * t) * fUnit;
            int nAlpha = (int)(m_nAlphaStart + (m_nAlphaEnd - m_nAlphaStart) * t);
            m_Planar.Render(m_Texture, m_arrX[i] * fScreenScale, m_arrY[i] * fScreenScale, fSize, (float)Math.toRadians(m_arrAngle[i]), nAlpha);
        }
    }
}
