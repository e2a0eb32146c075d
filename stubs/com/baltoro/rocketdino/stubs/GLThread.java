// STAND-IN: the part of Android's GL thread that calls the renderer, which Robolectric never runs.
// It creates the surface, sizes it, then calls onDrawFrame once a frame after moving the clock on
// (SystemClock.sleep moves Robolectric's clock without waiting). Used by tests and runs only.
package com.baltoro.rocketdino.stubs;

import android.os.SystemClock;

import org.robolectric.shadows.ShadowLooper;

import dormerix.system.OpenGLRenderer;

import javax.microedition.khronos.opengles.GL11;

public class GLThread
{
    public static final int FRAME_MS = 33;

    public final OpenGLRenderer m_Renderer;
    public final GL11 m_GL = GLDevice.Create();

    public GLThread(OpenGLRenderer renderer, int nWidth, int nHeight)
    {
        m_Renderer = renderer;
        m_Renderer.onSurfaceCreated(m_GL, null);
        m_Renderer.onSurfaceChanged(m_GL, nWidth, nHeight);
    }

    // One frame: the clock moves on, the UI thread's queue runs, then the renderer draws.
    public void Frame()
    {
        SystemClock.sleep(FRAME_MS);
        ShadowLooper.idleMainLooper();
        m_Renderer.onDrawFrame(m_GL);
    }
}
