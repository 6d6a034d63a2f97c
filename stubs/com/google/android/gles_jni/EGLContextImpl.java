// Stand-in for the device's GPU/EGL, which is not rebuilt: the framework's EGLContextImpl holds a
// native GLImpl, so this copy hands out a GL that draws nothing and the project's own GL code runs
// under Robolectric.
package com.google.android.gles_jni;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL10Ext;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * An EGL context whose GL (GL10, GL11 and their Ext interfaces) draws nothing, hands out fresh
 * texture and buffer names, and records the name of every call it gets, with the texture name of
 * each glBindTexture (see calls()).
 */
public class EGLContextImpl extends EGLContext {
    private static final List<String> sCalls = new ArrayList<String>();
    /** Texture and buffer names; 0 means "none" in GL, so they start at 1. */
    private static final AtomicInteger sNextName = new AtomicInteger(1);

    private final GL mGLContext;
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
        mGLContext = (GL) Proxy.newProxyInstance(EGLContextImpl.class.getClassLoader(),
                new Class<?>[] { GL10.class, GL10Ext.class, GL11.class, GL11Ext.class }, new FakeGL());
    }

    @Override
    public GL getGL() {
        return mGLContext;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return mEGLContext == ((EGLContextImpl) o).mEGLContext;
    }

    @Override
    public int hashCode() {
        return 31 * 17 + (int) (mEGLContext ^ (mEGLContext >>> 32));
    }

    /** A copy of the names of the GL calls made so far, in order, by every context. */
    public static List<String> calls() {
        synchronized (sCalls) {
            return new ArrayList<String>(sCalls);
        }
    }

    public static void clearCalls() {
        synchronized (sCalls) {
            sCalls.clear();
        }
    }

    /** Records each call and answers it without drawing. */
    private static final class FakeGL implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            if (method.getDeclaringClass() == Object.class) {
                if (name.equals("equals")) {
                    return proxy == args[0];
                }
                return name.equals("hashCode") ? (Object) System.identityHashCode(proxy) : "GL stand-in";
            }
            synchronized (sCalls) {
                // A bind also records the texture name, so a test can tell what was drawn.
                sCalls.add(name.equals("glBindTexture") ? name + " " + args[1] : name);
            }
            if (name.equals("glGenTextures") || name.equals("glGenBuffers")) {
                int count = (Integer) args[0];
                if (args[1] instanceof int[]) {
                    int[] names = (int[]) args[1];
                    int offset = (Integer) args[2];
                    for (int i = 0; i < count; i++) {
                        names[offset + i] = sNextName.getAndIncrement();
                    }
                } else {
                    IntBuffer names = (IntBuffer) args[1];
                    for (int i = 0; i < count; i++) {
                        names.put(names.position() + i, sNextName.getAndIncrement());
                    }
                }
                return null;
            }
            if (name.equals("glGetString")) {
                // Only the version is answered; other strings such as extensions read as empty,
                // unlike a real driver.
                return (Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES-CM 1.1" : "";
            }
            // Any other query answers false, 0 or null, where a real GL reports driver state.
            Class<?> type = method.getReturnType();
            if (type == boolean.class) {
                return Boolean.FALSE;
            }
            if (type == int.class) {
                return 0;
            }
            if (type == float.class) {
                return 0f;
            }
            return null;
        }
    }
}
