/*
 * A WebView that acts as a nested-scrolling child. Vertical drags are first offered to a
 * nested-scrolling parent, then applied to the page, and any leftover is offered to the parent
 * again. All NestedScrollingChild methods delegate to one NestedScrollingChildHelper. onTouchEvent
 * keeps lastTouchY and nestedOffsetY across the events of a gesture, so movement of this view
 * caused by the parent scrolling is not mistaken for finger movement.
 */
package com.tutorial.Interpersonalskills;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {

    public NestedScrollWebView(Context context) {
        super(context);
        initNestedScrolling();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNestedScrolling();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNestedScrolling();
    }

    /**
     * Called from every constructor because the delegating methods below, including
     * setNestedScrollingEnabled, dereference childHelper.
     */
    private void initNestedScrolling() {
        this.childHelper = new NestedScrollingChildHelper(this);
        this.setNestedScrollingEnabled(true);
    }

    public static final String TAG = NestedScrollWebView.class.getSimpleName();

    private NestedScrollingChildHelper childHelper;
    /**
     * Finger Y from the previous event, corrected for any window shift the parent applied.
     */
    private int lastTouchY;

    /**
     * Reused output arrays for the helper; index 1 holds the vertical value.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];
    /**
     * Total vertical distance this view has moved in the window during the current gesture, reset
     * on ACTION_DOWN.
     */
    private int nestedOffsetY;

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
        int dyUnconsumed, int[] offsetInWindow)
    {
        return this.childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return this.childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return this.childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent pEvent) {
        // Only moves pass on this adjusted copy; down, up and cancel use the original event. The
        // copy is recycled at the end.
        MotionEvent event = MotionEvent.obtain(pEvent);
        final int action = MotionEventCompat.getActionMasked(pEvent);

        if(action == MotionEvent.ACTION_DOWN)
        {
        	this.nestedOffsetY = 0;
        }

        final int eventY = (int) pEvent.getY();

        // Shifts the copy by what the parent has consumed so far in this gesture.
        event.offsetLocation(0, this.nestedOffsetY);
    	boolean returnValue = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            	this.lastTouchY = eventY;
                this.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                returnValue = super.onTouchEvent(pEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up, e.g. last 500 and now 480 gives 20.
                int deltaY = this.lastTouchY - eventY;
                
                // Dispatch pre-scroll
                if( this.dispatchNestedPreScroll(0, deltaY, this.scrollConsumed, this.scrollOffset) ) {
                	// The parent took part of the distance, e.g. 20 requested and 8 consumed
                	// leaves 12 for the page. Its shift of this view is folded into the event and
                	// nestedOffsetY.
                	deltaY -= this.scrollConsumed[1];
                	event.offsetLocation(0, this.scrollOffset[1]);
                	this.nestedOffsetY += this.scrollOffset[1];
                }
                
                // Up and down scroll
                final int oldY = getScrollY();
                // Removing the window shift keeps the next delta measured in the view's own frame.
                this.lastTouchY = eventY - this.scrollOffset[1];
                // Scrolling is clamped only at the top, e.g. scrollY 5 with deltaY -12 gives
                // newScrollY 0, consumed -5 and unconsumed -7 offered to the parent.
                final int newScrollY = Math.max(0, oldY+deltaY);
                final int dyConsumed = newScrollY - oldY;
                final int dyUnconsumed = deltaY - dyConsumed;
                
                // Dispatch nested scroll
                if( this.dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, this.scrollOffset) ) {
                	this.lastTouchY -= this.scrollOffset[1];
                	event.offsetLocation(0, this.scrollOffset[1]);
                	this.nestedOffsetY += this.scrollOffset[1];
                }
                
                // The WebView scrolls itself from the adjusted copy.
                returnValue = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A second finger going down or up also ends nested scrolling for this gesture.
                this.stopNestedScroll();
                returnValue = super.onTouchEvent(pEvent);
                break;
        }
        event.recycle();
        return returnValue;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        this.childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return this.childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        this.childHelper.stopNestedScroll();
    }

}
