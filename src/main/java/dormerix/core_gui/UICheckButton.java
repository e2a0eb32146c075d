// SKELETON: to be written
package dormerix.core_gui;



public class UICheckButton extends UIControl
{
    public void setCheck(boolean b)
    {
    }

    public boolean getCheck()
    {
        return false;
    }
}
