package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

/**
 * Stand-in for the device's EGL under Robolectric: replaces android-all's javax.microedition.khronos.egl.EGLContext.
 *
 * Robolectric never loads javax.* classes in its sandbox (PACKAGES_TO_NEVER_ACQUIRE), so this class
 * comes from the plain test classpath. The real one's static initializer does
 * "new com.google.android.gles_jni.EGLImpl()" outside the sandbox, whose static init calls the JNI
 * method _nativeClassInit() -> UnsatisfiedLinkError. target/test-classes precedes the provided
 * android-all jar on surefire's classpath, so this stand-in wins. Its EGL answers eglChooseConfig with
 * one config (libGDX AndroidGraphics.checkGL20) and returns false/0/null for everything else.
 */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(
        EGLContext.class.getClassLoader(), new Class<?>[] {EGL10.class},
        (proxy, method, args) -> {
            if (method.getName().equals("eglChooseConfig")) {
                int[] numConfig = (int[]) args[4];
                // Reports one config but leaves the configs array untouched, so its entry stays
                // null, unlike real EGL.
                if (numConfig != null && numConfig.length > 0) numConfig[0] = 1;
                return true;
            }
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (method.getName().equals("toString")) return "FakeEGL10";
            if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
            if (method.getName().equals("equals")) return proxy == args[0];
            return null;
        });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract javax.microedition.khronos.opengles.GL getGL();
}
