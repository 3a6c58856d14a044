package com.funzio.pure2D.gl.gl10;

import com.funzio.pure2D.Scene;
import com.funzio.pure2D.gl.GLColor;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the 2D engine's GL state: keeps the current colour and blend function, and hands
 * queued events to its scene. There is no GL context, so mGL is an object that accepts every GL10
 * call and does nothing (getters answer 0, false or null).
 */
public class GLState {

    public final GL10 mGL;
    protected final Scene mScene;
    protected final GLColor mColor = new GLColor(1, 1, 1, 1);
    protected BlendFunc mBlendFunc;

    public GLState(final Scene scene) {
        mScene = scene;
        mGL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    } else if (type == int.class) {
                        return 0;
                    } else if (type == float.class) {
                        return 0f;
                    }
                    return null;
                });
    }

    public void setColor(final GLColor color) {
        if (color != null) {
            setColor(color.r, color.g, color.b, color.a);
        }
    }

    public void setColor(final float r, final float g, final float b, final float a) {
        mColor.r = r;
        mColor.g = g;
        mColor.b = b;
        mColor.a = a;
    }

    public void setBlendFunc(final BlendFunc blendFunc) {
        mBlendFunc = blendFunc;
    }

    public boolean queueEvent(final Runnable event) {
        return mScene != null && mScene.queueEvent(event);
    }
}
