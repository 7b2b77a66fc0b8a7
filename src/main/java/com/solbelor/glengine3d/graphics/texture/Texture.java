package com.solbelor.glengine3d.graphics.texture;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * An image for GL. It is decoded when loaded and sent to GL on the GL thread, at the next frame
 * or at once where a GL10 is at hand.
 */
public class Texture {

	public static class Options {
		public Bitmap.Config inPreferredConfig = Bitmap.Config.ARGB_8888;
	}

	private Bitmap bitmap;
	private final int width;
	private final int height;
	private int id;

	Texture(Bitmap bitmap) {
		this.bitmap = bitmap;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	final boolean isUploaded() {
		return bitmap == null;
	}

	final void upload(GL10 gl) {
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		id = ids[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
		bitmap = null;
	}

	final void delete(GL10 gl) {
		gl.glDeleteTextures(1, new int[] { id }, 0);
	}

	public final void bind(GL10 gl) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
	}
}
