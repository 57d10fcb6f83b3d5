// Stand-in for the support library's MotionEventCompat, handed on to the framework.
package android.support.v4.view;

import android.view.MotionEvent;

public class MotionEventCompat {
	public static int getActionMasked(MotionEvent event) {
		return event.getActionMasked();
	}
}
