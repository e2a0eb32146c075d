package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;

/**
 * One piece of scenery of a world layer, read from the level file. Coordinates are whole world
 * units with (m_fX, m_fY) the top-left corner; CGEngineRenderer.RenderWorldObject draws it.
 */
public class WorldObject
{
    // Added to every object's x while drawing; CGEngine moves it to repeat a layer.
    public static float m_fRenderOffsetX = 0;

    // m_arrParams[0] is the object type (0 scenery, 1-5 the game object codes of CGEngine).
    public int[] m_arrParams;

    public int m_fX;
    public int m_fY;
    public int m_fW;
    public int m_fH;

    // Only m_Texture[0] is drawn; the frames of an animation are cells of it.
    public CGTexture[] m_Texture;

    // Number of frames; 1 or less is a still picture.
    public int m_nAnimSize;

    // Mirror: 0 none, 1 in x, 2 in y, 3 both.
    public int m_nMirror;

    public int m_nCurrentFrame;

    // Columns and rows of the frame grid in the texture.
    public int m_nAnimGridX;
    public int m_nAnimGridY;

    //------------------------------------------------------------------------
    WorldObject()
    {
        m_arrParams = new int[1];
        m_Texture = new CGTexture[1];
        m_nAnimSize = 1;
        m_nAnimGridX = 1;
        m_nAnimGridY = 1;
    }
}
