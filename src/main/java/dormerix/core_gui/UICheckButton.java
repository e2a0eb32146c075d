package dormerix.core_gui;

/**
 * A check box: a touch down flips it; the second picture while checked.
 */
public class UICheckButton extends UIControl
{
    protected boolean m_bCheck = false;

    public void setCheck(boolean b)
    {
        m_bCheck = b;
    }

    public boolean getCheck()
    {
        return m_bCheck;
    }

    boolean isTouchable()
    {
        return true;
    }

    void onDown(float fX, float fY)
    {
        super.onDown(fX, fY);
        m_bCheck = !m_bCheck;
    }

    protected int getState()
    {
        return m_bCheck ? 1 : 0;
    }
}
