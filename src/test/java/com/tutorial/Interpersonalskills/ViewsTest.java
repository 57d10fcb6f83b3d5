/*
 * Tests the app's custom views on a plain Activity: how NestedScrollWebView hands a drag to a
 * nested-scrolling parent, how ScrimInsetsFrameLayout paints system-window insets, and how the
 * texture-size probes treat TextureLimits. ScrollParent records what the child sends it and pushes
 * back the unconsumed part by moving the child, which gives the window offset that the last drag
 * case checks. NATIVE graphics mode lets the tests read real pixels.
 */
package com.tutorial.Interpersonalskills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The custom views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
	/**
	 * A plain activity per test instance, used as a Context and as a window for the views.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** A parent that records the nested scroll its child hands it. */
	private static final class ScrollParent extends FrameLayout {
		/**
		 * When false, onStartNestedScroll refuses, so the child finds no parent.
		 */
		final boolean accepts;
		int preScrollDy;
		int dyConsumed;
		int dyUnconsumed;
		boolean stopped;

		ScrollParent(Activity activity, boolean accepts) {
			super(activity);
			this.accepts = accepts;
		}

		@Override
		public boolean onStartNestedScroll(View child, View target, int axes) {
			// Accepts vertical scrolls only.
			return this.accepts && (axes & View.SCROLL_AXIS_VERTICAL) != 0;
		}

		@Override
		public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
			// Consumes nothing, leaving consumed as the helper cleared it.
			this.preScrollDy = dy;
		}

		@Override
		public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
			this.dyConsumed = dyConsumed;
			this.dyUnconsumed = dyUnconsumed;
			// Moves the child by the unconsumed distance with the sign flipped: dyUnconsumed -20
			// moves it down 20.
			target.offsetTopAndBottom(-dyUnconsumed);
		}

		@Override
		public void onStopNestedScroll(View child) {
			this.stopped = true;
		}
	}

	/** Drags the view down by 30 from scroll position 10. */
	private static void drag(NestedScrollWebView webView) {
		// Starts 10 down, so the view can take back 10 of the drag with its own scroll.
		webView.scrollTo(0, 10);
		long now = SystemClock.uptimeMillis();
		// Y runs from 100 to 130, a downward drag of 30 that scrolls the content back, hence a
		// negative dy.
		webView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 100, 0));
		webView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 130, 0));
		webView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 130, 0));
	}

	@Test
	public void webViewHandsDragsToItsNestedScrollingParent() {
		Html49882 page = Robolectric.buildActivity(Html49882.class).setup().get();
		assertTrue(page.findViewById(R.id.webView1) instanceof NestedScrollWebView);

		ScrollParent parent = new ScrollParent(activity, true);
		NestedScrollWebView webView = new NestedScrollWebView(activity);
		parent.addView(webView);
		drag(webView);
		// Worked example: the parent is offered -30 first, the view scrolls back its own 10 (-10
		// consumed), and the remaining -20 reaches the parent unconsumed.
		assertEquals(-30, parent.preScrollDy);
		assertEquals(-10, parent.dyConsumed);
		assertEquals(-20, parent.dyUnconsumed);
		// ACTION_UP ends the nested scroll, so the parent is told and released.
		assertTrue(parent.stopped);
		assertFalse(webView.hasNestedScrollingParent());

		ScrollParent refusing = new ScrollParent(activity, false);
		NestedScrollWebView alone = new NestedScrollWebView(activity);
		refusing.addView(alone);
		drag(alone);
		// A refusing parent gets no calls at all.
		assertEquals(0, refusing.preScrollDy);
		assertEquals(0, refusing.dyUnconsumed);
		assertFalse(refusing.stopped);

		// The parent moves the view in its window: later moves are shifted on the view's copy only.
		ScrollParent moving = new ScrollParent(activity, true);
		NestedScrollWebView moved = new NestedScrollWebView(activity);
		moving.addView(moved);
		// Attached to a window so that getLocationInWindow sees the moves the helper reports.
		activity.setContentView(moving);
		moved.scrollTo(0, 10);
		long now = SystemClock.uptimeMillis();
		moved.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 100, 0));
		moved.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 130, 0));
		// The parent pushed the view down by the 20 it could not scroll.
		assertEquals(20, moved.getTop());
		MotionEvent next = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 140, 0);
		moved.onTouchEvent(next);
		assertEquals(140f, next.getY(), 0f);
	}

	private Bitmap drawn(View view) {
		// Exactly 100 by 100, so the pixel positions read below are fixed.
		view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 100, 100);
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void scrimCoversTheInsets() {
		// Opaque blue, the color the scrim is drawn in.
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.insetForeground, "#ff0000ff").build();
		ScrimInsetsFrameLayout layout = new ScrimInsetsFrameLayout(activity, attrs);
		// With no insets yet, the layout skips drawing.
		assertTrue(layout.willNotDraw());
		// Insets of 10 at the top and 20 at the bottom give scrim rows 0-9 and 80-99, hence blue
		// at y 5 and 90 and clear at 50.
		layout.fitSystemWindows(new Rect(0, 10, 0, 20));
		assertFalse(layout.willNotDraw());
		Bitmap bitmap = drawn(layout);
		assertEquals(Color.BLUE, bitmap.getPixel(50, 5));
		assertEquals(Color.TRANSPARENT, bitmap.getPixel(50, 50));
		assertEquals(Color.BLUE, bitmap.getPixel(50, 90));

		// With no insetForeground there is nothing to paint, so drawing stays off even with
		// insets.
		ScrimInsetsFrameLayout plain = new ScrimInsetsFrameLayout(activity, Robolectric.buildAttributeSet().build());
		plain.fitSystemWindows(new Rect(0, 10, 0, 20));
		assertTrue(plain.willNotDraw());
	}

	@Test
	public void textureProbesStopAfterTheFirstDraw() {
		// A marker value: the draw below goes to a software bitmap canvas, which must leave it in
		// place.
		TextureLimits.maxWidth = 7;
		FrameLayout parent = new FrameLayout(activity);
		MaxTextureSizeView probe = new MaxTextureSizeView(activity, Robolectric.buildAttributeSet().build());
		parent.addView(probe);
		drawn(probe);
		// The probe removes itself from its parent once it has drawn.
		assertNull(probe.getParent());

		MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(activity, Robolectric.buildAttributeSet().build());
		// Drawing starts on and is turned off after the first draw, so later frames skip it.
		assertFalse(layout.willNotDraw());
		drawn(layout);
		assertTrue(layout.willNotDraw());
		assertEquals("a software canvas gives no limit", 7, TextureLimits.maxWidth);
	}
}
