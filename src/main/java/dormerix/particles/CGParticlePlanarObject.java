package dormerix.particles;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

/**
 * Draws one particle as a flat textured square through Graphic2D.
 */
public class CGParticlePlanarObject
{
    public CGParticlePlanarObject()
    {
    }

    //------------------------------------------------------------------------
    // Square of side fSize centred on (fX, fY), all in screen pixels; fAngle in radians,
    // nAlpha 0-255.
    void Render(CGTexture t, float fX, float fY, float fSize, float fAngle, int nAlpha)
    {
        if (t == null || nAlpha <= 0 || fSize <= 0)
            return;

        float fHalf = fSize / 2;
        Graphic2D.DrawRegionAlpha(t, fX - fHalf, fY - fHalf, 0, 0, fX + fHalf, fY + fHalf, 1, 1, fAngle, Math.min(255, nAlpha));
    }
}
