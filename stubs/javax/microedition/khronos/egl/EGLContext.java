// Stand-in for the device's GPU/EGL, which is not rebuilt: the framework's EGLContext loads a
// native EGLImpl, so this copy hands out an EGL whose calls succeed and the project's own GL code
// runs under Robolectric.
package javax.microedition.khronos.egl;

import com.google.android.gles_jni.EGLContextImpl;
import com.google.android.gles_jni.EGLDisplayImpl;
import com.google.android.gles_jni.EGLSurfaceImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicLong;

import javax.microedition.khronos.opengles.GL;

/**
 * An EGL rendering context. getEGL() returns a proxy EGL10 whose displays, configs, contexts and
 * surfaces are plain objects; contexts are EGLContextImpl, whose GL draws nothing.
 */
public abstract class EGLContext {
    /** Handles start at 1: 0 is EGL_NO_DISPLAY / EGL_NO_CONTEXT / EGL_NO_SURFACE. */
    private static final AtomicLong sNextHandle = new AtomicLong(1);

    private static final EGL sEGL = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] { EGL10.class, EGL11.class }, new FakeEGL());

    public EGLContext() {
    }

    public static EGL getEGL() {
        return sEGL;
    }

    public abstract GL getGL();

    /** A config; the framework's EGLConfigImpl has no public constructor. */
    private static final class FakeConfig extends EGLConfig {
    }

    /** Answers every EGL10 call as a working driver would. */
    private static final class FakeEGL implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "EGL stand-in";
            case "eglGetDisplay":
                return new EGLDisplayImpl(sNextHandle.getAndIncrement());
            case "eglCreateContext":
                return new EGLContextImpl(sNextHandle.getAndIncrement());
            case "eglCreateWindowSurface":
            case "eglCreatePbufferSurface":
            case "eglCreatePixmapSurface":
                return new EGLSurfaceImpl(sNextHandle.getAndIncrement());
            case "eglChooseConfig":
                // The attribute list is ignored and one config always matches, while a driver
                // returns only configs that meet it.
                fillConfigs((EGLConfig[]) args[2], (Integer) args[3], (int[]) args[4]);
                return true;
            case "eglGetConfigs":
                fillConfigs((EGLConfig[]) args[1], (Integer) args[2], (int[]) args[3]);
                return true;
            case "eglGetError":
                return EGL10.EGL_SUCCESS;
            // Always none, even after eglMakeCurrent, unlike a real driver, which returns what was
            // made current.
            case "eglGetCurrentContext":
                return EGL10.EGL_NO_CONTEXT;
            case "eglGetCurrentDisplay":
                return EGL10.EGL_NO_DISPLAY;
            case "eglGetCurrentSurface":
                return EGL10.EGL_NO_SURFACE;
            case "eglQueryString":
                return "";
            default:
                // eglInitialize, eglMakeCurrent, eglSwapBuffers, eglDestroy*, eglTerminate, ...
                return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
            }
        }

        /** One config: it goes into the array when there is room, and the count says so. */
        private static void fillConfigs(EGLConfig[] configs, int configSize, int[] numConfig) {
            int count = 1;
            if (configs != null) {
                count = Math.min(1, Math.min(configSize, configs.length));
                if (count > 0) {
                    configs[0] = new FakeConfig();
                }
            }
            if (numConfig != null && numConfig.length > 0) {
                numConfig[0] = count;
            }
        }
    }
}
