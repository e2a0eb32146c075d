/*
 * GL surface view that is its own renderer and touch listener, bridging Android's GL thread and
 * input to the engine's static subsystems. Surface creation sets fixed depth and texture state.
 * Each surface change stores the size in the camera and ApplicationData, and the first one also
 * picks a platform tier and initialises the texture, mesh, billboard and shadow managers before
 * starting the app. Every surface change then resets the camera. Each frame can sleep to hold a
 * fixed step, then resets render state, clears and calls ApplicationData.Step, while touches go to
 * MsgManager as down, up or move codes.
 */
package dormerix.system;

import android.content.Context;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import dormerix.core.ApplicationData;
import dormerix.core.MsgManager;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGBillboard;
import dormerix.graphic3d.CGCamera;
import dormerix.graphic3d.CGMeshManager;
import dormerix.graphic3d.CGShadowPlanar;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

//===========================================================
// OpenGL rendering system
//===========================================================
public class OpenGLRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, View.OnTouchListener
{
    //-------------------------
    //GL PROPERTIES

    public static GL11 GL = null;
    /**
     * Time at which the last frame ran; it is written during frame pacing and again at the end of
     * each frame.
     */
    private long m_nLastRenderTime = 0;

    /**
     * Start time of the previous paced frame, used to measure how long that frame took; because it
     * starts at 0, the first frame never sleeps.
     */
    private long m_nStartRenderTime = 0;
    
    //-------------------------

    private Context context;
    //--------------------------------------------------
    /**
     * Constructor
     */
    public OpenGLRenderer(Context context)
    {
        super(context);
        // Registering itself as renderer makes the GL thread call the surface and frame callbacks
        // below.
        this.setRenderer(this);
        this.requestFocus();
        this.setFocusableInTouchMode(true);
        //Set listener for touch events
        this.setOnTouchListener(this);
        this.context = context;

        m_nStartRenderTime = 0;
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        // Stored in a static field here, and refreshed again in every frame.
        GL = (GL11)gl;
        gl.glClearColor(0, 0, 0, 0);
        gl.glShadeModel(GL11.GL_SMOOTH);
        gl.glClearDepthf(1.0f);
        gl.glEnable(GL11.GL_DEPTH_TEST);
        gl.glDepthFunc(GL11.GL_LEQUAL);
        gl.glFrontFace(GL11.GL_CW);
        // disable face culling
        gl.glDisable(GL11.GL_CULL_FACE);

        // enable texture mapping
        gl.glEnable(GL11.GL_TEXTURE_2D);

        // set texture parameters
        gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP_TO_EDGE);
        // Platform.m_bFilteredTexture chooses between linear and nearest sampling.
        if (Platform.m_bFilteredTexture)
        {
            gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
            gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        }
        else
        {
            gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
            gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        }
    }
//---------------------------------------------------------
    private static boolean firstTimeInit = true;
//---------------------------------------------------------

    //---------------------------------------------------------
    public void onDrawFrame(GL10 gl)
    {
        if (Platform.STEP_DELTA_TIME_IN_MS > 0)
        {
        	m_nLastRenderTime = System.currentTimeMillis();
        	
            long dt = m_nLastRenderTime - m_nStartRenderTime;
            // With a 33 ms step and a frame that started 20 ms ago, the thread sleeps 13 ms, while
            // frames already slower than the step are not delayed.
            if (dt < Platform.STEP_DELTA_TIME_IN_MS)
            {
                try
                {
                    Thread.sleep(Platform.STEP_DELTA_TIME_IN_MS - dt);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            
            m_nStartRenderTime = System.currentTimeMillis();
        }

        long nCurrentTime = System.currentTimeMillis();

        GL = (GL11)gl;

        // refresh render state
        GL.glEnable(GL11.GL_DEPTH_TEST);
        GL.glFrontFace(GL11.GL_CW);
        GL.glDepthMask(true);
        // Culling, disabled at surface creation, is turned on here, and depth test, winding and
        // depth writes are reset, so each step starts from the same state.
        GL.glEnable(GL11.GL_CULL_FACE);

        gl.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

        ApplicationData.Step();
        
        // Overwrites the pacing timestamp with the time read before the step ran.
        m_nLastRenderTime = nCurrentTime;
    }
    //---------------------------------------------------------

    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        // init camera
        CGCamera.m_nViewDX = width;
        CGCamera.m_nViewDY = height;
        CGCamera.m_nViewRectMaxX = width;
        CGCamera.m_nViewRectMaxY = height;
        ApplicationData.screenWidth = width;
        ApplicationData.screenHeight = height;

        Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
        // firstTimeInit is static, so the one-time setup runs once per process even if the view is
        // rebuilt, and later surface changes only re-run TextureManager.Init.
        if (firstTimeInit)
        {
            Runtime rt = Runtime.getRuntime();
            long maxMemory = rt.maxMemory();
            Log.v("onCreate", "maxMemory:" + Long.toString(maxMemory));

            // Set100Percent needs both a height over 560 pixels and more than 48 MiB (50,331,648
            // bytes) of heap, for example 720 px with 64 MiB; a 480 px screen gets Set50Percent
            // whatever the memory.
            if ((ApplicationData.screenHeight > 560) &&
                (maxMemory > 48 * 1024 * 1024))
            {
            	Platform.Set100Percent();
            }
            else
            {
            	Platform.Set50Percent();
            }

            // init texture manager
            TextureManager.Init();
            // init arrays and data
            CGMeshManager.Init();
            CGBillboard.Init();
            CGShadowPlanar.Init();

            // init game data
            ApplicationData.startApp();

            firstTimeInit = false;
        }
        else
        {
            TextureManager.Init();
        }

        // The camera is reset on every surface change: it sits at the origin looking toward (10,
        // 0, 10) with a 60 degree field of view and a depth range from 1 to 500.
        CGCamera.m_fCameraX = 0;
        CGCamera.m_fCameraY = 0;
        CGCamera.m_fCameraZ = 0;
        CGCamera.m_fTargetX = 10;
        CGCamera.m_fTargetY = 0;
        CGCamera.m_fTargetZ = 10;
        CGCamera.SetFOV(60.0f);
        CGCamera.SetNearPlane(1.0f);
        CGCamera.SetFarPlane(500.0f);
        CGCamera.SetupCamera(gl);
    }

    protected void onDraw(Canvas c)
    {
		super.onDraw(c);

    }

    
    // delegate if the event was handled
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return super.onKeyUp(keyCode, event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    private int nLastTouchX, nLastTouchY;
    
    public boolean onTouch(View view, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            nLastTouchX = (int)event.getX();
            nLastTouchY = (int)event.getY();
            // Codes passed to MsgManager are 1 for down, 0 for up and 2 for move.
            MsgManager.onTouch((int) event.getX(), (int)event.getY(), 1);
        }
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // A value of -1 marks that no finger is down, so moves are forwarded only between a
            // down and the next up.
            nLastTouchX = -1;
            nLastTouchY = -1;
            MsgManager.onTouch((int) event.getX(), (int)event.getY(), 0);
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
        	if ((nLastTouchX >= 0) && (nLastTouchY >= 0))
        		MsgManager.onTouch((int) event.getX(), (int)event.getY(), 2);

        	nLastTouchX = (int)event.getX();
            nLastTouchY = (int)event.getY();
        }

		// Every touch is reported as handled, including actions not matched above.
		return true;
    }
//----------------------------
}
