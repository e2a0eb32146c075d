package com.baltoro.rocketdino;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.baltoro.rocketdino.stubs.GLThread;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import dormerix.core_gui.UIControl;
import dormerix.core_gui.UIScreen;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.SoundScreen;
import dormerix.system.OpenGLRenderer;
import dormerix.system.Platform;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

// Plays the app as a user would: starts it at 800x480, runs frames, touches and presses keys.
public class Player
{
    public ActivityController<MainActivity> m_Controller;
    public MainActivity m_Activity;
    public GLThread m_Thread;

    public Player()
    {
        // A new process starts the engine anew; in one test JVM the first-surface flag is reset.
        try
        {
            Field first = OpenGLRenderer.class.getDeclaredField("firstTimeInit");
            first.setAccessible(true);
            first.setBoolean(null, true);
        }
        catch (ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
        m_Controller = Robolectric.buildActivity(MainActivity.class).setup();
        m_Activity = m_Controller.get();
        m_Thread = new GLThread(m_Activity.m_View, 800, 480);
        Platform.STEP_DELTA_TIME_IN_MS = 0;
    }

    public void Frames(int nCount)
    {
        for (int i = 0; i < nCount; i++)
            m_Thread.Frame();
    }

    // Runs frames until a screen of that class is current and nothing is queued after it.
    public <T extends UIScreen> T Until(Class<T> screenClass)
    {
        for (int i = 0; i < 2000; i++)
        {
            UIScreen s = UIScreen.GetCurrentScreen();
            if (screenClass.isInstance(s) && UIScreen.GetNextScreen() == null)
            {
                Frames(20);
                return screenClass.cast(UIScreen.GetCurrentScreen());
            }
            m_Thread.Frame();
        }
        assertTrue("never reached " + screenClass.getSimpleName() + ", at " + UIScreen.GetCurrentScreen(), false);
        return null;
    }

    // From the start through the sound question (61 yes, 63 no) to the main menu.
    public MainMenuScreen ToMainMenu(boolean bSound)
    {
        Until(SoundScreen.class);
        TouchId(bSound ? 61 : 63);
        return Until(MainMenuScreen.class);
    }

    // Play (60) on the main menu, with sound off, to the HUD.
    public HudScreen ToHud()
    {
        ToMainMenu(false);
        TouchId(60);
        return Until(HudScreen.class);
    }

    // Frames until the condition holds, at most nMaxFrames; whether it holds.
    public boolean Until(BooleanSupplier cond, int nMaxFrames)
    {
        for (int i = 0; i < nMaxFrames && !cond.getAsBoolean(); i++)
            m_Thread.Frame();
        return cond.getAsBoolean();
    }

    // What a text control of the current screen shows, and whether a control shows.
    public static String Text(int nID)
    {
        return (String)Get(Get(UIScreen.GetCurrentScreen().findByID(nID), "m_Field"), "m_szText");
    }

    public static boolean Shown(int nID)
    {
        return (Boolean)Get(UIScreen.GetCurrentScreen().findByID(nID), "m_bVisible");
    }

    // A field the engine keeps to itself; a Class for a static one.
    public static Object Get(Object o, String sName)
    {
        Class<?> k = (o instanceof Class) ? (Class<?>)o : o.getClass();
        for (; k != null; k = k.getSuperclass())
        {
            try
            {
                Field f = k.getDeclaredField(sName);
                f.setAccessible(true);
                return f.get(o instanceof Class ? null : o);
            }
            catch (NoSuchFieldException e)
            {
                // declared in a superclass
            }
            catch (IllegalAccessException e)
            {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + sName);
    }

    // A touch on the centre of a control of the current screen (the frame is 800x480, scale 1).
    public void TouchId(int nID)
    {
        UIControl c = UIScreen.GetCurrentScreen().findByID(nID);
        assertTrue("no control " + nID + " on " + UIScreen.GetCurrentScreen(), c != null);
        Touch((int)(c.left + c.width / 2), (int)(c.top + c.height / 2));
    }

    public void Touch(int nX, int nY)
    {
        Down(nX, nY);
        Up(nX, nY);
    }

    public void Down(int nX, int nY)
    {
        Send(MotionEvent.ACTION_DOWN, nX, nY);
    }

    public void Up(int nX, int nY)
    {
        Send(MotionEvent.ACTION_UP, nX, nY);
    }

    private void Send(int nAction, int nX, int nY)
    {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, nAction, nX, nY, 0);
        m_Activity.m_View.dispatchTouchEvent(e);
        e.recycle();
        Frames(2);
    }

    public void Key(int nKeyCode)
    {
        m_Activity.onKeyDown(nKeyCode, new KeyEvent(KeyEvent.ACTION_DOWN, nKeyCode));
        m_Activity.onKeyUp(nKeyCode, new KeyEvent(KeyEvent.ACTION_UP, nKeyCode));
        Frames(2);
    }
}
