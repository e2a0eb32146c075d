package dormerix.core_gui;

/**
 * A push button: the second picture while pressed.
 */
public class UIButton extends UIControl
{
    boolean isTouchable()
    {
        return true;
    }

    protected int getState()
    {
        return m_bSelected ? 1 : 0;
    }
}
