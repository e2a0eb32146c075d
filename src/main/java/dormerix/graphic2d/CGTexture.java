package dormerix.graphic2d;

import android.graphics.Bitmap;

//===========================================================
// One GL texture, made and kept by TextureManager
//===========================================================
public class CGTexture
{
    //-------------------------
    public int m_nTextureID = 0;       // GL name
    public String m_sFileName = null;  // asset name, or the key of a run-time texture
    public int m_nWidth = 0;           // size of the image in pixels
    public int m_nHeight = 0;
    public boolean m_bFiltered = false;
    public Bitmap m_Bitmap = null;     // pixels of a run-time texture (font glyph), kept for re-upload
    //-------------------------
}
