/*
 * On its first draw, copies a hardware canvas's maximum bitmap width and height into
 * TextureLimits, then turns drawing back off so later frames skip onDraw.
 */
package com.tutorial.Interpersonalskills;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

    @SuppressWarnings("UnusedDeclaration")
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; enabling it lets the measuring pass run once.
        setWillNotDraw(false);
    }

    @SuppressWarnings("UnusedDeclaration")
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
            TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
            TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
        }
        // Runs whether or not the limits were read, so a software canvas is checked only once.
        setWillNotDraw(true);
    }

}
