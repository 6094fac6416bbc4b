package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the device's EGL under Robolectric: replaces android-all's EGLContextImpl. EGL10's interface initializer builds
 * EGL_NO_CONTEXT = new EGLContextImpl(0) outside Robolectric's sandbox; the real constructor does
 * "new GLImpl()", whose static init calls JNI _nativeClassInit() -> UnsatisfiedLinkError.
 */
public class EGLContextImpl extends javax.microedition.khronos.egl.EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        // Null here, while the real class returns the GLImpl it built.
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EGLContextImpl && ((EGLContextImpl) o).mEGLContext == mEGLContext;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mEGLContext);
    }
}
