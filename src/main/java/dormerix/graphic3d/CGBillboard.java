/*
 * Shared geometry for a camera-facing quad: a unit square centred on the origin in the z = 0
 * plane, plus matching texture coordinates. Both buffers stay null until Init runs.
 */
package dormerix.graphic3d;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

//===========================================================
// Camera-facing quad: its centred unit corners and texture coordinates
//===========================================================
public class CGBillboard
{
    //-------------------------
    private static FloatBuffer m_Vertices = null;
    private static FloatBuffer m_TexCoords = null;

    //-------------------------
    public static void Init()
    {
        m_Vertices = MakeBuffer(new float[] { -0.5f, -0.5f, 0,  0.5f, -0.5f, 0,  -0.5f, 0.5f, 0,  0.5f, 0.5f, 0 });
        // Texture v is 1 at the two lower corners (y = -0.5) and 0 at the two upper ones, pairing
        // one-to-one with the corner order above.
        m_TexCoords = MakeBuffer(new float[] { 0, 1,  1, 1,  0, 0,  1, 0 });
    }

    //-------------------------
    private static FloatBuffer MakeBuffer(float[] arr)
    {
        // Four bytes per float in native order; position is reset so reading starts at the first
        // value.
        FloatBuffer fb = ByteBuffer.allocateDirect(arr.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(arr);
        fb.position(0);
        return fb;
    }
    //-------------------------
}
