// Stand-in for the ad network's side of the app: no ad network is reached in this build, so no
// provider is found.
package com.tutorial.Interpersonalskills;

import android.content.Context;

public final class AdLoader {
	/**
	 * The ad network's provider for this app, or null when there is none.
	 */
	public static Object getAdProvider(Context context) {
		return null;
	}
}
