package com.baltoro.rocketdino;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIStaticTextField;
import dormerix.font.CGFont;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.OpenGLRenderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

// Drawing: textures, 2D quads, the font and the camera, seen through the GL calls they make.
@RunWith(RobolectricTestRunner.class)
public class DrawingTest
{
    private static final String TREE = "/gameplay/scenery/far_tree.png";   // 64x128
    private final List<Object[]> m_Calls = new ArrayList<Object[]>();
    private Player m_Player;
    private GL11 m_Rec;
    private int m_nFreshName = 0;   // > 0: names start anew from here, as in a new GL context

    @Test
    public void textureLoadsWithItsSizeAndMissingOneIsNull() throws Exception
    {
        Start();
        BufferedImage png = ImageIO.read(new File("src/main/assets" + TREE));
        CGTexture t = TextureManager.CreateTexture(TREE);
        assertEquals(png.getWidth(), t.m_nWidth);
        assertEquals(png.getHeight(), t.m_nHeight);
        // its pixels go up as RGBA bytes
        Object[] up = Last("glTexImage2D");
        assertEquals(t.m_nWidth, up[3]);
        assertEquals(t.m_nHeight, up[4]);
        int x = t.m_nWidth / 2, y = t.m_nHeight / 2, c = png.getRGB(x, y), i = (y * t.m_nWidth + x) * 4;
        ByteBuffer buf = (ByteBuffer)up[8];
        assertArrayEquals(new int[] { (c >> 16) & 0xff, (c >> 8) & 0xff, c & 0xff, c >>> 24 },
            new int[] { buf.get(i) & 0xff, buf.get(i + 1) & 0xff, buf.get(i + 2) & 0xff, buf.get(i + 3) & 0xff });

        assertNull(TextureManager.CreateTexture("/menu/no_such.png"));
        assertNull(TextureManager.FindTexture("/menu/no_such.png"));
    }

    @Test
    public void newSurfaceUploadsKnownTexturesAgain()
    {
        Start();
        // the app paused and resumed twice: each time a new context, whose names start at 1
        NewContext();
        CGTexture t = TextureManager.CreateTexture(TREE);
        GlyphTexture();
        NewContext();
        assertSame(t, TextureManager.FindTexture(TREE));
        assertTrue(t.m_nTextureID > 0 && t.m_nTextureID < m_nFreshName);
        // every new name holds its upload: none is deleted by a stale old name
        for (int n = 1; n < m_nFreshName; n++)
            assertTrue("name " + n, Uploaded(n));
        // the glyph, made at run time, was uploaded again too and draws under its new name
        int nUploads = Args("glTexImage2D").size();
        int nNewGlyph = GlyphTexture();
        assertTrue(nNewGlyph > 0 && nNewGlyph < m_nFreshName && Args("glTexImage2D").size() == nUploads);
    }

    @Test
    public void fontWidthGrowsAndAlignmentMovesTheAnchor()
    {
        Start();
        CGFont f = ApplicationData.getFontByID(0);
        float fOld = f.GetSize();
        f.SetSize(30);
        float w = f.GetStringWidth("Hello"), w4 = f.GetStringWidth("Hell"), h = f.GetHeight();
        assertTrue(0 < w4 && w4 < w && w < f.GetStringWidth("Hello world"));
        f.SetSize(fOld);

        // a one-line 400x60 text at (100, 200), as the layouts' texts draw
        UIStaticTextField field = new UIStaticTextField(100, 200, 400, 60);
        field.SetFontID(0);
        field.setFontSize(30);
        field.setText("Hello");
        float[] right = Glyph(field, 8 | 0x10), centre = Glyph(field, 3), bottom = Glyph(field, 4 | 0x20);
        float[] left = Glyph(field, 4 | 0x10);
        assertEquals(100, left[0], 3);
        assertEquals(200, left[1], 3);
        // right ends where the field ends, centre is halfway
        assertEquals(left[0] + 400 - w, right[0], 0.5);
        assertEquals(left[0] + 200 - w / 2, centre[0], 0.5);
        assertEquals(left[1], right[1], 0.01);
        assertEquals(left[1] + 30 - h / 2, centre[1], 0.5);
        assertEquals(left[1] + 60 - h, bottom[1], 0.5);
        // five glyphs spaced by the width the font measures; the font's own size is kept
        List<float[]> q = Quads();
        assertEquals(5, q.size());
        assertEquals(left[0] + w4, q.get(4)[0], 0.5);
        assertEquals(fOld, f.GetSize(), 0);
    }

    @Test
    public void sameNameGivesSameTextureUntilDeleted()
    {
        Start();
        CGTexture t = TextureManager.CreateTexture(TREE);
        assertEquals(GL11.GL_NEAREST, MinFilter(), 0);
        m_Calls.clear();
        assertSame(t, TextureManager.CreateFilteredTexture(TREE));
        assertSame(t, TextureManager.FindTexture(TREE));
        assertNull(Last("glTexImage2D"));

        int nName = t.m_nTextureID;
        TextureManager.DeleteTexture(t);
        assertEquals(nName, ((int[])Last("glDeleteTextures")[1])[0]);
        assertNull(TextureManager.FindTexture(TREE));
        CGTexture t2 = TextureManager.CreateFilteredTexture(TREE);
        assertTrue(t2 != t && Uploaded(t2.m_nTextureID));
        assertSame(t2, TextureManager.FindTexture(TREE));
        // filtered: linear
        assertEquals(GL11.GL_LINEAR, MinFilter(), 0);
    }

    @Test
    public void fillsBlendArgbColoursInsideTheClip()
    {
        Start();
        CGTexture t = TextureManager.CreateTexture(TREE);
        m_Calls.clear();
        Graphic2D.SetClip(10, 20, 100, 50);
        Graphic2D.ClearScreen(0, 0, 800, 480, 0x88000000);
        Object[] s = Last("glScissor");
        Graphic2D.SetClip(0, 0, 800, 480);
        Graphic2D.SetColor(0xff336699);
        Graphic2D.FillRect(5, 6, 30, 40);
        Graphic2D.DrawRegionAlpha(t, 0, 0, 0, 0, 64, 128, 1, 1, 0, 128);
        // GL's scissor counts y from the bottom
        assertArrayEquals(new Object[] { 10, 480 - 20 - 50, 100, 50 }, s);
        List<float[]> q = Quads();
        // half-transparent black, untextured, over the whole rectangle
        assertQuad(q.get(0), 0, 0, 800, 480, 0, 0, 0, 0x88 / 255f, 0);
        assertQuad(q.get(1), 5, 6, 35, 46, 0x33 / 255f, 0x66 / 255f, 0x99 / 255f, 1, 0);
        // the textured region is bound and faded
        assertQuad(q.get(2), 0, 0, 64, 128, 1, 1, 1, 128 / 255f, 1);
        assertEquals(t.m_nTextureID, q.get(2)[13], 0);
    }

    @Test
    public void angledRegionTurnsAboutItsCentre()
    {
        Start();
        CGTexture t = TextureManager.CreateTexture(TREE);
        m_Calls.clear();
        Graphic2D.DrawRegion(null, 0, 0, 0, 0, 10, 10, 1, 1);
        Graphic2D.DrawRegion(t, 100, 100, 0, 0, 300, 200, 1, 1, 0);
        Graphic2D.DrawRegion(t, 100, 100, 0, 0, 300, 200, 1, 1, (float)(Math.PI / 2));
        List<float[]> q = Quads();
        assertEquals(2, q.size());   // a missing texture draws nothing
        assertQuad(q.get(0), 100, 100, 300, 200, 1, 1, 1, 1, 1);
        // a quarter turn about (200, 150): the texture's +x turns to the screen's +y, as
        // AngleFromVector measures, so its top left corner goes to (250, 50)
        assertQuad(q.get(1), 250, 50, 150, 250, 1, 1, 1, 1, 1);
    }

    @Test
    public void fontFollowsScreenScaleAndKeepsItsColour()
    {
        Start();
        CGFont f = ApplicationData.getFontByID(0);
        f.SetSize(30);
        f.SetColorRGBA(1, 0.5f, 0, 0.25f);
        UIStaticTextField field = new UIStaticTextField(100, 200, 400, 60);
        field.SetFontID(0);
        field.setFontSize(30);
        field.setText("Hi");
        float[] a = Glyph(field, 4 | 0x10);
        // the field's colour draws the glyphs; the font's own comes back, 0-255
        assertArrayEquals(new float[] { 10 / 255f, 20 / 255f, 30 / 255f, 40 / 255f }, new float[] { a[8], a[9], a[10], a[11] }, 0.001f);
        assertArrayEquals(new int[] { 255, 128, 0, 64 }, new int[] { f.GetR(), f.GetG(), f.GetB(), f.GetA() });

        // 1600x1200: the 800x480 frame doubles and is centred vertically (120 above and below)
        m_Player.m_Thread.m_Renderer.onSurfaceChanged(m_Player.m_Thread.m_GL, 1600, 1200);
        m_Player.Frames(1);
        OpenGLRenderer.GL = m_Rec;
        float[] b = Glyph(field, 4 | 0x10);
        assertArrayEquals(new float[] { 2 * a[0], 120 + 2 * a[1], 2 * a[6], 120 + 2 * a[7] }, new float[] { b[0], b[1], b[6], b[7] }, 0.01f);
    }

    @Test
    public void cameraLooksAtTargetInPerspective()
    {
        Start();
        m_Player.m_Thread.m_Renderer.onSurfaceChanged(m_Rec, 800, 480);
        // 60 degrees high, 800:480 wide, planes 1 and 500
        float fTop = (float)Math.tan(Math.toRadians(30));
        Object[] fr = Last("glFrustumf");
        for (int i = 0; i < 6; i++)
            assertEquals(new float[] { -fTop * 800 / 480, fTop * 800 / 480, -fTop, fTop, 1, 500 }[i], (Float)fr[i], 0.0001f);
        // from the origin the target (10, 0, 10) is straight ahead (-z) and y stays up
        float[] m = (float[])Last("glMultMatrixf")[0];
        assertArrayEquals(new float[] { 0, 0, -(float)Math.sqrt(200) }, Eye(m, 10, 0, 10), 0.001f);
        assertArrayEquals(new float[] { 0, 1, 0 }, Eye(m, 0, 1, 0), 0.001f);
    }

    //-------------------------
    // a new app whose GL calls are recorded
    private void Start()
    {
        m_Player = new Player();
        m_Player.Frames(1);   // the screen scale is taken once a frame
        GL11 inner = m_Player.m_Thread.m_GL;
        m_Rec = (GL11)Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { GL11.class, GL10.class },
            (proxy, method, args) ->
            {
                m_Calls.add(new Object[] { method.getName(), args });
                if (m_nFreshName > 0 && method.getName().equals("glGenTextures"))
                {
                    ((int[])args[1])[(Integer)args[2]] = m_nFreshName++;
                    return null;
                }
                try
                {
                    return method.invoke(inner, args);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getCause();
                }
            });
        OpenGLRenderer.GL = m_Rec;
        // textures outlive the app in one JVM: the test texture starts unloaded
        if (TextureManager.FindTexture(TREE) != null)
            TextureManager.DeleteTexture(TextureManager.FindTexture(TREE));
        m_Calls.clear();
    }

    // the arguments of each recorded call of that name
    private List<Object[]> Args(String sName)
    {
        List<Object[]> l = new ArrayList<Object[]>();
        for (Object[] c : m_Calls)
            if (c[0].equals(sName))
                l.add((Object[])c[1]);
        return l;
    }

    private Object[] Last(String sName)
    {
        List<Object[]> l = Args(sName);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    private float MinFilter()
    {
        float f = -1;
        for (Object[] a : Args("glTexParameterf"))
            if ((Integer)a[1] == GL11.GL_TEXTURE_MIN_FILTER)
                f = (Float)a[2];
        return f;
    }

    // glTexImage2D ran while that name was bound, and the name was not deleted after
    private boolean Uploaded(int nName)
    {
        int nBound = -1;
        boolean b = false;
        for (Object[] c : m_Calls)
        {
            Object[] a = (Object[])c[1];
            if (c[0].equals("glBindTexture"))
                nBound = (Integer)a[1];
            else if (c[0].equals("glTexImage2D") && nBound == nName)
                b = true;
            else if (c[0].equals("glDeleteTextures") && ((int[])a[1])[(Integer)a[2]] == nName)
                b = false;
        }
        return b;
    }

    private void NewContext()
    {
        m_Calls.clear();
        m_nFreshName = 1;
        m_Player.m_Thread.m_Renderer.onSurfaceCreated(m_Rec, null);
        m_Player.m_Thread.m_Renderer.onSurfaceChanged(m_Rec, 800, 480);
    }

    private int GlyphTexture()
    {
        ApplicationData.getFontByID(0).RenderString("A", 10, 10, 4 | 0x10);
        List<float[]> q = Quads();
        return (int)q.get(q.size() - 1)[13];
    }

    // the first glyph quad of the field drawn with that alignment in the colour (10, 20, 30, 40)
    private float[] Glyph(UIStaticTextField field, int nAlignment)
    {
        field.SetTextAlignment(nAlignment);
        m_Calls.clear();
        field.draw(10, 20, 30, 40);
        return Quads().get(0);
    }

    // Each quad drawn: its 4 corners in pixels (strip order, the first at (x1, y1)), its colour,
    // texturing on (1/0) and bound texture, from the recorded modelview, vertex and state calls.
    private List<float[]> Quads()
    {
        List<float[]> quads = new ArrayList<float[]>();
        float[] m = { 1, 0, 0, 0, 1, 0 };   // x' = m0 x + m1 y + m2, y' = m3 x + m4 y + m5
        float[] col = { 1, 1, 1, 1 };
        boolean bModel = true, bTex = true;
        int nBound = 0;
        FloatBuffer v = null;
        for (Object[] c : m_Calls)
        {
            Object[] a = (Object[])c[1];
            switch ((String)c[0])
            {
                case "glMatrixMode": bModel = (Integer)a[0] == GL11.GL_MODELVIEW; break;
                case "glLoadIdentity": if (bModel) m = new float[] { 1, 0, 0, 0, 1, 0 }; break;
                case "glTranslatef":
                    if (!bModel)
                        break;
                    m[2] += m[0] * (Float)a[0] + m[1] * (Float)a[1];
                    m[5] += m[3] * (Float)a[0] + m[4] * (Float)a[1];
                    break;
                case "glScalef": m[0] *= (Float)a[0]; m[3] *= (Float)a[0]; m[1] *= (Float)a[1]; m[4] *= (Float)a[1]; break;
                case "glRotatef":
                    double r = Math.toRadians((Float)a[0]) * Math.signum((Float)a[3]);
                    float co = (float)Math.cos(r), si = (float)Math.sin(r);
                    m = new float[] { m[0] * co + m[1] * si, -m[0] * si + m[1] * co, m[2], m[3] * co + m[4] * si, -m[3] * si + m[4] * co, m[5] };
                    break;
                case "glColor4f": col = new float[] { (Float)a[0], (Float)a[1], (Float)a[2], (Float)a[3] }; break;
                case "glEnable": if ((Integer)a[0] == GL11.GL_TEXTURE_2D) bTex = true; break;
                case "glDisable": if ((Integer)a[0] == GL11.GL_TEXTURE_2D) bTex = false; break;
                case "glBindTexture": nBound = (Integer)a[1]; break;
                case "glVertexPointer": v = (FloatBuffer)a[3]; break;
                case "glDrawArrays":
                    float[] q = new float[14];
                    for (int i = 0; i < 4; i++)
                    {
                        q[2 * i] = m[0] * v.get(2 * i) + m[1] * v.get(2 * i + 1) + m[2];
                        q[2 * i + 1] = m[3] * v.get(2 * i) + m[4] * v.get(2 * i + 1) + m[5];
                    }
                    System.arraycopy(col, 0, q, 8, 4);
                    q[12] = bTex ? 1 : 0;
                    q[13] = nBound;
                    quads.add(q);
                    break;
                default: break;
            }
        }
        return quads;
    }

    private static void assertQuad(float[] q, float x1, float y1, float x2, float y2, float r, float g, float b, float a, float fTex)
    {
        assertArrayEquals(new float[] { x1, y1, x2, y2, r, g, b, a, fTex }, new float[] { q[0], q[1], q[6], q[7], q[8], q[9], q[10], q[11], q[12] }, 0.001f);
    }

    // a direction from the camera in eye space by the column-major look-at matrix
    private static float[] Eye(float[] m, float x, float y, float z)
    {
        return new float[] { m[0] * x + m[4] * y + m[8] * z, m[1] * x + m[5] * y + m[9] * z, m[2] * x + m[6] * y + m[10] * z };
    }
}
