// SKELETON: to be written
package dormerix.graphic2d;



public class TextureManager
{
    public static void Init()
    {
    }

    public static CGTexture CreateTexture(String sFileName)
    {
        return null;
    }

    public static CGTexture CreateFilteredTexture(String sFileName)
    {
        return null;
    }

    public static CGTexture AddTexture(String sFileName)
    {
        return null;
    }

    public static CGTexture FindTexture(String sFileName)
    {
        return null;
    }

    public static void DeleteTexture(CGTexture t)
    {
    }
}
