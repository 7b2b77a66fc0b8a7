package host;

import android.opengl.GLSurfaceView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's GL thread and GL driver, for hosts without EGL (Robolectric). It
 * takes the renderer that a GLSurfaceView was given and calls its callbacks on the calling
 * thread, with a GL10 whose calls do nothing, so that the engine's frame loop runs for real.
 */
public final class GlDriver {
	public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> method.getReturnType() == int.class ? 0
					: method.getReturnType() == boolean.class ? (Object) false : null);

	private final GLSurfaceView view;
	private boolean started;

	public GlDriver(GLSurfaceView view) {
		this.view = view;
	}

	/**
	 * Draws one frame; the first call also creates and sizes the surface, at the display's size.
	 */
	public void frame() {
		GLSurfaceView.Renderer renderer = renderer();
		if (!started) {
			started = true;
			renderer.onSurfaceCreated(GL, null);
			renderer.onSurfaceChanged(GL, view.getResources().getDisplayMetrics().widthPixels,
					view.getResources().getDisplayMetrics().heightPixels);
		}
		renderer.onDrawFrame(GL);
	}

	private GLSurfaceView.Renderer renderer() {
		try {
			Field field = GLSurfaceView.class.getDeclaredField("mRenderer");
			field.setAccessible(true);
			return (GLSurfaceView.Renderer) field.get(view);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
