// SKELETON: to be written
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;

public class WorldObject
{
    public static float m_fRenderOffsetX;

    public int[] m_arrParams;

    public int m_fX;

    public int m_fY;

    public int m_fW;

    public int m_fH;

    public CGTexture[] m_Texture;

    public int m_nAnimSize;

    public int m_nM;

    public int m_nCurrentFrame;

    public int m_nAnimGridX;

    public int m_nAnimGridY;
}
