/*
 * Draws a text control's background box and its text, either as one line through the field or as
 * clipped lines that can scroll. draw chooses the path: drawLines sets the Graphic2D clip to the
 * control's rectangle and renders each visible line with the shared font 0. Both the clip and the
 * font are put back afterwards. The scroll position is moved by automateScroll each step or, for
 * an interactive text, by onDown, onMove and onUp during a drag.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.font.CGFont;
import dormerix.graphic2d.Graphic2D;

/**
 * A text control on top of UIStaticTextField. A multi-line text is clipped to its rectangle and,
 * with clipping on, can scroll: automateScroll moves it on (AboutScreen), and an interactive one
 * is dragged with a finger (HelpScreen).
 */
public class UIStaticText extends UIControl
{
    /**
     * Starts null and is made by setRect, so setRect must run before setWord, setText or any
     * setter that reaches the field.
     */
    protected UIStaticTextField m_Field = null;
    protected int m_nR = 255, m_nG = 255, m_nB = 255, m_nA = 255;

    protected boolean m_bClipping = false;
    protected boolean m_bInteractive = false;
    protected float m_fScrollPos = 0;  // design units the text has moved up
    /**
     * Finger y at the last event of a drag; onMove scrolls by the change since it.
     */
    protected float m_fDragY = 0;
    /**
     * While a finger is down, automateScroll leaves an interactive text where the drag put it.
     */
    protected boolean m_bDragged = false;

    //-------------------------------------------------------------------------

    void setRect(float l, float t, float w, float h)
    {
        super.setRect(l, t, w, h);
        // A fresh field each call, so font size, alignment and text given to the old one are not
        // kept.
        m_Field = new UIStaticTextField(l, t, w, h);
    }

    void setWord(String sWord)
    {
        // Font size follows the control height: a height of 40 gives 24.
        m_Field.setFontSize(height * 0.6f);
        m_Field.setAutoSize(true);
        setText(translate(sWord));
    }

    public void setFontSize(float fSize)
    {
        m_Field.setFontSize(fSize);
    }

    public void setAutoSize(boolean b)
    {
        m_Field.setAutoSize(b);
    }

    public void SetColor(int r, int g, int b, int a)
    {
        m_nR = r;
        m_nG = g;
        m_nB = b;
        m_nA = a;
    }

    public void setAlignment(int nAlignment)
    {
        m_Field.SetTextAlignment(nAlignment);
    }

    public void setText(String s)
    {
        m_Field.setText(s);
        // A new text always starts unscrolled.
        m_fScrollPos = 0;
    }

    public void SetClipping(boolean b)
    {
        m_bClipping = b;
    }

    public void SetInteractive(boolean b)
    {
        m_bInteractive = b;
    }

    /**
     * Moves the text up by fDelta. A non-interactive text starts again below the field once it
     * has passed; an interactive one scrolls only when it is taller than the field, up to its end.
     */
    public void automateScroll(float fDelta)
    {
        // A one-line text is drawn by the field itself, which takes no scroll position.
        if (!m_bClipping || m_Field.m_nLines == 1)
            return;
        float fTextH = getTextHeight();
        if (!m_bInteractive)
        {
            m_fScrollPos += fDelta;
            // With a text 300 high and a field 100 high, the position climbs past 300 and becomes
            // -100, so the text's top re-enters at the field's bottom.
            if (m_fScrollPos > fTextH)
                m_fScrollPos = -height;
        }
        else if (!m_bDragged)
        {
            // Text 300 high in a field 100 high stops at 200, its last line at the bottom edge;
            // text that fits stays at 0.
            m_fScrollPos = Math.min(m_fScrollPos + fDelta, Math.max(0, fTextH - height));
        }
    }

    public void setMultiLineScrollPos(float fPos)
    {
        m_fScrollPos = fPos;
    }

    //-------------------------------------------------------------------------

    private float getTextHeight()
    {
        // Font 0 is shared, so its size is switched to the field's only for the measure and then
        // restored.
        CGFont font = ApplicationData.getFontByID(0);
        float fS = font.GetSize();
        font.SetSize(m_Field.m_fFontSize);
        float fH = m_Field.m_szLines.size() * font.GetHeight();
        font.SetSize(fS);
        return fH;
    }

    boolean isTouchable()
    {
        return m_bInteractive && m_bClipping;
    }

    void onDown(float fX, float fY)
    {
        m_bDragged = true;
        m_fDragY = fY;
    }

    void onMove(float fX, float fY)
    {
        // Moving the finger up from 200 to 150 adds 50, pulling the text up; the result is kept in
        // 0 to the last scrollable position.
        m_fScrollPos += m_fDragY - fY;
        m_fDragY = fY;
        float fMax = Math.max(0, getTextHeight() - height);
        if (m_fScrollPos > fMax)
            m_fScrollPos = fMax;
        if (m_fScrollPos < 0)
            m_fScrollPos = 0;
    }

    void onUp()
    {
        m_bDragged = false;
    }

    void draw(float fOffsetY, float fAlpha)
    {
        // Without the read animation the control stays at its rest position.
        if (!m_bReadAnim)
        {
            fOffsetY = 0;
        }
        drawBox(m_arrTextures[0], left, top + fOffsetY, width, height, 0, 0, 1, 1, fAlpha);
        // An alpha of 255 at fAlpha 0.5 gives 127, since the cast truncates 127.5.
        int nA = (int) (m_nA * fAlpha);
        if (m_Field.m_nLines == 1)
        {
            m_Field.SetPosition(left, top + fOffsetY);
            m_Field.draw(m_nR, m_nG, m_nB, nA);
            return;
        }
        drawLines(top + fOffsetY, nA);
    }

    /**
     * Multi-line text clipped to the field and moved up by the scroll position.
     */
    private void drawLines(float fTop, int nA)
    {
        CGFont font = ApplicationData.getFontByID(0);
        float fSc = UIScreen.m_fScreenScale;
        // The caller's clip is saved so it can be restored once the lines are drawn.
        int nCL = Graphic2D.GetClipX();
        int nCT = Graphic2D.GetClipY();
        int nCW = Graphic2D.GetClipWidth();
        int nCH = Graphic2D.GetClipHeight();
        // Design units become pixels with the screen scale and offset; Graphic2D applies the clip
        // at each glyph draw.
        Graphic2D.SetClip((int) (UIScreen.m_fOffsetX + left * fSc), (int) (UIScreen.m_fOffsetY + fTop * fSc),
                (int) (width * fSc), (int) (height * fSc));

        float fFS = font.GetSize();
        int rr = font.GetR();
        int gg = font.GetG();
        int bb = font.GetB();
        int aa = font.GetA();
        font.SetSize(m_Field.m_fFontSize);
        font.SetColorRGBA(m_nR / 255.0f, m_nG / 255.0f, m_nB / 255.0f, nA / 255.0f);

        int nAl = m_Field.m_nAlignment;
        float fLineH = font.GetHeight();
        float fTextH = m_Field.m_szLines.size() * fLineH;
        float fY;
        // Text taller than the field is top-aligned so scrolling starts at its first line; a
        // 60-high text in a 100-high field is otherwise centred at fTop + 20.
        if ((nAl & 0x10) != 0 || fTextH > height)
            fY = fTop;
        else if ((nAl & 0x20) != 0)
            fY = fTop + height - fTextH;
        else
            fY = fTop + (height - fTextH) / 2.0f;
        // lines are drawn from their top edge
        nAl = (nAl & ~0x22) | 0x10;

        float fX = left + width / 2.0f;
        if ((nAl & 4) != 0)
            fX = left;
        else if ((nAl & 8) != 0)
            fX = left + width;

        // Scrolling applies only with clipping on.
        if (m_bClipping)
            fY -= m_fScrollPos;
        for (int i = 0; i < m_Field.m_szLines.size(); i++)
        {
            float fLineY = fY + i * fLineH;
            // Lines wholly outside the field are skipped; a line cut by an edge is drawn and
            // trimmed by the clip.
            if (fLineY + fLineH < fTop || fLineY > fTop + height)
                continue;
            font.RenderString(m_Field.m_szLines.elementAt(i), fX, fLineY, nAl);
        }
        font.SetColorRGBA(rr / 255.0f, gg / 255.0f, bb / 255.0f, aa / 255.0f);
        font.SetSize(fFS);
        Graphic2D.SetClip(nCL, nCT, nCW, nCH);
    }
}
