/*
 * Declares fewer methods than the real EGL10, which also has eglGetError, eglSwapBuffers and the
 * query calls, so code that calls those does not compile against this interface.
 */
package javax.microedition.khronos.egl;

/**
 * Stand-in for the EGL 1.0 interface, on the test class path only: the real one's static fields
 * are built from native GL classes that cannot load under Robolectric. It keeps the calls of an
 * offscreen pbuffer render (BitmapImageRenderer.PixelBuffer); EGLContext.getEGL() implements it.
 * The int constants are compiled into their callers, so only the object constants are here.
 */
public interface EGL10 extends EGL {
    Object EGL_DEFAULT_DISPLAY = null;
    EGLContext EGL_NO_CONTEXT = new EGLContext() {
        @Override
        public javax.microedition.khronos.opengles.GL getGL() {
            return null;
        }
    };
    EGLSurface EGL_NO_SURFACE = new EGLSurface() {
    };

    EGLDisplay eglGetDisplay(Object nativeDisplay);

    boolean eglInitialize(EGLDisplay display, int[] majorMinor);

    boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig);

    EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribList);

    EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList);

    boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context);

    boolean eglDestroySurface(EGLDisplay display, EGLSurface surface);

    boolean eglDestroyContext(EGLDisplay display, EGLContext context);

    boolean eglTerminate(EGLDisplay display);
}
