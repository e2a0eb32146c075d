// SKELETON: to be written
package dormerix.core_gui;



public class UIControl
{
    public void setVisible(boolean b)
    {
    }

    public void SetChangeSizeOnSelect(float fScale)
    {
    }

    public float getHeight()
    {
        return 0;
    }
}
