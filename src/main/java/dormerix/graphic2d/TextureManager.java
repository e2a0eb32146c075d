package dormerix.graphic2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import dormerix.system.FileManager;
import dormerix.system.OpenGLRenderer;
import dormerix.system.Platform;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL11;

//===========================================================
// Textures by asset name ("/menu/x.png" is the asset menu/x.png)
//===========================================================
public class TextureManager
{
    //-------------------------
    private static HashMap<String, CGTexture> m_Textures = new HashMap<String, CGTexture>();

    //-------------------------
    // a new surface: every known texture is uploaded again under a new name. All old names go
    // first: a new context hands out the same numbers again, and a stale one must not free a new one
    public static void Init()
    {
        for (CGTexture t : m_Textures.values())
            DeleteName(t);
        for (CGTexture t : m_Textures.values())
            Upload(t);
    }

    //-------------------------
    public static CGTexture CreateTexture(String sFileName)
    {
        return Load(sFileName, false);
    }

    //-------------------------
    public static CGTexture CreateFilteredTexture(String sFileName)
    {
        return Load(sFileName, true);
    }

    //-------------------------
    public static CGTexture AddTexture(String sFileName)
    {
        return Load(sFileName, Platform.m_bFilteredTexture);
    }

    //-------------------------
    public static CGTexture FindTexture(String sFileName)
    {
        return m_Textures.get(sFileName);
    }

    //-------------------------
    public static void DeleteTexture(CGTexture t)
    {
        DeleteName(t);
        m_Textures.remove(t.m_sFileName);
    }

    //-------------------------
    // a texture made at run time (font glyphs); it keeps the bitmap so Init can upload it again
    public static CGTexture CreateTextureFromBitmap(String sName, Bitmap bmp)
    {
        CGTexture t = new CGTexture();
        t.m_sFileName = sName;
        t.m_bFiltered = true;
        t.m_Bitmap = bmp;
        Upload(t);
        m_Textures.put(sName, t);
        return t;
    }

    //-------------------------
    // the loaded texture when the name is known, else loads it; null for a missing file
    private static CGTexture Load(String sFileName, boolean bFiltered)
    {
        CGTexture t = m_Textures.get(sFileName);
        if (t != null)
            return t;

        t = new CGTexture();
        t.m_sFileName = sFileName;
        t.m_bFiltered = bFiltered;
        if (!Upload(t))
            return null;

        m_Textures.put(sFileName, t);
        return t;
    }

    //-------------------------
    private static void DeleteName(CGTexture t)
    {
        if (t.m_nTextureID != 0)
        {
            int[] arrID = { t.m_nTextureID };
            OpenGLRenderer.GL.glDeleteTextures(1, arrID, 0);
            t.m_nTextureID = 0;
        }
    }

    //-------------------------
    // the smallest power of two not below n
    public static int NextPow2(int n)
    {
        int p = 1;
        while (p < n)
            p <<= 1;
        return p;
    }

    //-------------------------
    // decodes the file (or takes the kept bitmap) and hands its pixels to glTexImage2D
    private static boolean Upload(CGTexture t)
    {
        Bitmap bmp = t.m_Bitmap;
        if (bmp == null)
        {
            InputStream is = FileManager.OpenFile(t.m_sFileName);
            if (is == null)
                return false;
            bmp = BitmapFactory.decodeStream(is);
            try
            {
                is.close();
            }
            catch (Exception e)
            {
            }
            if (bmp == null)
                return false;
        }

        t.m_nWidth = bmp.getWidth();
        t.m_nHeight = bmp.getHeight();

        // GL ES 1.1 wants power-of-two sizes: other images are stretched to the next one
        int nW = NextPow2(t.m_nWidth);
        int nH = NextPow2(t.m_nHeight);
        Bitmap up = bmp;
        if ((nW != t.m_nWidth) || (nH != t.m_nHeight))
            up = Bitmap.createScaledBitmap(bmp, nW, nH, true);

        // ARGB ints to RGBA bytes
        int[] arrPixels = new int[nW * nH];
        up.getPixels(arrPixels, 0, nW, 0, 0, nW, nH);
        ByteBuffer buf = ByteBuffer.allocateDirect(nW * nH * 4).order(ByteOrder.nativeOrder());
        for (int i = 0; i < arrPixels.length; i++)
        {
            int c = arrPixels[i];
            buf.put((byte)(c >> 16));
            buf.put((byte)(c >> 8));
            buf.put((byte)c);
            buf.put((byte)(c >>> 24));
        }
        buf.position(0);

        if (up != bmp)
            up.recycle();
        if (bmp != t.m_Bitmap)
            bmp.recycle();

        GL11 gl = OpenGLRenderer.GL;
        int[] arrID = new int[1];
        gl.glGenTextures(1, arrID, 0);
        t.m_nTextureID = arrID[0];
        gl.glBindTexture(GL11.GL_TEXTURE_2D, t.m_nTextureID);

        int nFilter = t.m_bFiltered ? GL11.GL_LINEAR : GL11.GL_NEAREST;
        gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, nFilter);
        gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, nFilter);
        gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP_TO_EDGE);
        gl.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, nW, nH, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buf);
        return true;
    }
    //-------------------------
}
