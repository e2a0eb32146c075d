package dormerix.project_gameplay;

import java.nio.FloatBuffer;

//===========================================================
// Centred unit quad: (-0.5,-0.5) to (0.5,0.5), drawn as a triangle strip.
// Graphic2D turns it about its centre for rotated regions.
//===========================================================
public class Plane2DCenter
{
    //-------------------------
    public static FloatBuffer m_Vertices = null;

    //-------------------------
    public static void Init()
    {
        m_Vertices = Plane2D.MakeQuad(-0.5f, 0.5f);
    }
    //-------------------------
}
