package com.solbelor.glengine3d.core.scene.node;

import android.view.MotionEvent;

import com.solbelor.glengine3d.core.animation.AnimationListener;
import com.solbelor.glengine3d.core.animation.Animator;
import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.event.touch.PressListener;
import com.solbelor.glengine3d.core.event.touch.ReleaseListener;
import com.solbelor.glengine3d.core.event.touch.TouchListener;
import com.solbelor.glengine3d.core.input.TouchEvent;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.display.Screen;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * A node of the scene graph, and the group that holds its children, drawn in the order they were
 * added. A node is placed by its bottom-left corner (setPosition) or its centre (setCenter), in
 * screen units whatever its parent; placing or moving a node moves what it holds with it, and a
 * node's scale and turn apply about its centre to it and what it holds. A new node has no size
 * (a sprite takes its image's) and sits at its parent's centre until it is placed, so a plain
 * group's place is a point. Hidden nodes are neither updated, drawn nor touched.
 */
public class Node {
	private Node parent;
	private final ArrayList<Node> children = new ArrayList<Node>();
	private int id;
	private boolean idGiven;

	private float x;
	private float y;
	/** Until it is placed, a node keeps x and y as an offset from its parent's centre. */
	private boolean placed;
	protected float width;
	protected float height;
	private float scaleX = 1;
	private float scaleY = 1;
	private float rotation;
	private float red = 1, green = 1, blue = 1, alpha = 1;

	private boolean visible = true;
	private boolean paused;
	private boolean touchable = true;
	private boolean touchRegistered;
	private boolean pressed;
	private float[] touchArea;
	private float[] clipRect;

	private final ArrayList<UpdateListener> updateListeners = new ArrayList<UpdateListener>();
	private AnimationListener animationListener;
	private ClickListener clickListener;
	private PressListener pressListener;
	private ReleaseListener releaseListener;
	private TouchListener touchListener;

	// Children

	public void addChild(Node child) {
		addChild(child, children.size());
		child.idGiven = false;
	}

	/**
	 * The id finds the child again with getChild; addChild without one gives the child its index,
	 * which an id given to another child takes precedence over.
	 */
	public void addChild(Node child, int id) {
		if (child.parent != null) {
			child.parent.children.remove(child);
		}
		child.setParent(this);
		child.id = id;
		child.idGiven = true;
		children.add(child);
	}

	public final Node getChild(int id) {
		Node byIndex = null;
		for (Node child : children) {
			if (child.id == id) {
				if (child.idGiven) {
					return child;
				}
				if (byIndex == null) {
					byIndex = child;
				}
			}
		}
		return byIndex;
	}

	/**
	 * The child group with this id, made on the first call.
	 */
	public final Node getChildGroup(int id) {
		Node child = getChild(id);
		return child != null ? child : createChild(id);
	}

	public final Node getChildAt(int index) {
		return children.get(index);
	}

	public final int getChildCount() {
		return children.size();
	}

	public final void removeChild(Node child) {
		if (children.remove(child)) {
			child.setParent(null);
		}
	}

	public final void removeChild(int id) {
		Node child = getChild(id);
		if (child != null) {
			removeChild(child);
		}
	}

	public final void removeAllChildren() {
		for (Node child : children) {
			child.setParent(null);
		}
		children.clear();
	}

	/**
	 * A node not yet placed follows its parent's centre, so what it holds goes with it.
	 */
	private void setParent(Node parent) {
		float oldX = centerX(), oldY = centerY();
		this.parent = parent;
		if (!placed) {
			moveChildren(centerX() - oldX, centerY() - oldY);
		}
	}

	public final Node getParent() {
		return parent;
	}

	public final void removeSelf() {
		if (parent != null) {
			parent.removeChild(this);
		}
	}

	public final Node createChild() {
		Node child = new Node();
		addChild(child);
		return child;
	}

	public final Node createChild(int id) {
		Node child = new Node();
		addChild(child, id);
		return child;
	}

	public final Sprite addSprite(TextureRegion region) {
		Sprite sprite = new Sprite(region);
		addChild(sprite);
		return sprite;
	}

	public final Sprite addSprite(TextureRegion region, int id) {
		Sprite sprite = new Sprite(region);
		addChild(sprite, id);
		return sprite;
	}

	/**
	 * Draws this node after its siblings.
	 */
	public final void bringToFront() {
		if (parent != null) {
			parent.children.remove(this);
			parent.children.add(this);
		}
	}

	// Placement, in screen units

	/**
	 * Places the node's bottom-left corner.
	 */
	public final void setPosition(float left, float bottom) {
		setCenter(left + getWidth() / 2, bottom + getHeight() / 2);
	}

	public final void setCenter(float x, float y) {
		float dx = x - centerX(), dy = y - centerY();
		this.x = x;
		this.y = y;
		placed = true;
		moveChildren(dx, dy);
	}

	public final void translate(float dx, float dy) {
		x += dx;
		y += dy;
		moveChildren(dx, dy);
	}

	/**
	 * Placed descendants keep screen units, so they move with this node; the others follow their
	 * parent's centre by themselves.
	 */
	private void moveChildren(float dx, float dy) {
		for (Node child : children) {
			if (child.placed) {
				child.x += dx;
				child.y += dy;
			}
			child.moveChildren(dx, dy);
		}
	}

	public final void setTopLeft(float left, float top) {
		setCenter(left + getWidth() / 2, top - getHeight() / 2);
	}

	public final void setTopRight(float right, float top) {
		setCenter(right - getWidth() / 2, top - getHeight() / 2);
	}

	public final void setLeftCenter(float left, float centerY) {
		setCenter(left + getWidth() / 2, centerY);
	}

	/**
	 * The centre, in screen units before the parents' scale.
	 */
	public final float getX() {
		return centerX();
	}

	public final float getY() {
		return centerY();
	}

	/**
	 * A node not yet placed sits at its parent's centre, moved by what translate added.
	 */
	private float centerX() {
		return placed ? x : (parent == null ? Screen.width / 2 : parent.centerX()) + x;
	}

	private float centerY() {
		return placed ? y : (parent == null ? Screen.height / 2 : parent.centerY()) + y;
	}

	/**
	 * The centre in the parent's drawing frame, whose origin is the parent's bottom-left corner.
	 */
	private float frameX() {
		return parent == null ? centerX() : centerX() - parent.centerX() + parent.width / 2;
	}

	private float frameY() {
		return parent == null ? centerY() : centerY() - parent.centerY() + parent.height / 2;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Scaled by the node's own scale.
	 */
	public final float getWidth() {
		return width * scaleX;
	}

	public final float getHeight() {
		return height * scaleY;
	}

	public final void setScale(float scale) {
		setScale(scale, scale);
	}

	public final void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public final void scaleBy(float factor) {
		setScale(scaleX * factor, scaleY * factor);
	}

	/**
	 * Degrees, counter-clockwise about the centre.
	 */
	public final void setRotation(float degrees) {
		rotation = degrees;
	}

	public final void rotate(float degrees) {
		rotation += degrees;
	}

	// Bounds on the screen

	private float worldScaleX() {
		return parent == null ? scaleX : parent.worldScaleX() * scaleX;
	}

	private float worldScaleY() {
		return parent == null ? scaleY : parent.worldScaleY() * scaleY;
	}

	public final float getCenterX() {
		return parent == null ? centerX() : parent.getLeft() + frameX() * parent.worldScaleX();
	}

	public final float getCenterY() {
		return parent == null ? centerY() : parent.getBottom() + frameY() * parent.worldScaleY();
	}

	public final float getLeft() {
		return getCenterX() - width * worldScaleX() / 2;
	}

	public final float getRight() {
		return getCenterX() + width * worldScaleX() / 2;
	}

	public final float getTop() {
		return getCenterY() + height * worldScaleY() / 2;
	}

	public final float getBottom() {
		return getCenterY() - height * worldScaleY() / 2;
	}

	// Look

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final boolean isVisible() {
		return visible;
	}

	/**
	 * A paused node is still drawn and touched, but neither it nor its children are updated.
	 */
	public final void setPaused(boolean paused) {
		this.paused = paused;
	}

	public final boolean isPaused() {
		return paused;
	}

	public final void setColor(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	/**
	 * Sets the colour's red, green and blue, keeping its alpha.
	 */
	public final void setTint(float red, float green, float blue) {
		setColor(red, green, blue, alpha);
	}

	/**
	 * Clips the children to a screen rectangle, which also bounds where they take touches.
	 */
	public final void setClipRect(int left, int bottom, int right, int top) {
		clipRect = new float[] { left, bottom, right, top };
	}

	// Per-frame updates and tweens

	public final void addUpdateListener(UpdateListener listener) {
		updateListeners.add(listener);
	}

	/**
	 * Called when a tween that Animator runs on this node ends.
	 */
	public final void setAnimationListener(AnimationListener listener) {
		animationListener = listener;
	}

	public final AnimationListener getAnimationListener() {
		return animationListener;
	}

	/**
	 * Stops the tweens running on this node, without calling its animation listener.
	 */
	public final void clearAnimation() {
		Animator.getInstance().stop(this);
	}

	/**
	 * Runs the update listeners of this node and then of its visible children.
	 */
	public void runUpdate() {
		if (!visible || paused) {
			return;
		}
		for (UpdateListener listener : new ArrayList<UpdateListener>(updateListeners)) {
			listener.onUpdate();
		}
		for (Node child : new ArrayList<Node>(children)) {
			child.runUpdate();
		}
	}

	// Drawing

	/**
	 * Draws this node and its children, with the colour inherited from its parents.
	 */
	public final void renderNode(GL10 gl, float r, float g, float b, float a) {
		if (!visible) {
			return;
		}
		gl.glPushMatrix();
		gl.glTranslatef(frameX(), frameY(), 0);
		gl.glRotatef(rotation, 0, 0, 1);
		gl.glScalef(scaleX, scaleY, 1);
		gl.glTranslatef(-width / 2, -height / 2, 0);
		r *= red;
		g *= green;
		b *= blue;
		a *= alpha;
		drawSelf(gl, r, g, b, a);
		if (clipRect != null) {
			gl.glEnable(GL10.GL_SCISSOR_TEST);
			gl.glScissor((int) (clipRect[0] * Screen.scaleX), (int) (clipRect[1] * Screen.scaleY),
					(int) ((clipRect[2] - clipRect[0]) * Screen.scaleX),
					(int) ((clipRect[3] - clipRect[1]) * Screen.scaleY));
		}
		for (Node child : children) {
			child.renderNode(gl, r, g, b, a);
		}
		if (clipRect != null) {
			gl.glDisable(GL10.GL_SCISSOR_TEST);
		}
		gl.glPopMatrix();
	}

	/**
	 * Draws this node itself in its frame, from (0, 0) to (width, height); a group draws nothing.
	 */
	protected void drawSelf(GL10 gl, float r, float g, float b, float a) {
	}

	// Touch

	public final void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}

	public final boolean isTouchable() {
		return touchable;
	}

	/**
	 * Makes the node take the touches in its bounds even without listeners, so that they don't
	 * reach the nodes below it.
	 */
	public final void registerTouch() {
		touchRegistered = true;
	}

	/**
	 * A touch rectangle that replaces the bounds: offsets from the bottom-left corner, and size.
	 */
	public final void setTouchArea(float dx, float dy, float width, float height) {
		touchArea = new float[] { dx, dy, width, height };
	}

	public final void setOnClickListener(ClickListener listener) {
		clickListener = listener;
	}

	/**
	 * Clicks add: a click runs the listener the node had, then this one.
	 */
	public final void addClickListener(final ClickListener listener) {
		final ClickListener before = clickListener;
		clickListener = before == null ? listener : new ClickListener() {
			@Override
			public void onClick() {
				before.onClick();
				listener.onClick();
			}
		};
	}

	public final void setOnPressListener(PressListener listener) {
		pressListener = listener;
	}

	public final void setOnReleaseListener(ReleaseListener listener) {
		releaseListener = listener;
	}

	public final void setTouchListener(TouchListener listener) {
		touchListener = listener;
	}

	public final boolean hits(float px, float py) {
		if (touchArea != null) {
			float left = getLeft() + touchArea[0], bottom = getBottom() + touchArea[1];
			return px >= left && px <= left + touchArea[2] && py >= bottom
					&& py <= bottom + touchArea[3];
		}
		return px >= getLeft() && px <= getRight() && py >= getBottom() && py <= getTop();
	}

	private boolean accepts(Node child, TouchEvent event) {
		return child.visible && child.touchable && (clipRect == null
				|| (event.getX() >= clipRect[0] && event.getX() <= clipRect[2]
						&& event.getY() >= clipRect[1] && event.getY() <= clipRect[3]));
	}

	/**
	 * Offers the touch to the children, the last drawn first, and then to this node; the first
	 * that takes it ends the search. Widgets override this and call it for their children.
	 */
	public boolean onTouchDown(TouchEvent event) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Node child = children.get(i);
			if (accepts(child, event) && child.onTouchDown(event)) {
				return true;
			}
		}
		return handleTouch(event, MotionEvent.ACTION_DOWN);
	}

	/**
	 * Moves and ups go to every child, so that a pressed node hears them wherever they are.
	 */
	public boolean onTouchMove(TouchEvent event) {
		boolean taken = false;
		for (Node child : new ArrayList<Node>(children)) {
			if (child.visible && child.touchable) {
				taken |= child.onTouchMove(event);
			}
		}
		return handleTouch(event, MotionEvent.ACTION_MOVE) || taken;
	}

	public boolean onTouchUp(TouchEvent event) {
		boolean taken = false;
		for (Node child : new ArrayList<Node>(children)) {
			if (child.visible && child.touchable) {
				taken |= child.onTouchUp(event);
			}
		}
		return handleTouch(event, MotionEvent.ACTION_UP) || taken;
	}

	/**
	 * A touch begun on this node or its children no longer ends in a click.
	 */
	public final void cancelTouch(TouchEvent event) {
		pressed = false;
		for (Node child : children) {
			child.cancelTouch(event);
		}
	}

	private boolean handleTouch(TouchEvent event, int action) {
		if (touchListener != null && touchListener.onTouch(event)) {
			return true;
		}
		boolean inside = hits(event.getX(), event.getY());
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (inside && (clickListener != null || pressListener != null
					|| releaseListener != null || touchRegistered)) {
				pressed = true;
				if (pressListener != null) {
					pressListener.onPress();
				}
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			return pressed;
		default:
			if (!pressed) {
				return false;
			}
			pressed = false;
			if (releaseListener != null) {
				releaseListener.onRelease();
			}
			if (inside && clickListener != null) {
				clickListener.onClick();
			}
			return true;
		}
	}
}
