/*
 * Draws a picture or colour over part of its rectangle. The padding fractions trim the drawn box
 * and the texture coordinates by the same amount, so a bar can show a partial fill without
 * stretching.
 */
package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

/**
 * A picture (or colour) in a rectangle; setPadding cuts a fraction off each side, as bars need.
 */
public class UIImage extends UIControl
{
    protected float m_fPadL = 0, m_fPadT = 0, m_fPadR = 0, m_fPadB = 0;

    //-------------------------------------------------------------------------

    public void setPadding(float l, float t, float r, float b)
    {
        m_fPadL = clamp(l);
        m_fPadT = clamp(t);
        m_fPadR = clamp(r);
        m_fPadB = clamp(b);
    }

    public void setTexture(CGTexture t)
    {
        m_arrTextures[0] = t;
        // Only state 0 is drawn here.
        m_arrTextures[1] = null;
    }

    //-------------------------------------------------------------------------

    private static float clamp(float f)
    {
        // a NaN (target 0) shows an empty side cut
        if (!(f > 0))
            return 0;
        // Values above 1 become 1; negatives and NaN become 0.
        return f > 1 ? 1 : f;
    }

    void draw(float fOffsetY, float fAlpha)
    {
        if (!m_bReadAnim)
        {
            fOffsetY = 0;
        }
        float u1 = m_fPadL;
        float v1 = m_fPadT;
        float u2 = 1.0f - m_fPadR;
        float v2 = 1.0f - m_fPadB;
        // Cuts that meet or cross, e.g. left 0.6 with right 0.5, draw neither the box nor the
        // word.
        if (u2 <= u1 || v2 <= v1)
        {
            return;
        }
        // With width 200 and a left cut of 0.25, the box starts 50 units in and u starts at 0.25.
        drawBox(m_arrTextures[0], left + width * u1, top + fOffsetY + height * v1,
                width * (u2 - u1), height * (v2 - v1), u1, v1, u2, v2, fAlpha);
        drawWord(fOffsetY, fAlpha);
    }
}
