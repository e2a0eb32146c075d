// SKELETON: to be written
package dormerix.core_gui;

import dormerix.core.TouchCommand;

public abstract class UIScreen
{
    public static final int eTransitionType_None = 0;

    public static final int eTransitionType_Black = 1;

    public static float m_fScreenScale;

    protected int m_nModalScreen;

    protected boolean bDrawParent;

    protected boolean readyForClose;

    protected long lifeTime;

    public static void SetNextScreen(UIScreen s)
    {
    }

    public static UIScreen GetNextScreen()
    {
        return null;
    }

    public static void SetCurrentScreen(UIScreen s)
    {
    }

    public static UIScreen GetCurrentScreen()
    {
        return null;
    }

    public void loadFromFile(String sFileName)
    {
    }

    public UIControl findByID(int nID)
    {
        return null;
    }

    public void setParent(UIScreen parent)
    {
    }

    public UIScreen getParent()
    {
        return null;
    }

    public void SetTransition(int nTypeIn, int nTypeOut, int nTime)
    {
    }

    public void StartAnimationOut()
    {
    }

    public void StartAnimationIdle()
    {
    }

    public void StartTransitionOut()
    {
    }

    public void drawControlls()
    {
    }

    public void drawTransition()
    {
    }

    public void onUpdate(int nDeltaTimeInMs)
    {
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

    public void onFocusBack()
    {
    }

    public void drawBackground()
    {
    }

    public void paint()
    {
    }

    public boolean keyTouchEvent(TouchCommand cmd)
    {
        return false;
    }
}
