package com.baltoro.rocketdino;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import dormerix.core.ApplicationData;
import dormerix.core.MsgManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.system.FileManager;
import dormerix.system.OpenGLRenderer;

//===========================================================
// The start: hands the context, the view and the keys to the engine
//===========================================================
public class MainActivity extends Activity
{
    public OpenGLRenderer m_View;
    private boolean m_bPaused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FileManager.m_Context = this;
        CGSoundSystem.m_AppActivity = this;

        m_View = new OpenGLRenderer(this);
        setContentView(m_View);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        m_View.onPause();
        m_bPaused = true;
        CGSoundSystem.StopMusic();
        ApplicationData.saveProgress();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        m_View.onResume();
        // The music comes back after a pause; at the start the sound question decides it.
        if (m_bPaused)
            ApplicationData.CheckMusic();
    }

    // Back and Menu go to the engine, which hands them to the current screen.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)
        {
            MsgManager.onKey(keyCode, true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)
        {
            MsgManager.onKey(keyCode, false);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
