// Stand-in for the support library's AppCompatActivity: only what this app calls, handed on to the framework.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
	/**
	 * The framework's action bar, wrapped; null when the theme has none.
	 */
	public ActionBar getSupportActionBar() {
		// This makes a new wrapper on each call, while AppCompat returns the same bar each time.
		return getActionBar() == null ? null : new ActionBar();
	}
}
