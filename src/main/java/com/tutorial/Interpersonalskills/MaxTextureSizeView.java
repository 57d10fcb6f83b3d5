/*
 * A plain View used as a probe: on its first draw it copies a hardware canvas's maximum bitmap
 * width and height into TextureLimits. It then removes itself from its parent, so it takes no
 * further part in layout or drawing.
 */
package com.tutorial.Interpersonalskills;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MaxTextureSizeView extends View {

    @SuppressWarnings("UnusedDeclaration")
    public MaxTextureSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @SuppressWarnings("UnusedDeclaration")
    public MaxTextureSizeView(Context context, AttributeSet attrs, int defStyle) {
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
        ((ViewGroup)getParent()).removeView(this);
        setWillNotDraw(true);
    }

}
