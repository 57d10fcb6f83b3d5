/*
 * Toggles an ad slot between VISIBLE and GONE from the activity's shouldShowAds answer, so a
 * screen without ads gives the slot no layout space.
 */
package com.tutorial.Interpersonalskills;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows or hides the app's ad slots.
 */
public final class AdManager {

	/**
	 * Shows the slot only when the activity shows ads, and hides it otherwise.
	 */
	public static void loadAd(AndromoActivity activity, LinearLayout adLayout, AdPlacement.AdPlacements placement) {
		adLayout.setVisibility(activity.shouldShowAds() ? View.VISIBLE : View.GONE);
	}

	public static void onInterstitialFinished() {
		// Nothing in this app waits for the end of an interstitial.
	}
}
