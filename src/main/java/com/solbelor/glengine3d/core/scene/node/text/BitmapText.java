package com.solbelor.glengine3d.core.scene.node.text;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;

/**
 * A line of text drawn with glyph sprites: glyph i shows character i of the charset. Characters
 * outside the charset are left out.
 */
public class BitmapText extends Node {
	private final TextureRegion[] glyphs;
	private final String charset;
	private String text = "";

	public BitmapText(TextureRegion[] glyphs, String charset) {
		this.glyphs = glyphs;
		this.charset = charset;
	}

	/**
	 * The centre stays where it was, so a longer text grows both ways.
	 */
	public final void setText(String text) {
		this.text = text;
		removeAllChildren();
		float width = 0, top = 0;
		for (int i = 0; i < text.length(); i++) {
			int glyph = charset.indexOf(text.charAt(i));
			if (glyph >= 0) {
				width += glyphs[glyph].getWidth();
				top = Math.max(top, glyphs[glyph].getHeight());
			}
		}
		setSize(width, top);
		float left = getX() - width / 2;
		for (int i = 0; i < text.length(); i++) {
			int glyph = charset.indexOf(text.charAt(i));
			if (glyph < 0) {
				continue;
			}
			Sprite sprite = new Sprite(glyphs[glyph]);
			addChild(sprite);
			sprite.setPosition(left, getY() - top / 2);
			left += glyphs[glyph].getWidth();
		}
	}

	public final String getText() {
		return text;
	}
}
