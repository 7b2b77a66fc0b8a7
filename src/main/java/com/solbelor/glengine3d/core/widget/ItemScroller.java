/*
 * Shows a vertical list of ScrollItem nodes inside an inner container node, which one pointer
 * drags, flings and snaps between slots spaced itemSpacing apart. Touch handlers move the
 * container and switch the shared state field. The container's update listener calls update, which
 * carries a fling with decaying velocity and then eases the container to the targetOffset chosen
 * by settle. Each handler and update first reloads baseOffset, the y of slot 0, from getTop.
 * offsetOf and currentIndex measure slots down from that value. When highlighting is enabled,
 * updateHighlight gives items inside the highlightIndex band the selected alpha.
 */
package com.solbelor.glengine3d.core.widget;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.input.TouchEvent;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.math.geometry.Rect;

import java.util.ArrayList;

import junit.framework.Assert;

/**
 * Item scroller.
 */
public final class ItemScroller extends Node {
	// Width and height of view port item scroller.
	private int width;
	private int height;
	/**
	 * The container may not rest below offsetOf(slotCount - 1 - anchorOffset) without counting as
	 * a top overscroll.
	 */
	private int slotCount;
	private int baseOffset;
	private int initialOffset;
	/**
	 * Item i sits at -i * itemSpacing inside the container, and currentIndex divides by this
	 * value, so it must not be zero.
	 */
	private int itemSpacing;

	private Node container;

	private int itemCount;
	private ArrayList<ScrollItem> items;

	/**
	 * The slot whose band is highlighted; it is 0 until resetHighlight sets it to 1.
	 */
	private int highlightIndex;

	/**
	 * anchorIndex is the slot the last item may rise to before a bottom overscroll. Both anchors
	 * are 1 after placeAtStart, otherwise slotCount - 1 once resetPosition runs.
	 */
	private int anchorIndex;
	private int anchorOffset;

	// Pre-place items.
	private boolean placed;

	// States: 0 touching, 3 flinging, 4 dragging, 5 settling, 6 idle,
	// 31 touched while flinging or settling.
	public int state;

	/**
	 * Smallest per-update step while settling.
	 */
	private float snapSpeed;

	/**
	 * Within this distance of targetOffset, settling jumps exactly onto the target and goes idle.
	 */
	private float snapThreshold;

	/**
	 * Container y change per update, used while flinging and settling.
	 */
	private float velocity;

	private long lastTime;
	private float lastY;

	private int targetIndex;
	private int targetOffset;

	/**
	 * Set on every single-pointer down, even one outside hitTester; moves and ups from other
	 * pointers are ignored.
	 */
	private int touchPointer;

	private Rect hitTester;

	private boolean highlightEnabled;

	/**
	 * Starts idle, and the listener makes flings and settling advance whenever the container
	 * updates.
	 */
	public ItemScroller(int width, int height, int slotCount, int itemSpacing, Rect hitTester) {
		super();

		this.state = 6;
		this.snapSpeed = 10;
		this.snapThreshold = 10;

		setSize(width, height);

		this.width = width;
		this.height = height;
		this.slotCount = slotCount;
		this.itemSpacing = itemSpacing;
		this.initialOffset = 0;
		this.baseOffset = 0;

		this.selectedAlpha = 1f;
		this.normalAlpha = 0.65f;

		items = new ArrayList<ScrollItem>();

		container = new Node();
		container.addUpdateListener(new UpdateListener() {

			@Override
			public final void onUpdate() {
				ItemScroller.this.update();
			}
		});

		addChild(container);

		this.hitTester = hitTester;
	}

	/**
	 * Once placed is set, resetPosition keeps these anchors, and with exactly one item it parks
	 * the container at slot 1.
	 */
	public final void placeAtStart() {
		this.anchorIndex = 1;
		this.anchorOffset = 1;

		this.placed = true;
	}

	/**
	 * Items are children 0 to itemCount - 1 of the container, which updateHighlight relies on;
	 * with spacing 40, the third item lands at y -80.
	 */
	public final void addItem(ScrollItem item) {
		container.addChild(item, itemCount);
		items.add(item);
		item.translate(0.0F, -itemCount * itemSpacing);

		itemCount++;
	}

	@Override
	public final boolean onTouchDown(TouchEvent event) {
		boolean ret = false;

		if (event.getPointerCount() > 1) {
			ret = (super.onTouchDown(event));
		} else {
			int pointerId;
			float x, y;

			pointerId = event.getPointerIdValue();
			x = event.getX();
			y = event.getY();

			touchPointer = pointerId;

			// Make sure this event is in the scroller.
			if (hitTester != null && hitTester.contains((int) x, (int) y)) {
				baseOffset = (int) getTop();

				// A second down while touching or dragging cancels to idle. A down during a fling
				// or settle freezes the container in state 31, which update ignores, until a move
				// drags it or an up settles it.
				switch (state) {
					case 0:
					case 4:
					case 31:
						state = 6;
						break;
					case 6:
						super.onTouchDown(event);

						lastY = y;
						lastTime = System.currentTimeMillis();

						state = 0;

						break;
					case 3:
					case 5:
						lastY = y;
						lastTime = System.currentTimeMillis();

						state = 31;
						break;
				}
			}
		}

		return ret;
	}

	@Override
	public final boolean onTouchMove(TouchEvent event) {
		boolean ret = false;
		int pointerId;
		float y;

		pointerId = event.getPointerIdValue();
		y = event.getY();

		// Make sure this is still the touch pointer.
		if (pointerId == touchPointer) {
			// Ignore tiny movements.
			if (Math.abs(y - lastY) < 3)
				return (ret);

			// lastY only advances on accepted moves, so moves under 3 pixels add up until the
			// total reaches 3.
			baseOffset = (int) getTop();

			switch (state) {
				case 4:
					// Pixels per second divided by 24: 30 pixels in 50 ms gives 25. A zero time
					// gap gives an infinite value, which onTouchUp clamps to 100.
					velocity = (y - lastY) / ((System.currentTimeMillis() - lastTime) / 1000f) / 24f;

					container.translate(0, y - lastY);
					updateHighlight(true);

					lastY = y;
					lastTime = System.currentTimeMillis();
					break;
				case 0:
				case 31:
					// The first drag move only translates and keeps the earlier velocity; the next
					// move computes a new one.
					container.translate(0, y - lastY);
					updateHighlight(true);

					lastY = y;
					lastTime = System.currentTimeMillis();

					state = 4;

					break;
			}

			ret = (super.onTouchMove(event));
		}

		return (ret);
	}

	@Override
	public final boolean onTouchUp(TouchEvent event) {
		boolean ret = false;
		int pointerId;

		pointerId = event.getPointerIdValue();

		// Make sure this is still the touch pointer.
		if (pointerId == touchPointer) {

			baseOffset = (int) getTop();

			// A tap with no drag is the only up passed to super. A drag faster than 20 flings,
			// with its speed capped at 100, and a slower drag settles.
			switch (state) {
				case 0:
					state = 6;
					super.onTouchUp(event);
					break;
				case 4:
					if (Math.abs(velocity) > 20) {
						Assert.assertTrue(true);

						velocity = Math.abs(velocity) > 100 ? (velocity > 0 ? 100 : -100) : velocity;

						state = 3;
						break;
					} else {
						settle();
					}
					state = 5;
					break;
				case 31:
					settle();
					state = 5;
					break;
			}

		}

		return (ret);
	}

	/**
	 * Scroller update.
	 */
	public final void update() {
		baseOffset = (int) getTop();

		switch (state) {
			case 3:
				container.translate(0, velocity);
				updateHighlight(true);

				// Check for overscroll condition.
				int anchor;

				// With placeAtStart the anchor is used as is; otherwise it is capped at the last
				// item index, which is -1 with no items.
				anchor = this.placed ? this.anchorIndex : Math.min(items.size() - 1, this.anchorIndex);

				// Bottom overscroll is when the last item is above the anchor slot; top overscroll
				// is when the container is below its lowest allowed slot.
				if (lastItemOffset() > offsetOf(anchor) || container.getY() < offsetOf(slotCount - 1 - anchorOffset)) {
					settle();
					state = 5;
				} else if (Math.abs(velocity) <= 10.0F) {
					settle();
					state = 5;
				}

				// Decays 15% per update: 12 becomes 10.2, then 8.67, which settles on the next
				// update.
				velocity *= 0.85f;
				break;
			case 5:
				float target = targetOffset - container.getY();
				// Friction becomes apparent.
				if ((velocity > 0 && target > 0) || (velocity < 0 && target < 0)) {
					velocity *= 0.85f;
				} else {
					// Snap to the target.
					if (velocity != 0) {
						// When moving away from the target, the speed becomes 15% of the remaining
						// distance toward it: 100 left gives 15.
						velocity = target * 0.15f;
					}
				}

				Assert.assertTrue(snapSpeed > 0);
				// A zero velocity becomes -snapSpeed; if the target is above, the next update's
				// away branch turns it around.
				velocity = Math.abs(velocity) < snapSpeed ? (velocity > 0 ? snapSpeed : -snapSpeed) : velocity;

				container.translate(0, velocity);
				updateHighlight(true);

				if (Math.abs(container.getY() - targetOffset) < snapThreshold) {
					// Complete overscroll.
					container.translate(0, targetOffset - container.getY());
					updateHighlight(true);
					// Back to idle.
					state = 6;
				}

				break;
		}
	}

	public final void clear() {
		itemCount = 0;

		int ii = items.size();

		for (int i = 0; i < ii; i++) {
			container.removeChild(items.get(i));
		}

		items.clear();
	}

	/**
	 * @return last item's offset.
	 */
	private float lastItemOffset() {
		// Y of the last item: a container at 200 with spacing 40 and five items gives 40.
		return container.getY() - itemSpacing * (itemCount - 1);
	}

	/**
	 * @param index
	 * @return offset given the index.
	 */
	private int offsetOf(int index) {
		// Container y that puts item 0 in the given slot: baseOffset 300, spacing 40 and index 2
		// give 220. Negative indexes lie above the top.
		return baseOffset - itemSpacing * index;
	}

	/**
	 * Update highlight.
	 * @param animate
	 */
	private void updateHighlight(boolean animate) {
		if (highlightEnabled) {
			// Update highlight.

			float away = baseOffset - itemSpacing * (highlightIndex - 0.5f);

			float near = away - itemSpacing;

			for (int i = 0; i < itemCount; i++) {
				ScrollItem item = (ScrollItem) container.getChildAt(i);

				if (item != null) {
					// Check if the item is inside the region.
					if (animate) {
						// Animated calls recolour only items whose selected flag disagrees with
						// the band; the other branch recolours every item.
						if (item.getY() > near && item.getY() <= away && !item.selected) {
							// Set to full alpha.
							item.setColor(1.0F, 1.0F, 1.0F, selectedAlpha);
							if (item instanceof ScrollItem) {
								// Mark the item as selected.
								item.selected = true;

							}
						} else if ((item.getY() <= near || item.getY() > away) && item.selected) {
							// Set to normal alpha.
							if (item instanceof ScrollItem) {
								item.selected = false;
							}

							item.setColor(1.0F, 1.0F, 1.0F, normalAlpha);
						}
					} else {
						if (item.getY() > near && item.getY() <= away) {
							// Set to full alpha.
							item.setColor(1.0F, 1.0F, 1.0F, selectedAlpha);
							if (item instanceof ScrollItem) {
								// Mark the item as selected.
								item.selected = true;

							}
						} else if (item.getY() <= near || item.getY() > away) {
							// Set to normal alpha.
							if (item instanceof ScrollItem) {
								item.selected = false;
							}

							item.setColor(1.0F, 1.0F, 1.0F, normalAlpha);
						}
					}
				}
			}
		}
	}

	/**
	 * Settle options.
	 */
	private void settle() {
		int anchor;
		anchor = this.placed ? this.anchorIndex : Math.min(items.size() - 1, this.anchorIndex);

		// Bottom overscroll puts the last item in the anchor slot; top overscroll puts the first
		// item in slot slotCount - 1 - anchorOffset.
		if (lastItemOffset() > offsetOf(anchor)) {
			// Bottom over scroll.
			targetIndex = anchor + -(itemCount - 1);
		} else if (container.getY() < offsetOf(slotCount - 1 - anchorOffset)) {
			// Top over scroll.
			targetIndex = slotCount - 1 - anchorOffset;
		} else {
			// Otherwise it snaps to the slot boundary in the direction of motion: baseOffset 300,
			// spacing 40 and a container at 250 give index 1, so the target is 260 for positive
			// velocity and 220 otherwise.
			if (velocity > 0) {
				targetIndex = currentIndex();
			} else {
				targetIndex = currentIndex() + 1;
			}
		}

		targetOffset = offsetOf(targetIndex);
	}

	/**
	 * Reset the scroller position.
	 */
	public final void resetPosition() {
		baseOffset = (int) getTop();

		setVisible(true);

		if (!placed) {
			anchorIndex = slotCount - 1;
			anchorOffset = slotCount - 1;
		}

		if (placed) {
			if (items.size() == 1) {
				targetOffset = offsetOf(anchorIndex);
			} else {
				targetOffset = offsetOf(0);
			}
		} else {
			targetOffset = offsetOf(0);
		}

		// Jumps there at once and stops motion; updateHighlight(false) then sets every item's
		// alpha.
		container.translate(0, targetOffset - container.getY());
		velocity = 0;
		state = 6;

		updateHighlight(false);
	}

	public final void hide() {
		setVisible(false);
	}

	private int currentIndex() {
		int index;

		// Floor of (baseOffset - y) / itemSpacing after truncating to int, so a container y in
		// (offsetOf(k + 1), offsetOf(k)] yields k; a difference of -50 with spacing 40 gives -2.
		index = (int) (baseOffset - container.getY());

		if (index > 0) {
			index = index / itemSpacing;
		} else if (index < 0) {
			index = -index;
			int quotient = index / itemSpacing;
			int remainder = index % itemSpacing;
			if (remainder == 0) {
				index = -quotient;
			} else {
				index = -(quotient + 1);
			}
		} else {
			index = 0;
		}

		return (index);
	}

	/**
	 * Enable item highlights.
	 */
	public final void enableHighlight() {
		highlightEnabled = true;
	}

	/**
	 * Reset highlight.
	 */
	public final void resetHighlight() {
		highlightIndex = 1;

		selectedAlpha = 1.0f;

		normalAlpha = 0.65f;
	}

	private float selectedAlpha;
	private float normalAlpha;

	public final int getSelectedIndex() {
		// The item sitting in the highlight slot: a container at offsetOf(-2) with highlightIndex
		// 1 gives item 3.
		return (highlightIndex - currentIndex());
	}

	public final void scrollToPrevious() {
		boolean clamp;
		// Acts only while the container is above slot slotCount - 1. The target is one spacing
		// below the current y rather than a slot offset, and velocity carries over into settling.
		if (container.getY() > offsetOf(slotCount - 1)) {
			targetOffset = (int) (container.getY() - itemSpacing);
			clamp = true;
		} else {
			clamp = false;
		}
		if (clamp) {
			state = 5;
		}
	}

	public final void scrollToNext() {
		boolean clamp;
		// Acts only while the last item is below slot 0.
		if (lastItemOffset() < baseOffset) {
			targetOffset = (int) (container.getY() + itemSpacing);
			clamp = true;
		} else {
			clamp = false;
		}
		if (clamp) {
			state = 5;
		}
	}

}
