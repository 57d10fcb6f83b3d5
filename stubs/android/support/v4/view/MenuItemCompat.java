// Stand-in for the support library's MenuItemCompat: action views, handed on to the framework.
package android.support.v4.view;

import android.view.MenuItem;
import android.view.View;

public class MenuItemCompat {
	public static MenuItem setActionView(MenuItem item, View view) {
		return item.setActionView(view);
	}

	public static MenuItem setActionView(MenuItem item, int layoutId) {
		return item.setActionView(layoutId);
	}
}
