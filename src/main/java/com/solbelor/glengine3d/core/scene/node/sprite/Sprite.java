/*
 * Draws a texture region as a quad in the node's own frame. Each setTexture also resizes the node
 * to the region. drawSelf rebuilds the quad every draw, applying the mirror flag and the clip
 * fractions.
 */
package com.solbelor.glengine3d.core.scene.node.sprite;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.graphics.texture.Texture;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A node that shows a texture region at its size.
 */
public class Sprite extends Node {
	/**
	 * Shared direct buffers of four 2D points in native order, as GL reads them; every draw
	 * refills them before use.
	 */
	private static final FloatBuffer vertices = buffer();
	private static final FloatBuffer coords = buffer();

	private TextureRegion region;
	private boolean flipped;
	/**
	 * The defaults show the whole image.
	 */
	private float clipLeft = 0, clipRight = 1, clipTop = 1;

	public Sprite() {
	}

	public Sprite(TextureRegion region) {
		setTexture(region);
	}

	public Sprite(Texture texture) {
		this(new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight()));
	}

	public void setTexture(TextureRegion region) {
		this.region = region;
		setSize(region.getWidth(), region.getHeight());
	}

	public final TextureRegion getTexture() {
		return region;
	}

	/**
	 * Mirrors the image left to right; a second call restores it.
	 */
	public final void flip() {
		flipped = !flipped;
	}

	/**
	 * Shows only part of the image: from fraction left to fraction right of its width, and the top
	 * fraction top of its height.
	 */
	public final void setClip(float left, float right, float top) {
		clipLeft = left;
		clipRight = right;
		clipTop = top;
	}

	@Override
	protected void drawSelf(GL10 gl, float r, float g, float b, float a) {
		if (region == null) {
			return;
		}
		float[] uv = region.getCoords(flipped);
		float du = uv[2] - uv[0], dv = uv[3] - uv[1];
		// With uv (0, 0, 1, 1), width 100, height 40, clip left 0.25, right 1, top 0.5: x runs 25
		// to 100, y1 is 20, u runs 0.25 to 1, and the lower edge takes v 0.5.
		float u1 = uv[0] + du * clipLeft, u2 = uv[0] + du * clipRight, v2 = uv[1] + dv * clipTop;
		float x1 = width * clipLeft, x2 = width * clipRight, y1 = height * (1 - clipTop);
		vertices.clear();
		// Strip order is bottom-left, bottom-right, top-left, top-right. position(0) rewinds so GL
		// reads from the start.
		vertices.put(new float[] { x1, y1, x2, y1, x1, height, x2, height }).position(0);
		coords.clear();
		coords.put(new float[] { u1, v2, u2, v2, u1, uv[1], u2, uv[1] }).position(0);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		region.getTexture().bind(gl);
		gl.glColor4f(r, g, b, a);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, coords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	private static FloatBuffer buffer() {
		// Eight floats of four bytes each.
		return ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}
}
