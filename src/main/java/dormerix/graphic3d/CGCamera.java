// SKELETON: to be written
package dormerix.graphic3d;

import javax.microedition.khronos.opengles.GL10;

public class CGCamera
{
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

    public static void SetFOV(float f)
    {
    }

    public static void SetNearPlane(float f)
    {
    }

    public static void SetFarPlane(float f)
    {
    }

    public static void SetupCamera(GL10 gl)
    {
    }
}
