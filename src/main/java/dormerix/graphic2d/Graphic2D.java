/*
 * Draws textured, tinted, rotated or plain-coloured quads in screen pixels and keeps a clip
 * rectangle used as the GL scissor. Every public draw call ends in DrawQuad, which sets up the 2D
 * view again, so the scissor always follows the latest SetClip. Static state is shared by all
 * callers: the clip, the colour used by the four-argument FillRect and a reused texture-coordinate
 * buffer. Public region draws with a null texture draw nothing, while FillRect passes null to mean
 * an untextured fill.
 */
package dormerix.graphic2d;

import dormerix.core.ApplicationData;
import dormerix.project_gameplay.Plane2D;
import dormerix.project_gameplay.Plane2DCenter;
import dormerix.system.OpenGLRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

//===========================================================
// 2D drawing in screen pixels through OpenGLRenderer.GL:
// (0,0) is the top left corner, colours are ARGB
//===========================================================
public class Graphic2D
{
    //-------------------------
    private static int m_nClipX = 0;
    /**
     * Clip in screen pixels with its origin at the top left; with the scissor on, nothing shows
     * until SetClip gives it a non-zero width and height.
     */
    private static int m_nClipY = 0;
    private static int m_nClipW = 0;
    private static int m_nClipH = 0;

    // colour of FillRect(x, y, w, h)
    private static int m_nColor = 0xff000000;

    /**
     * Direct native-order buffer that GL reads in place: four corners of (u, v), refilled on each
     * textured draw.
     */
    private static FloatBuffer m_TexCoords = null;

    //-------------------------
    public static void SetClip(int x, int y, int w, int h)
    {
        m_nClipX = x;
        m_nClipY = y;
        m_nClipW = w;
        m_nClipH = h;
    }

    public static int GetClipX()
    {
        return m_nClipX;
    }

    public static int GetClipY()
    {
        return m_nClipY;
    }

    public static int GetClipWidth()
    {
        return m_nClipW;
    }

    public static int GetClipHeight()
    {
        return m_nClipH;
    }

    //-------------------------
    // pixel ortho view (y down), no depth, alpha blending, the clip as scissor
    public static void Prepare2DView(int nWidth, int nHeight)
    {
        GL11 gl = OpenGLRenderer.GL;
        gl.glViewport(0, 0, nWidth, nHeight);
        gl.glMatrixMode(GL11.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrthof(0, nWidth, nHeight, 0, -1, 1);
        gl.glMatrixMode(GL11.GL_MODELVIEW);
        gl.glLoadIdentity();

        gl.glDisable(GL11.GL_DEPTH_TEST);
        gl.glDisable(GL11.GL_CULL_FACE);
        gl.glEnable(GL11.GL_BLEND);
        gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        gl.glEnable(GL11.GL_SCISSOR_TEST);
        // GL counts scissor y from the bottom: on a 480-pixel screen, a clip at y 100 that is 50
        // high starts at 330.
        gl.glScissor(m_nClipX, nHeight - m_nClipY - m_nClipH, m_nClipW, m_nClipH);
    }

    //-------------------------
    // a missing (null) texture draws nothing
    public static void DrawRegion(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2)
    {
        if (t == null)
            return;
        DrawQuad(t, x1, y1, u1, v1, x2, y2, u2, v2, 0, 1, 1, 1, 1);
    }

    // fAngle in radians about the centre of the region
    public static void DrawRegion(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2, float fAngle)
    {
        if (t == null)
            return;
        DrawQuad(t, x1, y1, u1, v1, x2, y2, u2, v2, fAngle, 1, 1, 1, 1);
    }

    // nAlpha 0-255
    public static void DrawRegionAlpha(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2, float fAngle, int nAlpha)
    {
        if (t == null)
            return;
        DrawQuad(t, x1, y1, u1, v1, x2, y2, u2, v2, fAngle, 1, 1, 1, nAlpha / 255.0f);
    }

    // the texture tinted by a colour (0-1 each): the font's glyphs
    public static void DrawRegionColor(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2, float r, float g, float b, float a)
    {
        if (t == null)
            return;
        DrawQuad(t, x1, y1, u1, v1, x2, y2, u2, v2, 0, r, g, b, a);
    }

    //-------------------------
    // blends an ARGB colour over the rectangle (0x88000000 darkens it by half)
    public static void ClearScreen(int x, int y, int w, int h, long nColor)
    {
        // The cast keeps the low 32 bits as ARGB and >>> keeps the alpha byte positive: 0x88000000
        // becomes black with alpha 136/255, about 0.53.
        int c = (int)nColor;
        FillRect(x, y, w, h, ((c >> 16) & 0xff) / 255.0f, ((c >> 8) & 0xff) / 255.0f, (c & 0xff) / 255.0f, ((c >>> 24) & 0xff) / 255.0f);
    }

    public static void SetColor(int nColor)
    {
        m_nColor = nColor;
    }

    public static void FillRect(int x, int y, int w, int h)
    {
        ClearScreen(x, y, w, h, m_nColor);
    }

    public static void FillRect(int x, int y, int w, int h, float r, float g, float b, float a)
    {
        // A null texture makes DrawQuad turn texturing off, giving a flat colour.
        DrawQuad(null, x, y, 0, 0, x + w, y + h, 1, 1, 0, r, g, b, a);
    }

    //-------------------------
    // one quad: a texture (null for a plain fill) modulated by the colour r, g, b, a
    private static void DrawQuad(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2, float fAngle, float r, float g, float b, float a)
    {
        // The shared vertex arrays and the buffer are made on first use, so any draw may be the
        // first.
        if (Plane2D.m_Vertices == null)
            Plane2D.Init();
        if (Plane2DCenter.m_Vertices == null)
            Plane2DCenter.Init();
        if (m_TexCoords == null)
            m_TexCoords = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

        GL11 gl = OpenGLRenderer.GL;
        // Resets the projection and modelview, then reapplies blending and the current scissor.
        Prepare2DView(ApplicationData.screenWidth, ApplicationData.screenHeight);

        gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
        if (t != null)
        {
            // Corners in the order (u1,v1), (u2,v1), (u1,v2), (u2,v2) for the four-vertex triangle
            // strip.
            m_TexCoords.put(0, u1);
            m_TexCoords.put(1, v1);
            m_TexCoords.put(2, u2);
            m_TexCoords.put(3, v1);
            m_TexCoords.put(4, u1);
            m_TexCoords.put(5, v2);
            m_TexCoords.put(6, u2);
            m_TexCoords.put(7, v2);
            gl.glEnable(GL11.GL_TEXTURE_2D);
            gl.glBindTexture(GL11.GL_TEXTURE_2D, t.m_nTextureID);
            gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
            gl.glTexCoordPointer(2, GL11.GL_FLOAT, 0, m_TexCoords);
        }
        else
        {
            gl.glDisable(GL11.GL_TEXTURE_2D);
            gl.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
        }
        gl.glColor4f(r, g, b, a);

        if (fAngle == 0)
        {
            // The shared vertices are moved to (x1, y1) and stretched by the region's width and
            // height, so x2 below x1 flips the image.
            gl.glTranslatef(x1, y1, 0);
            gl.glScalef(x2 - x1, y2 - y1, 1);
            gl.glVertexPointer(2, GL11.GL_FLOAT, 0, Plane2D.m_Vertices);
        }
        else
        {
            gl.glTranslatef((x1 + x2) / 2, (y1 + y2) / 2, 0);
            // glRotatef takes degrees while callers pass radians; the turn is about the region's
            // centre, using the centred vertex set.
            gl.glRotatef((float)Math.toDegrees(fAngle), 0, 0, 1);
            gl.glScalef(x2 - x1, y2 - y1, 1);
            gl.glVertexPointer(2, GL11.GL_FLOAT, 0, Plane2DCenter.m_Vertices);
        }
        gl.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4);

        // leave the state the textured draws expect
        gl.glLoadIdentity();
        gl.glColor4f(1, 1, 1, 1);
        if (t == null)
            gl.glEnable(GL11.GL_TEXTURE_2D);
    }
    //-------------------------
}
