package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Options;

/**
 * A control of a layout: an id, a rectangle in the 800x480 design frame, a background (a picture
 * per state or a colour) and an optional word. The base draws itself and takes no touch.
 */
public class UIControl
{
    int m_nID;

    public float left;
    public float top;
    public float width;
    public float height;

    /** False keeps the top the code sets; true lets the open/close animation slide the control. */
    public boolean m_bReadAnim = true;

    protected boolean m_bVisible = true;
    protected boolean m_bSelected = false;
    protected float m_fSelectScale = 1.0f;

    // background: a picture per state (0 normal, 1 pressed / checked) or an ARGB colour
    protected CGTexture[] m_arrTextures = new CGTexture[2];
    protected int m_nColor = 0;

    // the word drawn on the control
    protected UIStaticTextField m_Word = null;

    //-------------------------------------------------------------------------

    public void setVisible(boolean b)
    {
        m_bVisible = b;
    }

    boolean isVisible()
    {
        return m_bVisible;
    }

    public void SetChangeSizeOnSelect(float fScale)
    {
        m_fSelectScale = fScale;
    }

    public float getHeight()
    {
        return height;
    }

    //-------------------------------------------------------------------------
    // layout set-up

    void setRect(float l, float t, float w, float h)
    {
        left = l;
        top = t;
        width = w;
        height = h;
    }

    void setBackground(CGTexture tNormal, CGTexture tState, int nColor)
    {
        m_arrTextures[0] = tNormal;
        m_arrTextures[1] = tState;
        m_nColor = nColor;
    }

    /** The layout's word: a language key, or plain text (an unknown key shows itself). */
    void setWord(String sWord)
    {
        m_Word = new UIStaticTextField(left, top, width, height);
        m_Word.setFontSize(height * 0.5f);
        m_Word.setAutoSize(true);
        m_Word.setText(translate(sWord));
    }

    static String translate(String sWord)
    {
        if (ApplicationData.lp == null)
            return sWord;
        return ApplicationData.lp.getTranslatedString(Options.languageID, sWord);
    }

    //-------------------------------------------------------------------------
    // touches (design frame)

    boolean isTouchable()
    {
        return false;
    }

    boolean contains(float fX, float fY)
    {
        return m_bVisible && fX >= left && fX < left + width && fY >= top && fY < top + height;
    }

    void onDown(float fX, float fY)
    {
        m_bSelected = true;
    }

    void onMove(float fX, float fY)
    {
        m_bSelected = contains(fX, fY);
    }

    void onUp()
    {
        m_bSelected = false;
    }

    //-------------------------------------------------------------------------
    // drawing

    /** Picture state to draw: 0 normal, 1 the other one. */
    protected int getState()
    {
        return 0;
    }

    /**
     * Draws the control moved down by fOffsetY (design units) with alpha 0..1.
     */
    void draw(float fOffsetY, float fAlpha)
    {
        if (!m_bReadAnim)
        {
            fOffsetY = 0;
        }
        float fS = m_bSelected ? m_fSelectScale : 1.0f;
        float fW = width * fS;
        float fH = height * fS;
        float fL = left - (fW - width) / 2.0f;
        float fT = top + fOffsetY - (fH - height) / 2.0f;

        drawBox(m_arrTextures[getState()] != null ? m_arrTextures[getState()] : m_arrTextures[0], fL, fT, fW, fH, 0, 0, 1, 1, fAlpha);
        drawWord(fOffsetY, fAlpha);
    }

    protected void drawBox(CGTexture t, float fL, float fT, float fW, float fH, float u1, float v1, float u2, float v2, float fAlpha)
    {
        float fSc = UIScreen.m_fScreenScale;
        float x1 = UIScreen.m_fOffsetX + fL * fSc;
        float y1 = UIScreen.m_fOffsetY + fT * fSc;
        float x2 = UIScreen.m_fOffsetX + (fL + fW) * fSc;
        float y2 = UIScreen.m_fOffsetY + (fT + fH) * fSc;
        if (t != null)
        {
            Graphic2D.DrawRegionAlpha(t, x1, y1, u1, v1, x2, y2, u2, v2, 0, (int) (255 * fAlpha));
        }
        else if ((m_nColor >>> 24) != 0)
        {
            Graphic2D.FillRect((int) x1, (int) y1, (int) (x2 - x1), (int) (y2 - y1),
                    ((m_nColor >> 16) & 0xFF) / 255.0f, ((m_nColor >> 8) & 0xFF) / 255.0f,
                    (m_nColor & 0xFF) / 255.0f, (m_nColor >>> 24) / 255.0f * fAlpha);
        }
    }

    protected void drawWord(float fOffsetY, float fAlpha)
    {
        if (m_Word != null)
        {
            m_Word.SetPosition(left, top + fOffsetY);
            m_Word.draw(255, 255, 255, (int) (255 * fAlpha));
        }
    }
}
