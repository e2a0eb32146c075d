/*
 * Builds the GL viewport, a perspective frustum from the vertical field of view and clip planes,
 * and a look-at modelview from the shared camera and target positions. Callers set the public view
 * size and positions and then call SetupCamera; the setters take effect only on its next call.
 */
package dormerix.graphic3d;

import javax.microedition.khronos.opengles.GL10;

//===========================================================
// 3D camera: viewport, perspective projection and look-at
//===========================================================
public class CGCamera
{
    //-------------------------
    public static int m_nViewDX;
    public static int m_nViewDY;
    public static int m_nViewRectMaxX;
    public static int m_nViewRectMaxY;

    public static float m_fCameraX;
    public static float m_fCameraY;
    public static float m_fCameraZ;
    public static float m_fTargetX;
    public static float m_fTargetY;
    public static float m_fTargetZ;

    private static float m_fFOV = 60.0f;   // vertical, in degrees
    private static float m_fNearPlane = 1.0f;
    private static float m_fFarPlane = 500.0f;

    //-------------------------
    public static void SetFOV(float f)
    {
        m_fFOV = f;
    }

    public static void SetNearPlane(float f)
    {
        m_fNearPlane = f;
    }

    public static void SetFarPlane(float f)
    {
        m_fFarPlane = f;
    }

    //-------------------------
    public static void SetupCamera(GL10 gl)
    {
        gl.glViewport(0, 0, m_nViewDX, m_nViewDY);

        // perspective
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        float fAspect = (float)m_nViewDX / (float)m_nViewDY;
        // Half-height of the near plane, e.g. FOV 60 and near 1 give tan(30°) ≈ 0.577; an 800x480
        // view then spans ±0.962 horizontally.
        float fTop = m_fNearPlane * (float)Math.tan(Math.toRadians(m_fFOV) / 2.0);
        gl.glFrustumf(-fTop * fAspect, fTop * fAspect, -fTop, fTop, m_fNearPlane, m_fFarPlane);

        // look from the camera at the target, y up
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        float[] f = Normalize(m_fTargetX - m_fCameraX, m_fTargetY - m_fCameraY, m_fTargetZ - m_fCameraZ);
        // Side vector is forward crossed with world up; looking straight up or down makes it the
        // zero vector from Normalize.
        float[] s = Normalize(-f[2], 0, f[0]);   // f x (0, 1, 0)
        float[] u = { s[1] * f[2] - s[2] * f[1], s[2] * f[0] - s[0] * f[2], s[0] * f[1] - s[1] * f[0] };   // s x f
        // Column-major, so s, u and -f form the matrix rows, rotating world axes into camera axes.
        float[] m =
        {
            s[0], u[0], -f[0], 0,
            s[1], u[1], -f[1], 0,
            s[2], u[2], -f[2], 0,
            0,    0,    0,     1
        };
        gl.glMultMatrixf(m, 0);
        // Applied after the rotation, so points are first shifted by the camera position and then
        // rotated.
        gl.glTranslatef(-m_fCameraX, -m_fCameraY, -m_fCameraZ);
    }

    //-------------------------
    private static float[] Normalize(float x, float y, float z)
    {
        float fLen = (float)Math.sqrt(x * x + y * y + z * z);
        // Zero length yields a zero vector instead of dividing into NaN.
        if (fLen == 0)
            return new float[] { 0, 0, 0 };
        return new float[] { x / fLen, y / fLen, z / fLen };
    }
    //-------------------------
}
