/*
 * Stands in for the phone's GPU, which CameraX's OpenGL processor draws the camera's stream with
 * (shared by the preview and the video): Robolectric's EGL14 and GLES20 shadows, completed with the
 * calls the processor makes, which succeed and draw nothing. A swap on a window surface that is the
 * video encoder's input presents one frame to it (VideoEncoder), at the time set for that surface
 * with eglPresentationTimeANDROID. Installed where the app runs here by Device (AppTestRunner).
 */
package standin;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public final class Gpu {
    private static final AtomicLong handles = new AtomicLong(100);
    private static final Map<EGLSurface, Object> windows = new ConcurrentHashMap<>();
    private static final Map<EGLSurface, Long> times = new ConcurrentHashMap<>();

    private static <T> T handle(Class<T> kind, long h) {
        return ReflectionHelpers.callConstructor(kind, ClassParameter.from(long.class, h));
    }

    @Implements(EGL14.class)
    public static class Egl extends ShadowEGL14 {
        /** The "no" display, context and surface: handle 0, as the platform's class init makes them. */
        @Implementation
        protected static void _nativeClassInit() {
            ReflectionHelpers.setStaticField(EGL14.class, "EGL_NO_DISPLAY", handle(EGLDisplay.class, 0));
            ReflectionHelpers.setStaticField(EGL14.class, "EGL_NO_CONTEXT", handle(EGLContext.class, 0));
            ReflectionHelpers.setStaticField(EGL14.class, "EGL_NO_SURFACE", handle(EGLSurface.class, 0));
        }

        /** Each window surface is its own (Robolectric's share one handle). */
        @Implementation
        protected static EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object window, int[] attrs, int offset) {
            EGLSurface s = handle(EGLSurface.class, handles.incrementAndGet());
            windows.put(s, window);
            return s;
        }

        @Implementation
        protected static boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) {
            Object window = windows.get(s);
            if (window instanceof Surface) VideoEncoder.INSTANCE.present((Surface) window, times.getOrDefault(s, 0L));
            return true;
        }
    }

    @Implements(EGLExt.class)
    public static class Ext {
        @Implementation
        protected static boolean eglPresentationTimeANDROID(EGLDisplay d, EGLSurface s, long ns) {
            times.put(s, ns);
            return true;
        }
    }

    @Implements(GLES20.class)
    public static class Gles extends ShadowGLES20 {
        @Implementation
        protected static String glGetString(int name) {
            return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
        }
    }
}
