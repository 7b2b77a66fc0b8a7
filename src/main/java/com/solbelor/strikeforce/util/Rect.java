package com.solbelor.strikeforce.util;

import com.solbelor.glengine3d.math.geometry.Rect;

/**
 * Prints one edge per line, and every line ends with a newline.
 */
public final class Rect extends Rect {
	@Override
	public final String toString() {
		return "left: " + this.left + "\n" + "top: " + this.top + "\n" + "right: "
				+ this.right + "\n" + "bottom: " + this.bottom + "\n";
	}
}
