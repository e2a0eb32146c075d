// STAND-IN: the GL11 device of a phone, which Robolectric lacks. It hands out texture (and buffer)
// names and takes every other call without drawing anything. Used by tests and runs only.
package com.baltoro.rocketdino.stubs;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class GLDevice
{
    private static int m_nLastName = 0;

    public static GL11 Create()
    {
        return (GL11)Proxy.newProxyInstance(GLDevice.class.getClassLoader(), new Class<?>[] { GL11.class, GL10.class },
            (proxy, method, args) ->
            {
                String sName = method.getName();
                if (sName.equals("glGenTextures") || sName.equals("glGenBuffers"))
                {
                    int n = (Integer)args[0];
                    if (args[1] instanceof int[])
                    {
                        for (int i = 0; i < n; i++)
                            ((int[])args[1])[(Integer)args[2] + i] = ++m_nLastName;
                    }
                    else
                    {
                        for (int i = 0; i < n; i++)
                            ((IntBuffer)args[1]).put(++m_nLastName);
                    }
                    return null;
                }
                if (sName.equals("toString"))
                    return "GLDevice";
                if (sName.equals("hashCode"))
                    return System.identityHashCode(proxy);
                if (sName.equals("equals"))
                    return proxy == args[0];

                // Every call other than name generation leaves output arrays untouched, so
                // glGetIntegerv, for one, keeps whatever the caller's array held, where a real
                // device writes the queried value.
                Class<?> type = method.getReturnType();
                if (type == boolean.class)
                    return false;
                if (type == int.class)
                    return 0;
                if (type == float.class)
                    return 0f;
                return null;
            });
    }
}
