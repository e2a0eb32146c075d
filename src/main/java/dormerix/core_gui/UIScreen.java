package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.FileManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * A screen: the controls of a layout file, drawn in the 800x480 design frame, with open and close
 * animations and black / none transitions. One screen is current; SetNextScreen queues the one
 * that follows when the current one is ready to close, and with none queued its parent comes back.
 *
 * Layout file (.lrs), one control a line, '#' starts a comment:
 *   kind id left top width height picture word...
 * kind: image, text, button or check; picture: a texture name ("/menu/x.png", a second state after
 * a comma: pressed button, checked box), an ARGB colour "#AARRGGBB", or "-"; the word (optional)
 * is a language key or plain text drawn on the control.
 */
public abstract class UIScreen
{
    public static final int eTransitionType_None = 0;

    public static final int eTransitionType_Black = 1;

    /** Design frame to screen: min(w / 800, h / 480); the frame is centred. */
    public static float m_fScreenScale = 1.0f;

    static float m_fOffsetX = 0;
    static float m_fOffsetY = 0;

    private static final int ANIM_TIME = 250;      // ms of the open / close animation
    private static final float ANIM_SLIDE = 40.0f;  // design units a control slides while animating

    private static final int STATE_IN = 0;
    private static final int STATE_IDLE = 1;
    private static final int STATE_OUT = 2;

    private static UIScreen m_CurrentScreen = null;
    private static UIScreen m_NextScreen = null;

    /** 0 HUD (touches it leaves go to the game), 1 dialog over its parent, 2 full screen. */
    protected int m_nModalScreen = 2;
    protected boolean bDrawParent = false;
    protected boolean readyForClose = false;
    protected long lifeTime = 0;

    private UIScreen m_Parent = null;
    private Vector<UIControl> m_vControls = new Vector<UIControl>();
    private UIControl m_TouchedControl = null;

    private int m_nAnimState = STATE_IN;
    private int m_nAnimTime = 0;
    private int m_nTransitionIn = eTransitionType_None;
    private int m_nTransitionOut = eTransitionType_None;
    private int m_nTransitionLength = 300;
    private int m_nTransState = STATE_IN;
    private int m_nTransTime = 0;

    //-------------------------------------------------------------------------
    // current and queued screen

    public static void SetNextScreen(UIScreen s)
    {
        m_NextScreen = s;
    }

    public static UIScreen GetNextScreen()
    {
        return m_NextScreen;
    }

    /** Swaps at once (the screen's own open animation still runs). */
    public static void SetCurrentScreen(UIScreen s)
    {
        m_CurrentScreen = s;
        if (s != null && m_NextScreen == s)
        {
            m_NextScreen = null;
        }
    }

    public static UIScreen GetCurrentScreen()
    {
        return m_CurrentScreen;
    }

    public int getModalScreen()
    {
        return m_nModalScreen;
    }

    //-------------------------------------------------------------------------

    /**
     * Once a frame: closes or switches the current screen, updates it and draws it (its parent
     * first when bDrawParent).
     */
    public static void Step(int nDeltaTimeInMs)
    {
        updateScale();

        if (m_CurrentScreen == null)
        {
            m_CurrentScreen = m_NextScreen;
            m_NextScreen = null;
        }
        UIScreen s = m_CurrentScreen;
        if (s == null)
            return;

        s.m_nAnimTime += nDeltaTimeInMs;
        s.m_nTransTime += nDeltaTimeInMs;
        if (s.m_nAnimState == STATE_IN && s.m_nAnimTime >= ANIM_TIME)
            s.StartAnimationIdle();

        if (s.readyForClose && s.isClosed())
        {
            UIScreen next = m_NextScreen;
            m_NextScreen = null;
            s.m_TouchedControl = null;
            if (next != null)
            {
                // a screen that replaces this one takes its place under the same parent
                if (next.m_Parent == null && s.m_Parent != next)
                    next.m_Parent = s.m_Parent;
                m_CurrentScreen = next;
            }
            else
            {
                m_CurrentScreen = s.m_Parent;
                if (m_CurrentScreen != null)
                    m_CurrentScreen.onFocusBack();
            }
            s = m_CurrentScreen;
            if (s == null)
                return;
        }

        s.onUpdate(nDeltaTimeInMs);

        if (m_CurrentScreen != null)
        {
            m_CurrentScreen.drawWithParent();
        }
    }

    private static void updateScale()
    {
        float fX = ApplicationData.screenWidth / 800.0f;
        float fY = ApplicationData.screenHeight / 480.0f;
        m_fScreenScale = Math.min(fX, fY);
        m_fOffsetX = (ApplicationData.screenWidth - 800 * m_fScreenScale) / 2.0f;
        m_fOffsetY = (ApplicationData.screenHeight - 480 * m_fScreenScale) / 2.0f;
    }

    private boolean isClosed()
    {
        boolean bAnimDone = m_nAnimState != STATE_OUT || m_nAnimTime >= ANIM_TIME;
        boolean bTransDone = m_nTransState != STATE_OUT || m_nTransTime >= m_nTransitionLength;
        return bAnimDone && bTransDone;
    }

    private void drawWithParent()
    {
        if (bDrawParent && m_Parent != null && m_Parent != this)
        {
            m_Parent.drawWithParent();
        }
        paint();
    }

    //-------------------------------------------------------------------------
    // layout

    public void loadFromFile(String sFileName)
    {
        m_vControls.clear();
        InputStream is = FileManager.OpenFile(sFileName);
        if (is == null)
            return;
        try
        {
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String sLine;
            while ((sLine = br.readLine()) != null)
            {
                sLine = sLine.trim();
                if (sLine.length() == 0 || sLine.charAt(0) == '#')
                    continue;
                String[] arr = sLine.split("\\s+", 8);
                UIControl c;
                if (arr[0].equals("button"))
                    c = new UIButton();
                else if (arr[0].equals("check"))
                    c = new UICheckButton();
                else if (arr[0].equals("text"))
                    c = new UIStaticText();
                else
                    c = new UIImage();
                c.m_nID = Integer.parseInt(arr[1]);
                c.setRect(Float.parseFloat(arr[2]), Float.parseFloat(arr[3]), Float.parseFloat(arr[4]), Float.parseFloat(arr[5]));

                String sPic = arr[6];
                if (sPic.startsWith("#"))
                {
                    c.setBackground(null, null, (int) Long.parseLong(sPic.substring(1), 16));
                }
                else if (!sPic.equals("-"))
                {
                    String[] arrPic = sPic.split(",");
                    CGTexture t2 = arrPic.length > 1 ? TextureManager.AddTexture(arrPic[1]) : null;
                    c.setBackground(TextureManager.AddTexture(arrPic[0]), t2, 0);
                }

                if (arr.length > 7)
                {
                    c.setWord(arr[7]);
                }
                m_vControls.addElement(c);
            }
            br.close();
        }
        catch (Exception e)
        {
            Log.DEBUG_LOG(16, "Layout " + sFileName + " error: " + e);
        }
    }

    public UIControl findByID(int nID)
    {
        for (int i = 0; i < m_vControls.size(); i++)
        {
            if (m_vControls.elementAt(i).m_nID == nID)
                return m_vControls.elementAt(i);
        }
        return null;
    }

    public void setParent(UIScreen parent)
    {
        m_Parent = parent;
    }

    public UIScreen getParent()
    {
        return m_Parent;
    }

    //-------------------------------------------------------------------------
    // animations and transitions

    public void SetTransition(int nTypeIn, int nTypeOut, int nTime)
    {
        m_nTransitionIn = nTypeIn;
        m_nTransitionOut = nTypeOut;
        m_nTransitionLength = nTime;
        m_nTransState = STATE_IN;
        m_nTransTime = 0;
    }

    public void StartAnimationOut()
    {
        // a screen that asks again while closing (MissionsPopup, every update) keeps its animation
        if (m_nAnimState == STATE_OUT)
            return;
        m_nAnimState = STATE_OUT;
        m_nAnimTime = 0;
    }

    public void StartAnimationIdle()
    {
        m_nAnimState = STATE_IDLE;
        m_nAnimTime = 0;
    }

    public void StartTransitionOut()
    {
        if (m_nTransitionOut == eTransitionType_Black && m_nTransState != STATE_OUT)
        {
            m_nTransState = STATE_OUT;
            m_nTransTime = 0;
        }
    }

    /** 0..1 of the open / close animation: 1 at rest. Only the current screen animates. */
    private float getAnimFactor()
    {
        if (this != m_CurrentScreen)
            return 1.0f;
        float f = Math.min(1.0f, m_nAnimTime / (float) ANIM_TIME);
        if (m_nAnimState == STATE_IN)
            return f;
        if (m_nAnimState == STATE_OUT)
        {
            // a child that draws this screen under itself keeps it standing
            if (m_NextScreen != null && m_NextScreen.bDrawParent && m_NextScreen.m_Parent == this)
                return 1.0f;
            return 1.0f - f;
        }
        return 1.0f;
    }

    //-------------------------------------------------------------------------
    // drawing

    public void drawControlls()
    {
        float f = getAnimFactor();
        float fOffsetY = (1.0f - f) * ANIM_SLIDE;
        for (int i = 0; i < m_vControls.size(); i++)
        {
            UIControl c = m_vControls.elementAt(i);
            if (c.m_bVisible)
                c.draw(fOffsetY, f);
        }
    }

    public void drawTransition()
    {
        if (this != m_CurrentScreen)
            return;
        float fBlack = 0;
        float f = m_nTransitionLength > 0 ? Math.min(1.0f, m_nTransTime / (float) m_nTransitionLength) : 1.0f;
        if (m_nTransState == STATE_IN && m_nTransitionIn == eTransitionType_Black)
            fBlack = 1.0f - f;
        else if (m_nTransState == STATE_OUT)
            fBlack = f;
        if (fBlack > 0)
        {
            Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0, 0, 0, fBlack);
        }
    }

    public void drawBackground()
    {
    }

    public void paint()
    {
        drawBackground();
        drawControlls();
        drawTransition();
    }

    //-------------------------------------------------------------------------
    // callbacks

    public void onUpdate(int nDeltaTimeInMs)
    {
        lifeTime += nDeltaTimeInMs;
    }

    public void onBack()
    {
    }

    public boolean onTouchUpAction(int nID)
    {
        return false;
    }

    public boolean onTouchDownAction(int nID)
    {
        return false;
    }

    public void onExternalMethod(int nCommand)
    {
    }

    /** The parent is current again after its child closed: idle and ready. */
    public void onFocusBack()
    {
        readyForClose = false;
        StartAnimationIdle();
        m_nTransState = STATE_IDLE;
        m_TouchedControl = null;
    }

    //-------------------------------------------------------------------------
    // touches

    /**
     * Touch in screen pixels: a down on a control selects it (a check box flips) and calls
     * onTouchDownAction, an up on the same control calls onTouchUpAction. True when a control
     * took the touch.
     */
    public boolean keyTouchEvent(TouchCommand cmd)
    {
        updateScale();
        float fX = (cmd.areaX - m_fOffsetX) / m_fScreenScale;
        float fY = (cmd.areaY - m_fOffsetY) / m_fScreenScale;

        if (cmd.onPressed == 1)
        {
            m_TouchedControl = null;
            if (readyForClose)
                return true;
            for (int i = m_vControls.size() - 1; i >= 0; i--)
            {
                UIControl c = m_vControls.elementAt(i);
                if (c.isTouchable() && c.contains(fX, fY))
                {
                    m_TouchedControl = c;
                    c.onDown(fX, fY);
                    onTouchDownAction(c.m_nID);
                    return true;
                }
            }
            return false;
        }

        UIControl c = m_TouchedControl;
        if (c == null)
            return false;
        if (cmd.onPressed == 2)
        {
            c.onMove(fX, fY);
            return true;
        }
        m_TouchedControl = null;
        c.onUp();
        if (!readyForClose && c.contains(fX, fY))
        {
            onTouchUpAction(c.m_nID);
        }
        return true;
    }
}
