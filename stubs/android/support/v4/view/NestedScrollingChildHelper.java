// Stand-in for the support library's NestedScrollingChildHelper: does a nested scrolling child's
// work through the framework's ViewParent nested-scrolling calls.
package android.support.v4.view;

import android.view.View;
import android.view.ViewParent;

public class NestedScrollingChildHelper {
	private final View view;
	private ViewParent nestedScrollingParent;
	private boolean nestedScrollingEnabled;
	private final int[] windowLocation = new int[2];

	public NestedScrollingChildHelper(View view) {
		this.view = view;
	}

	public void setNestedScrollingEnabled(boolean enabled) {
		if (this.nestedScrollingEnabled) {
			stopNestedScroll();
		}
		this.nestedScrollingEnabled = enabled;
	}

	public boolean isNestedScrollingEnabled() {
		return this.nestedScrollingEnabled;
	}

	public boolean hasNestedScrollingParent() {
		return this.nestedScrollingParent != null;
	}

	/**
	 * Finds the nearest ancestor that accepts a nested scroll on the given axes and keeps it.
	 */
	public boolean startNestedScroll(int axes) {
		if (hasNestedScrollingParent()) {
			return true;
		}
		if (this.nestedScrollingEnabled) {
			View child = this.view;
			for (ViewParent parent = this.view.getParent(); parent != null; parent = parent.getParent()) {
				if (parent.onStartNestedScroll(child, this.view, axes)) {
					this.nestedScrollingParent = parent;
					parent.onNestedScrollAccepted(child, this.view, axes);
					return true;
				}
				if (parent instanceof View) {
					child = (View) parent;
				}
			}
		}
		return false;
	}

	public void stopNestedScroll() {
		if (this.nestedScrollingParent != null) {
			this.nestedScrollingParent.onStopNestedScroll(this.view);
			this.nestedScrollingParent = null;
		}
	}

	public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
		if (!canDispatch()) {
			return false;
		}
		markWindowLocation();
		boolean scrolled = dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0;
		if (scrolled) {
			this.nestedScrollingParent.onNestedScroll(this.view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
		}
		// When nothing scrolled, the offset is still measured here, where the support class writes
		// zeros.
		reportMove(offsetInWindow);
		return scrolled;
	}

	/**
	 * Offers the scroll to the parent first; answers whether the parent consumed any of it.
	 */
	public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
		if (!canDispatch()) {
			return false;
		}
		if (consumed == null) {
			consumed = new int[2];
		}
		// consumed is cleared even when dx and dy are both zero, a case the support class leaves
		// untouched.
		consumed[0] = 0;
		consumed[1] = 0;
		markWindowLocation();
		if (dx != 0 || dy != 0) {
			this.nestedScrollingParent.onNestedPreScroll(this.view, dx, dy, consumed);
		}
		reportMove(offsetInWindow);
		return consumed[0] != 0 || consumed[1] != 0;
	}

	public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
		return canDispatch() && this.nestedScrollingParent.onNestedFling(this.view, velocityX, velocityY, consumed);
	}

	public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
		return canDispatch() && this.nestedScrollingParent.onNestedPreFling(this.view, velocityX, velocityY);
	}

	private boolean canDispatch() {
		return this.nestedScrollingEnabled && this.nestedScrollingParent != null;
	}

	private void markWindowLocation() {
		this.view.getLocationInWindow(this.windowLocation);
	}

	/**
	 * Puts how far the view moved in its window since markWindowLocation into offsetInWindow.
	 */
	private void reportMove(int[] offsetInWindow) {
		if (offsetInWindow != null) {
			int startX = this.windowLocation[0];
			int startY = this.windowLocation[1];
			this.view.getLocationInWindow(offsetInWindow);
			offsetInWindow[0] -= startX;
			offsetInWindow[1] -= startY;
		}
	}
}
