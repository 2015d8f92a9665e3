/*
 * Each supported call here succeeds, whereas real EGL can fail with false or a no-object value.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the EGL device, on the test class path only. The real EGLContext cannot load under
 * Robolectric (its static initialiser needs the native EGL library), and the JVM has no GPU.
 * getEGL() gives an EGL10 with one display, one config, and contexts and pbuffer surfaces made on
 * request; a context's GL10 does nothing, so offscreen renders run and their pixels stay blank.
 * EGL calls the app never makes throw UnsupportedOperationException. EGL10 is a stand-in too.
 */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[]{EGL10.class}, new Egl());

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();

    /**
     * The EGL10 calls of an offscreen pbuffer render.
     */
    private static class Egl implements InvocationHandler {
        private final EGLDisplay display = new EGLDisplay() {
        };
        private final EGLConfig config = new EGLConfig() {
        };

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
                case "eglGetDisplay":
                    return display;
                // Any attribute list matches, and numConfig is set to 1 even without a configs
                // array, whereas real EGL counts only the configs that meet the attributes.
                case "eglChooseConfig":
                    // (display, attribs, configs, size, numConfig): one config matches.
                    EGLConfig[] configs = (EGLConfig[]) args[2];
                    if (configs != null && configs.length > 0) {
                        configs[0] = config;
                    }
                    ((int[]) args[4])[0] = 1;
                    return true;
                case "eglCreateContext":
                    return new EGLContext() {
                        private final GL gl = (GL) Proxy.newProxyInstance(GL10.class.getClassLoader(),
                                new Class<?>[]{GL10.class}, new NoGl());

                        @Override
                        public GL getGL() {
                            return gl;
                        }
                    };
                case "eglCreatePbufferSurface":
                    return new EGLSurface() {
                    };
                // eglInitialize leaves majorMinor as it is, unlike real EGL, which writes the
                // version into it.
                case "eglInitialize":
                case "eglMakeCurrent":
                case "eglDestroySurface":
                case "eglDestroyContext":
                case "eglTerminate":
                    return true;
                default:
                    throw new UnsupportedOperationException(method.getName());
            }
        }
    }

    /**
     * A GL10 that draws and reads nothing: every call returns zero, false or null.
     */
    private static class NoGl implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            // glGetError therefore gives 0, which is no error, and glGetString gives null, whereas
            // real GL returns strings.
            Class<?> type = method.getReturnType();
            if (type == boolean.class) {
                return false;
            }
            if (type == int.class) {
                return 0;
            }
            return null;
        }
    }
}
