// Stand-in for a support-library class that the app names z: c(View) has the view drawn again,
// as after new window insets.
package android.support.v4.view;

import android.view.View;

public class z {
	public static void c(View view) {
		view.postInvalidateOnAnimation();
	}
}
