package dormerix.font;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.FileManager;

import java.util.HashMap;

//===========================================================
// TTF font from the assets. Sizes and positions are in the
// 800x480 design frame; each glyph is drawn once into a texture
// at BASE_SIZE and scaled to the size asked for.
// Alignment: 1 centre x, 4 left, 8 right, 2 centre y,
// 0x10 top, 0x20 bottom (none: left, top).
//===========================================================
public class CGFont
{
    //-------------------------
    private static final float BASE_SIZE = 48.0f;
    private static final int GLYPH_PAD = 4;

    private String m_sFontFile;
    private Paint m_Paint;        // measures at the current size
    private Paint m_GlyphPaint;   // draws glyphs at BASE_SIZE
    private float m_fBaseAscent;  // above the baseline, at BASE_SIZE
    private float m_fBaseDescent; // below the baseline, at BASE_SIZE
    private int m_nGlyphHeight;

    private float m_fSize = 24.0f;
    private float m_fR = 1.0f, m_fG = 1.0f, m_fB = 1.0f, m_fA = 1.0f;

    private HashMap<Character, CGTexture> m_Glyphs = new HashMap<Character, CGTexture>();
    private float[] m_arrAdvances = new float[64];

    //-------------------------
    public CGFont(String sFontFile)
    {
        m_sFontFile = sFontFile;
        String sAsset = sFontFile.charAt(0) == '/' ? sFontFile.substring(1) : sFontFile;
        Typeface tf = Typeface.createFromAsset(FileManager.m_Context.getAssets(), sAsset);

        m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        m_Paint.setTypeface(tf);
        // glyphs are drawn one by one: a ligature (fi, fl) must not take two letters' advance
        m_Paint.setFontFeatureSettings("'liga' 0");
        m_Paint.setTextSize(m_fSize);

        m_GlyphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        m_GlyphPaint.setTypeface(tf);
        m_GlyphPaint.setTextSize(BASE_SIZE);
        m_GlyphPaint.setColor(0xffffffff);

        Paint.FontMetrics fm = m_GlyphPaint.getFontMetrics();
        m_fBaseAscent = -fm.ascent;
        m_fBaseDescent = fm.descent;
        m_nGlyphHeight = TextureManager.NextPow2((int)Math.ceil(m_fBaseAscent + m_fBaseDescent) + 2 * GLYPH_PAD);
    }

    //-------------------------
    public float GetSize()
    {
        return m_fSize;
    }

    public void SetSize(float fSize)
    {
        m_fSize = fSize;
        m_Paint.setTextSize(fSize);
    }

    // line height (ascent + descent) at the current size
    public float GetHeight()
    {
        return (m_fBaseAscent + m_fBaseDescent) * m_fSize / BASE_SIZE;
    }

    public float GetLineHeightPercent()
    {
        return 1.0f;
    }

    public float GetStringWidth(String s)
    {
        return m_Paint.measureText(s);
    }

    //-------------------------
    public int GetR()
    {
        return Math.round(m_fR * 255);
    }

    public int GetG()
    {
        return Math.round(m_fG * 255);
    }

    public int GetB()
    {
        return Math.round(m_fB * 255);
    }

    public int GetA()
    {
        return Math.round(m_fA * 255);
    }

    public void SetColorRGBA(float r, float g, float b, float a)
    {
        m_fR = r;
        m_fG = g;
        m_fB = b;
        m_fA = a;
    }

    //-------------------------
    // draws s with its anchor (x, y) in the design frame
    public void RenderString(String s, float x, float y, int nAlignment)
    {
        int nLen = s.length();
        if (nLen == 0)
            return;

        // right wins over left, left over centre; bottom over top, top over centre
        if ((nAlignment & 8) != 0)
            x -= GetStringWidth(s);
        else if ((nAlignment & 5) == 1)
            x -= GetStringWidth(s) / 2.0f;

        if ((nAlignment & 0x20) != 0)
            y -= GetHeight();
        else if ((nAlignment & 0x12) == 2)
            y -= GetHeight() / 2.0f;

        // design frame to screen, as the layouts
        float fScale = UIScreen.m_fScreenScale;
        float fOffX = (ApplicationData.screenWidth - 800 * fScale) / 2.0f;
        float fOffY = (ApplicationData.screenHeight - 480 * fScale) / 2.0f;

        if (m_arrAdvances.length < nLen)
            m_arrAdvances = new float[nLen];
        m_Paint.getTextWidths(s, m_arrAdvances);

        float k = m_fSize / BASE_SIZE;
        float fPen = x;
        for (int i = 0; i < nLen; i++)
        {
            char c = s.charAt(i);
            if (c > ' ')
            {
                CGTexture t = GetGlyph(c);
                float x1 = fPen - GLYPH_PAD * k;
                float y1 = y - GLYPH_PAD * k;
                float x2 = x1 + t.m_nWidth * k;
                float y2 = y1 + t.m_nHeight * k;
                Graphic2D.DrawRegionColor(t, fOffX + x1 * fScale, fOffY + y1 * fScale, 0, 0,
                                          fOffX + x2 * fScale, fOffY + y2 * fScale, 1, 1, m_fR, m_fG, m_fB, m_fA);
            }
            fPen += m_arrAdvances[i];
        }
    }

    public void drawString(String s, int x, int y, int nAlignment)
    {
        RenderString(s, x, y, nAlignment);
    }

    // RenderString takes plain strings
    public String encodeDynamicString(String s)
    {
        return s;
    }

    //-------------------------
    // the glyph's texture: white on transparent, the line top GLYPH_PAD below the texture top
    private CGTexture GetGlyph(char c)
    {
        CGTexture t = m_Glyphs.get(c);
        if (t != null)
            return t;

        String sGlyph = String.valueOf(c);
        int nW = TextureManager.NextPow2((int)Math.ceil(m_GlyphPaint.measureText(sGlyph)) + 2 * GLYPH_PAD);
        Bitmap bmp = Bitmap.createBitmap(nW, m_nGlyphHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawText(sGlyph, GLYPH_PAD, GLYPH_PAD + m_fBaseAscent, m_GlyphPaint);

        t = TextureManager.CreateTextureFromBitmap(m_sFontFile + "#" + (int)c, bmp);
        m_Glyphs.put(c, t);
        return t;
    }

    //-------------------------
}
