/*
 * Loads the gameplay textures once in Init and then draws characters, horizon strips and world
 * objects. Each draw maps world coordinates to the screen by subtracting the CGEngine camera
 * position, multiplying by CGEngine.m_fEngineScale and adding the shared screen offsets. Init must
 * run before drawing, because the texture arrays are null until then. RenderWorldObject also skips
 * objects that lie off screen, flips textures per object and selects animation frames from a grid.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class CGEngineRenderer {
    /**
     * Applied after scaling, so both offsets shift the picture in screen pixels, not in world
     * units.
     */
    public static float m_fScreenOffsetX;
    public static float m_fScreenOffsetY;
    public static CGTexture[] m_arrBall1Textures;
    public static CGTexture[] m_arrBall2Textures;
    public static CGTexture[] m_arrFanWind;
    public static CGTexture[] m_arrObstacleTextures;
    public static CGTexture[] m_arrRocketTextures;
    public static CGTexture[] m_arrTrampolineTextures;
    public static CGTexture m_BlackTexture;
    public static CGTexture m_MarkerTexture;
    public static CGTexture m_RedTexture;
    public static CGTexture[] m_arrBirdTextures;
    public static CGTexture[] m_arrPinWheelTextures;

    static {
        m_fScreenOffsetY = 0;
        m_fScreenOffsetX = 0;
    }

    /**
     * Frame files are numbered from 1, so array index i loads the file with suffix i+1; for
     * example, m_arrBall1Textures[0] is ball1_1.png.
     */
    public static void Init() {
        m_MarkerTexture = TextureManager.CreateTexture("/gameplay/marker.png");
        m_BlackTexture = TextureManager.CreateTexture("/gameplay/black.png");
        m_RedTexture = TextureManager.CreateTexture("/gameplay/red.png");
        m_arrBall1Textures = new CGTexture[8];
        int i = 0;
        while (i < m_arrBall1Textures.length) {
            m_arrBall1Textures[i] = TextureManager.AddTexture("/gameplay/Items/ball1_" + (i + 1) + ".png");
            i++;
        }
        m_arrBall2Textures = new CGTexture[8];
        i = 0;
        while (i < m_arrBall2Textures.length) {
            m_arrBall2Textures[i] = TextureManager.AddTexture("/gameplay/Items/ball2_" + (i + 1) + ".png");
            i++;
        }
        m_arrRocketTextures = new CGTexture[8];
        i = 0;
        while (i < m_arrRocketTextures.length) {
            m_arrRocketTextures[i] = TextureManager.AddTexture("/gameplay/Items/rocket_" + (i + 1) + ".png");
            i++;
        }
        m_arrPinWheelTextures = new CGTexture[8];
        i = 0;
        while (i < m_arrPinWheelTextures.length) {
            m_arrPinWheelTextures[i] = TextureManager.AddTexture("/gameplay/Items/pinwheel_" + (i + 1) + ".png");
            i++;
        }
        m_arrTrampolineTextures = new CGTexture[4];
        i = 0;
        while (i < m_arrTrampolineTextures.length) {
            m_arrTrampolineTextures[i] = TextureManager.AddTexture("/gameplay/Items/trampoline_" + (i + 1) + ".png");
            i++;
        }
        m_arrBirdTextures = new CGTexture[8];
        i = 0;
        while (i < m_arrBirdTextures.length) {
            m_arrBirdTextures[i] = TextureManager.AddTexture("/gameplay/Items/bird_" + (i + 1) + ".png");
            i++;
        }
        m_arrObstacleTextures = new CGTexture[8];
        i = 0;
        while (i < m_arrObstacleTextures.length) {
            m_arrObstacleTextures[i] = TextureManager.AddTexture("/gameplay/Items/obstacle_" + (i + 1) + ".png");
            i++;
        }
        // The wind uses 12 frames, loaded through CreateFilteredTexture, unlike the 8-frame and
        // 4-frame item sets above, which use AddTexture.
        m_arrFanWind = new CGTexture[12];
        i = 0;
        while (i < m_arrFanWind.length) {
            m_arrFanWind[i] = TextureManager.CreateFilteredTexture("/gameplay/Items/steam_" + (i + 1) + ".png");
            i++;
        }
    }

    /**
     * Draws the texture as a fixed 96×96 world-unit quad centred on the character. Example:
     * camera-relative px = 100, scale 2 and offset 0 give screen x from 104 to 296.
     */
    public static void RenderCharacter(Character character, CGTexture t) {
        float px = character.m_fPositionX - CGEngine.m_fCameraX;
        float py = character.m_fPositionY - CGEngine.m_fCameraY;
        // The full texture (0,0 to 1,1) is used, and m_fAngle is multiplied by a fixed factor
        // before being passed as the final argument.
        Graphic2D.DrawRegion(t, (((px - 48.0F) * CGEngine.m_fEngineScale) + m_fScreenOffsetX), (((py - 48.0F) * CGEngine.m_fEngineScale) + m_fScreenOffsetY), 0.0F, 0.0F, (((px + 48.0F) * CGEngine.m_fEngineScale) + m_fScreenOffsetX), (((py + 48.0F) * CGEngine.m_fEngineScale) + m_fScreenOffsetY), 1.0F, 1.0F, character.m_fAngle * 0.0174527780f);
    }

    /**
     * fY is the bottom edge, and the strip extends fH upwards. The camera is not subtracted here,
     * so callers pass coordinates that are already relative to it.
     */
    public static void RenderHorizont(CGTexture tex, float fX, float fY, float fW, float fH) {
        Graphic2D.DrawRegion(tex, ((CGEngine.m_fEngineScale * fX) + m_fScreenOffsetX), (((fY - fH) * CGEngine.m_fEngineScale) + m_fScreenOffsetY), 0.0F, 0.0F, (((fX + fW) * CGEngine.m_fEngineScale) + m_fScreenOffsetX), (((fY - 0.0F) * CGEngine.m_fEngineScale) + m_fScreenOffsetY), 1.0F, 1.0F);
    }

    /**
     * Only m_Texture[0] is drawn, and a null first texture draws nothing.
     */
    public static void RenderWorldObject(WorldObject w) {
        CGTexture t = w.m_Texture[0];
        if (t != null) {
            float scale = 1.0F * CGEngine.m_fEngineScale;
            // The shared WorldObject.m_fRenderOffsetX shifts every object horizontally in world
            // units before the camera is subtracted.
            float fX = (w.m_fX + WorldObject.m_fRenderOffsetX) - CGEngine.m_fCameraX;
            // The object is culled when its scaled left edge is past screenWidth or its right edge
            // is below 0. Example: scale 1, offset 0, fX = -50 and width 40 give a right edge of
            // -10, so nothing is drawn. The vertical test works the same way.
            float fY = w.m_fY - CGEngine.m_fCameraY;
            // skip objects that lie fully outside the screen
            if (m_fScreenOffsetX + (fX * scale) > ApplicationData.screenWidth || m_fScreenOffsetX + (w.m_fW + fX) * scale < 0.0F) {
            } else if (m_fScreenOffsetY + (fY * scale) > ApplicationData.screenHeight ||
                       m_fScreenOffsetY + (w.m_fH + fY) * scale < 0.0F) {
            } else if (w.m_nAnimSize <= 1) {
                // m_nMirror selects how the texture coordinates are mirrored
                if (w.m_nMirror == 1) {
                    // Mode 1 swaps u, mirroring left to right.
                    Graphic2D.DrawRegion(t, m_fScreenOffsetX + (fX * scale), m_fScreenOffsetY + (fY * scale), 1.0F, 0.0F,
                                         m_fScreenOffsetX + ((fX + w.m_fW) * scale), m_fScreenOffsetY + ((fY + w.m_fH) * scale), 0.0F, 1.0F);
                } else if (w.m_nMirror == 2) {
                    // Mode 2 swaps v, mirroring top to bottom.
                    Graphic2D.DrawRegion(t, m_fScreenOffsetX + (fX * scale), m_fScreenOffsetY + (fY * scale), 0.0F, 1.0F,
                                         m_fScreenOffsetX + ((fX + w.m_fW) * scale), m_fScreenOffsetY + ((fY + w.m_fH) * scale), 1.0F, 0.0F);
                } else if (w.m_nMirror == 3) {
                    // Mode 3 swaps both axes. The far corner uses m_fEngineScale directly, which
                    // equals scale.
                    Graphic2D.DrawRegion(t, m_fScreenOffsetX + (fX * scale), m_fScreenOffsetY + (fY * scale), 1.0F, 1.0F,
                                         m_fScreenOffsetX + ((fX + w.m_fW) * CGEngine.m_fEngineScale), m_fScreenOffsetY + ((fY + w.m_fH) * CGEngine.m_fEngineScale),
                                         0.0F,
                                         0.0F);
                } else { Graphic2D.DrawRegion(t, m_fScreenOffsetX + (fX * scale), m_fScreenOffsetY + (fY * scale), 0.0F, 0.0F,
                                              m_fScreenOffsetX + ((fX + w.m_fW) * scale), m_fScreenOffsetY + ((fY + w.m_fH) * scale), 1.0F, 1.0F); }
            } else {
                // These defaults cover the whole texture, and the grid maths below replaces them.
                float u1 = 0.0F;
                float v1 = 0.0F;
                float u2 = 1.0F;
                float v2 = 1.0F;
                if (w.m_nAnimSize > 1) {
                    // pick the current frame's cell from the animation grid
                    int ax = w.m_nCurrentFrame % w.m_nAnimGridX;
                    // Frames run row by row. Example: grid 4×2 and frame 6 give column 2 and row
                    // 1, so u runs 0.5 to 0.75 and v runs 0.5 to 1.0.
                    int ay = w.m_nCurrentFrame / w.m_nAnimGridX;
                    u1 = ((float)ax) / ((float)w.m_nAnimGridX);
                    v1 = ((float)ay) / ((float)w.m_nAnimGridY);
                    u2 = u1 + (1.0F / ((float)w.m_nAnimGridX));
                    v2 = v1 + (1.0F / ((float)w.m_nAnimGridY));
                }
                // The same mirror modes as the single-frame path, applied to the cell's corners,
                // so the flip stays inside the selected frame.
                if (w.m_nMirror == 1) {
                    Graphic2D.DrawRegion(t, m_fScreenOffsetX + (fX * scale), m_fScreenOffsetY + (fY * scale), u2, v1,
                                         m_fScreenOffsetX + ((fX + w.m_fW) * scale), m_fScreenOffsetY + ((fY + w.m_fH) * scale), u1, v2);
                } else if (w.m_nMirror == 2) {
                    Graphic2D.DrawRegion(t, m_fScreenOffsetX + (fX * scale), m_fScreenOffsetY + (fY * scale), u1, v2,
                                         m_fScreenOffsetX + ((fX + w.m_fW) * scale), m_fScreenOffsetY + ((fY + w.m_fH) * scale), u2, v1);
                } else if (w.m_nMirror == 3) {
                    Graphic2D.DrawRegion(t, m_fScreenOffsetX + (fX * scale), m_fScreenOffsetY + (fY * scale), u2, v2,
                                         m_fScreenOffsetX + ((fX + w.m_fW) * scale), m_fScreenOffsetY + ((fY + w.m_fH) * scale), u1, v1);
                } else {
                    Graphic2D.DrawRegion(t, m_fScreenOffsetX + (fX * scale), m_fScreenOffsetY + (fY * scale), u1, v1,
                                         m_fScreenOffsetX + ((fX + w.m_fW) * scale), m_fScreenOffsetY + ((fY + w.m_fH) * scale), u2, v2);
                }
            }
        }
    }
}
