package dormerix.graphic3d;

//===========================================================
// Planar shadows: the matrix that flattens geometry onto the
// ground plane y = 0 along the light direction
//===========================================================
public class CGShadowPlanar
{
    //-------------------------
    private static float m_fLightX = 0.3f;
    private static float m_fLightY = 1.0f;
    private static float m_fLightZ = 0.2f;
    private static float[] m_arrMatrix = new float[16];

    //-------------------------
    // column-major projection of a point p to p - L * (p.y / L.y)
    public static void Init()
    {
        for (int i = 0; i < 16; i++)
            m_arrMatrix[i] = 0;
        m_arrMatrix[0] = 1;
        m_arrMatrix[4] = -m_fLightX / m_fLightY;
        m_arrMatrix[6] = -m_fLightZ / m_fLightY;
        m_arrMatrix[10] = 1;
        m_arrMatrix[15] = 1;
    }
    //-------------------------
}
