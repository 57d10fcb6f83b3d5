package com.tutorial.Interpersonalskills;

/**
 * When an interstitial runs the caller's action: see InterstitialHelperBase.showInterstitial.
 */
final class InterstitialState {
	/** Before the ad shows. */
	static final int BEFORE_SHOW = 0;
	/** Right after the ad shows, or at once when none is loaded. */
	static final int AFTER_SHOW = 1;
	/** When the ad is closed. */
	static final int ON_CLOSE = 2;
	/** When the ad is closed or fails. */
	static final int ON_CLOSE_OR_FAILURE = 3;
}
