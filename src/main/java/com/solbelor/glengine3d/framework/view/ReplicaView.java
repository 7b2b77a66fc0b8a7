package com.solbelor.glengine3d.framework.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solbelor.glengine3d.core.time.FrameTime;
import com.solbelor.glengine3d.display.Screen;
import com.solbelor.glengine3d.framework.GLGameActivity;
import com.solbelor.glengine3d.graphics.scene.SceneManager;
import com.solbelor.glengine3d.graphics.texture.TextureManager;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GL view. Its renderer runs the frame loop, and the touches it takes are handed to
 * the scenes at the start of the next frame, on the GL thread.
 */
public class ReplicaView extends GLSurfaceView {
	private final ArrayList<MotionEvent> touches = new ArrayList<MotionEvent>();

	public ReplicaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts the frame loop for the activity.
	 */
	public final void start(final GLGameActivity activity) {
		setRenderer(new Renderer() {
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				Screen.scaleX = (float) width / Screen.width;
				Screen.scaleY = (float) height / Screen.height;
				gl.glViewport(0, 0, width, height);
			}

			@Override
			public void onDrawFrame(GL10 gl) {
				FrameTime.setTime(System.currentTimeMillis());
				TextureManager.getInstance().onFrame(gl);
				activity.onFrame(gl);
				ArrayList<MotionEvent> events;
				synchronized (touches) {
					events = new ArrayList<MotionEvent>(touches);
					touches.clear();
				}
				for (MotionEvent event : events) {
					SceneManager.getInstance().onTouch(event);
					event.recycle();
				}
				SceneManager.getInstance().onFrame(gl);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		synchronized (touches) {
			touches.add(MotionEvent.obtain(event));
		}
		return true;
	}
}
