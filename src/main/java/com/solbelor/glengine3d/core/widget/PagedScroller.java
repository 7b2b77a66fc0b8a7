/*
 * Pages vertically between pageCount child nodes of an inner pages node, each placed 310 below the
 * last in a 236 by 310 view. A pointer that goes down inside the bounds drags pages along the
 * axis. Moving more than 5 pixels from the down point cancels touches on the pages. On release, a
 * displacement over 50 pixels steps currentPage by one, and anything less snaps back. settle then
 * animates pages through Animator by the current page's offset from this node and notifies the
 * listener.
 */
package com.solbelor.glengine3d.core.widget;

import com.solbelor.glengine3d.core.animation.Animator;
import com.solbelor.glengine3d.core.input.TouchEvent;
import com.solbelor.glengine3d.core.scene.node.Node;

public final class PagedScroller extends Node {

	public static abstract class PageState {

	}

	private int[] durations;
	private float[] animValues;
	private boolean dragging;
	private float lastPosition;
	private float downPosition;

	private Node pages;
	private int currentPage;
	private int pageCount;

	private boolean vertical;

	private PageState state;

	private PageChangeListener listener;

	/**
	 * A negative value keeps the distance-based duration.
	 */
	private int scrollDuration = -1;

	public static abstract class PageChangeListener {
		public abstract void onPageChanged();
	}

	public PagedScroller(int pageCount) {
		this(pageCount, (byte) 0);
	}

	private PagedScroller(int pageCount, byte dummy) {
		super();

		durations = new int[1];
		animValues = new float[4];

		setSize(236.0F, 310.0F);

		vertical = true;

		this.pageCount = pageCount;
		currentPage = 0;

		pages = new Node();
		addChild(pages);

		for (int i = 0; i < pageCount; i++) {
			// Page i sits at y -310 * i, matching the 310-high view.
			pages.createChild().translate(0.0F * i, -310.0F * i);
		}
	}

	public final void setPageContent(int i, Node content) {
		pages.getChild(i).addChild(content);
	}

	@Override
	public final boolean onTouchDown(TouchEvent event) {
		float x = event.getX();
		float y = event.getY();

		lastPosition = vertical ? y : x;

		// If the click is in the viewport.
		if (x > getLeft() && x < getRight() && y > getBottom() && y < getTop()) {
			// The bounds are strict and y grows upward, so a touch on an edge does not start a
			// drag.
			dragging = true;

			downPosition = vertical ? y : x;
			// Stops a running settle so the drag starts from where the pages are now.
			pages.clearAnimation();
		} else {
			dragging = false;
		}

		return (super.onTouchDown(event));
	}

	@Override
	public final boolean onTouchMove(TouchEvent event) {

		float x = event.getX();
		float y = event.getY();

		if (dragging) {
			// Move the contents of the page.

			if (vertical) {
				pages.translate(0, y - lastPosition);
				if (Math.abs(y - downPosition) > 5) {
					pages.cancelTouch(event);
				}
			} else {
				pages.translate(x - lastPosition, 0);
				if (Math.abs(x - downPosition) > 5) {
					pages.cancelTouch(event);
				}
			}
		}

		lastPosition = vertical ? y : x;

		return (super.onTouchMove(event));
	}

	@Override
	public final boolean onTouchUp(TouchEvent event) {

		float x = event.getX();
		float y = event.getY();

		if (dragging) {
			if (vertical) {
				// Uses the total displacement since the down, not speed. Dragging up more than 50
				// in y goes to the next page and down more than 50 to the previous; horizontally,
				// right goes back.
				if ((y - downPosition) > 50) {
					moveNext();
				} else if ((y - downPosition) < -50) {
					movePrevious();
				} else {
					settle();
				}
			} else {
				if ((x - downPosition) > 50) {
					movePrevious();
				} else if ((x - downPosition) < -50) {
					moveNext();
				} else {
					settle();
				}
			}

			dragging = false;
		}

		lastPosition = vertical ? y : x;

		return (super.onTouchUp(event));
	}

	private void settle() {
		float distance;

		Node item = pages.getChild(currentPage);

		if (vertical) {
			distance = item.getY() - getY();
		} else {
			distance = item.getX() - getX();
		}

		// Calculate the duration of the move.
		durations[0] = Math.abs((int) (distance / 50));

		// Ticks are distance / 50, and any value under 10 becomes 5: a 310-pixel move gives 6 and
		// then 5, while 620 gives 12.
		if (durations[0] < 10) {
			durations[0] = 5;
		}
		if (scrollDuration >= 0) {
			durations[0] = scrollDuration;
		}

		animValues[0] = pages.getX();
		animValues[1] = pages.getY();
		// Only the paging axis moves, by minus distance, removing the current page's offset from
		// this node.
		animValues[2] = vertical ? pages.getX() : pages.getX() - distance;
		animValues[3] = vertical ? pages.getY() - distance : pages.getY();

		Animator.getInstance().animateMove(pages, durations, animValues);

		// Called on every settle, including a snap back that leaves currentPage unchanged.
		if (listener != null) {
			listener.onPageChanged();
		}
	}

	private void movePrevious() {
		// Stays put at the first page but still settles, so the pages snap back.
		currentPage = (currentPage > 0 ? currentPage - 1 : currentPage);
		settle();
	}

	private void moveNext() {
		currentPage = (currentPage < pageCount - 1 ? currentPage + 1 : currentPage);
		settle();
	}

	/**
	 * Fixes the ticks that each later page move takes (0: the pages jump at once); a negative
	 * value gives back the default, which follows the distance moved.
	 */
	public final void setScrollDuration(int ticks) {
		scrollDuration = ticks;
	}

	public final void setListener(PageChangeListener listener) {
		this.listener = listener;
	}

	public final void previousPage() {
		movePrevious();
	}

	public final void nextPage() {
		moveNext();
	}

	public final int getCurrentPage() {
		return currentPage;
	}

	public final boolean isFirstPage() {
		return currentPage == 0;
	}

	public final boolean isLastPage() {
		return currentPage == pageCount - 1;
	}
}
