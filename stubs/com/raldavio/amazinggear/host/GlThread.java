package com.raldavio.amazinggear.host;

import android.opengl.GLES20;
import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's GPU and GL thread under Robolectric (Android's stand-in host here):
 * plays GLSurfaceView's GL thread for MainActivity's libGDX view, with a GL20 that answers
 * shader status. Nothing calls the renderer under Robolectric, so tests and the start example do.
 */
public final class GlThread {
    private GlThread() {}

    /**
     * AndroidGL20 forwards to android.opengl.GLES20. Robolectric's ShadowGLES20 only answers the
     * int[] overloads of glGetShaderiv/glGetProgramiv (COMPILE/LINK_STATUS = 1); libGDX calls the
     * IntBuffer overloads, which stay no-op natives (status 0 -> "Error compiling shader").
     * Route them to the shadowed int[] overloads; glGetString must not return null either.
     */
    private static final class RoboGL20 extends AndroidGL20 {
        private final int[] tmp = new int[1];

        @Override
        public void glGetShaderiv(int shader, int pname, IntBuffer params) {
            tmp[0] = 0;
            GLES20.glGetShaderiv(shader, pname, tmp, 0);
            params.put(params.position(), tmp[0]);
        }

        @Override
        public void glGetProgramiv(int program, int pname, IntBuffer params) {
            tmp[0] = 0;
            GLES20.glGetProgramiv(program, pname, tmp, 0);
            params.put(params.position(), tmp[0]);
        }

        /** GLES20.glGetString is a no-op native (null); Texture/GLTexture call supportsExtension() -> NPE. */
        @Override
        public String glGetString(int name) {
            // An empty extension list means libGDX sees no extension as supported, unlike a real
            // device.
            return name == GL20.GL_EXTENSIONS ? "" : "OpenGL ES 2.0 robolectric";
        }
    }

    /** GL10 handed to onSurfaceCreated/onSurfaceChanged: only glGetString matters (GLVersion parsing). */
    private static GL10 fakeGl10() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (p, m, args) -> {
                switch (m.getName()) {
                    case "glGetString": return "OpenGL ES 2.0 robolectric";
                    case "hashCode": return System.identityHashCode(p);
                    case "equals": return p == args[0];
                    case "toString": return "FakeGL10";
                    default: break;
                }
                Class<?> r = m.getReturnType();
                if (r == boolean.class) return false;
                if (r == int.class) return 0;
                return null;
            });
    }

    /** What GLSurfaceView.GLThread would do once the surface exists: GL setup, create(), resize(). */
    public static void startGl(AndroidGraphics graphics, int width, int height) {
        graphics.setGL20(new RoboGL20()); // setupGL() keeps an already-set gl20
        GL10 gl = fakeGl10();
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, width, height); // first call runs ApplicationListener.create()
    }

    /**
     * Runs an activity lifecycle step while a helper thread keeps calling onDrawFrame(null), so that
     * AndroidGraphics.pause() (waits up to 4 s, then Process.killProcess, then waits again) and
     * AndroidGraphics.destroy() (waits forever; only reached when isFinishing()) get their acknowledgement.
     * The helper is joined before returning, so listener callbacks it ran are complete.
     * Only use while nobody else drives frames (render() is not called here: running == false).
     */
    public static void withFramePump(AndroidGraphics graphics, Runnable lifecycleStep) {
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        Thread pump = new Thread(() -> {
            while (!done.get()) {
                graphics.onDrawFrame(null);
                try { Thread.sleep(2); } catch (InterruptedException e) { return; }
            }
        }, "gdx-frame-pump");
        pump.setDaemon(true);
        pump.start();
        try {
            lifecycleStep.run();
        } finally {
            done.set(true);
            // The join is capped at 5 s, so a stuck onDrawFrame cannot hang the test, and the
            // daemon flag lets the JVM exit anyway.
            try { pump.join(5000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
    }
}
