/*
 * Engine rectangle whose toString prints left, top, right and bottom, one per line.
 */
package com.solbelor.strikeforce.util;

public final class Rect extends com.solbelor.glengine3d.math.geometry.Rect {
	@Override
	public final String toString() {
		return "left: " + this.left + "\n" + "top: " + this.top + "\n" + "right: "
				+ this.right + "\n" + "bottom: " + this.bottom + "\n";
	}
}
