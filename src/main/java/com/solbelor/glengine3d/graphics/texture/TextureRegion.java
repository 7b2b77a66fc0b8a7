package com.solbelor.glengine3d.graphics.texture;

/**
 * A named rectangle of a texture, in pixels from the texture's top-left.
 */
public class TextureRegion {
	private final Texture texture;
	private final String name;
	private final int width;
	private final int height;
	private final float u1, v1, u2, v2;

	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		this(texture, "", x, y, width, height);
	}

	public TextureRegion(Texture texture, String name, int x, int y, int width, int height) {
		this.texture = texture;
		this.name = name;
		this.width = width;
		this.height = height;
		u1 = (float) x / texture.getWidth();
		v1 = (float) y / texture.getHeight();
		u2 = (float) (x + width) / texture.getWidth();
		v2 = (float) (y + height) / texture.getHeight();
	}

	public final Texture getTexture() {
		return texture;
	}

	/**
	 * The name the sprite sheet gives the region.
	 */
	public final String getName() {
		return name;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	/**
	 * Texture coordinates of the corners, top-left first: u1, v1, u2, v2.
	 */
	public final float[] getCoords(boolean flipped) {
		return flipped ? new float[] { u2, v1, u1, v2 } : new float[] { u1, v1, u2, v2 };
	}
}
