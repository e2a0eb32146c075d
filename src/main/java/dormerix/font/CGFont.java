// SKELETON: to be written
package dormerix.font;



public class CGFont
{
    public float GetSize()
    {
        return 0;
    }

    public void SetSize(float fSize)
    {
    }

    public float GetHeight()
    {
        return 0;
    }

    public float GetLineHeightPercent()
    {
        return 0;
    }

    public float GetStringWidth(String s)
    {
        return 0;
    }

    public int GetR()
    {
        return 0;
    }

    public int GetG()
    {
        return 0;
    }

    public int GetB()
    {
        return 0;
    }

    public int GetA()
    {
        return 0;
    }

    public void SetColorRGBA(float r, float g, float b, float a)
    {
    }

    public void RenderString(String s, float x, float y, int nAlignment)
    {
    }

    public void drawString(String s, int x, int y, int nAlignment)
    {
    }

    public String encodeDynamicString(String s)
    {
        return null;
    }
}
