// SKELETON: to be written
package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

public class UIImage extends UIControl
{
    public float left;

    public float top;

    public float width;

    public float height;

    public boolean m_bReadAnim;

    public void setPadding(float l, float t, float r, float b)
    {
    }

    public void setTexture(CGTexture t)
    {
    }
}
