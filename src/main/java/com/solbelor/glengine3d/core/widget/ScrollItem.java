/*
 * Node for ItemScroller items; the selected flag shows whether the item sits in the highlight
 * band.
 */
package com.solbelor.glengine3d.core.widget;

import com.solbelor.glengine3d.core.scene.node.Node;

public abstract class ScrollItem extends Node {
	public boolean selected;

}
