package dormerix.project_gameplay;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

//===========================================================
// Corner-based unit quad: (0,0) to (1,1), drawn as a triangle strip.
// Graphic2D moves and scales it onto the region it draws.
//===========================================================
public class Plane2D
{
    //-------------------------
    public static FloatBuffer m_Vertices = null;

    //-------------------------
    public static void Init()
    {
        m_Vertices = MakeQuad(0.0f, 1.0f);
    }

    //-------------------------
    // direct buffer with the four corners of the square fMin..fMax
    static FloatBuffer MakeQuad(float fMin, float fMax)
    {
        float[] arrV = { fMin, fMin,  fMax, fMin,  fMin, fMax,  fMax, fMax };
        FloatBuffer fb = ByteBuffer.allocateDirect(arrV.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(arrV);
        fb.position(0);
        return fb;
    }
    //-------------------------
}
