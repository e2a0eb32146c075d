// SKELETON: to be written
package dormerix.core_gui;



public class UIStaticText extends UIControl
{
    public void setFontSize(float fSize)
    {
    }

    public void setAutoSize(boolean b)
    {
    }

    public void SetColor(int r, int g, int b, int a)
    {
    }

    public void setAlignment(int nAlignment)
    {
    }

    public void setText(String s)
    {
    }

    public void SetClipping(boolean b)
    {
    }

    public void SetInteractive(boolean b)
    {
    }

    public void automateScroll(float fDelta)
    {
    }

    public void setMultiLineScrollPos(float fPos)
    {
    }
}
