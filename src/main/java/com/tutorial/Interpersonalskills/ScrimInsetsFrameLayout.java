/*
 * A FrameLayout that paints a drawable over the system-window insets it receives. fitSystemWindows
 * stores the insets and turns drawing on only when an insetForeground drawable was set. draw then
 * fills four edge strips with that drawable over the children. The drawable's callback is bound to
 * this view only while it is attached to a window.
 */
package com.tutorial.Interpersonalskills;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrimInsetsFrameLayout extends FrameLayout {
    private Drawable scrimDrawable;
    private Rect insets;
    private Rect scrimRect = new Rect();

    @SuppressWarnings("UnusedDeclaration")
    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    @SuppressWarnings("UnusedDeclaration")
    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Reads insetForeground; drawing stays off until fitSystemWindows supplies insets.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsetsFrameLayout, defStyle, 0);
        if(ta != null) {
            scrimDrawable = ta.getDrawable(R.styleable.ScrimInsetsFrameLayout_insetForeground);
            ta.recycle();
            setWillNotDraw(true);
        }
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);

        // obtain width and height of viewport
        int w = getWidth();
        int h = getHeight();

        // Nothing is painted before the first fitSystemWindows call or without a drawable.
        if(insets != null && scrimDrawable != null) {
            // draw scrim drawable around the edges
            final int saveCount = canvas.save();
            // Translating by the scroll offset keeps the strips on the visible edges while content
            // scrolls.
            canvas.translate(getScrollX(), getScrollY());

            // top scrim
            scrimRect.set(0, 0, w, insets.top);
            scrimDrawable.setBounds(scrimRect);
            scrimDrawable.draw(canvas);

            // bottom scrim
            scrimRect.set(0, h-insets.bottom, w, h);
            scrimDrawable.setBounds(scrimRect);
            scrimDrawable.draw(canvas);

            // left scrim
            scrimRect.set(0, insets.top, insets.left, h-insets.bottom);
            scrimDrawable.setBounds(scrimRect);
            scrimDrawable.draw(canvas);

            // right scrim
            scrimRect.set(w-insets.right, insets.top, w, h-insets.bottom);
            scrimDrawable.setBounds(scrimRect);
            scrimDrawable.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @SuppressWarnings("deprecation")
    protected boolean fitSystemWindows(Rect insets) {
        // Copied so later changes to the caller's Rect don't alter the stored insets.
        this.insets = new Rect(insets);
        setWillNotDraw(scrimDrawable == null);

        android.support.v4.view.z.c(this);

        // Returning true tells the framework the insets were handled here, so they are not passed
        // further down the hierarchy.
        return true;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(scrimDrawable != null) {
            // Lets the drawable ask this view to redraw, as animated drawables do.
            scrimDrawable.setCallback(this);
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(scrimDrawable != null) {
            scrimDrawable.setCallback(null);
        }
    }

    private OnInsetsCallback insetsCallback;
    public void setOnInsetsCallback(OnInsetsCallback callback) { this.insetsCallback = callback; }

    public static interface OnInsetsCallback {

    }

}
