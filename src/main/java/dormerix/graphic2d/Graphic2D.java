// SKELETON: to be written
package dormerix.graphic2d;



public class Graphic2D
{
    public static void SetClip(int x, int y, int w, int h)
    {
    }

    public static int GetClipX()
    {
        return 0;
    }

    public static int GetClipY()
    {
        return 0;
    }

    public static int GetClipWidth()
    {
        return 0;
    }

    public static int GetClipHeight()
    {
        return 0;
    }

    public static void Prepare2DView(int nWidth, int nHeight)
    {
    }

    public static void DrawRegion(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2)
    {
    }

    public static void DrawRegion(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2, float fAngle)
    {
    }

    public static void DrawRegionAlpha(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2, float fAngle, int nAlpha)
    {
    }

    public static void ClearScreen(int x, int y, int w, int h, long nColor)
    {
    }

    public static void SetColor(int nColor)
    {
    }

    public static void FillRect(int x, int y, int w, int h)
    {
    }

    public static void FillRect(int x, int y, int w, int h, float r, float g, float b, float a)
    {
    }
}
