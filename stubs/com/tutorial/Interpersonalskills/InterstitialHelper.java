// Stand-in for an ad network's interstitial: no ad network is reached in this build. It loads an
// ad when told to and reports the ad closed or failed, so every state of showInterstitial runs.
package com.tutorial.Interpersonalskills;

import android.app.Activity;

public class InterstitialHelper extends InterstitialHelperBase {
	private final int adState;
	private boolean loaded;

	public InterstitialHelper(int adState) {
		this.adState = adState;
	}

	@Override
	protected int getAdState() {
		return this.adState;
	}

	@Override
	protected boolean canShow(Activity activity) {
		return this.loaded;
	}

	@Override
	protected boolean isReady() {
		return this.loaded;
	}

	@Override
	protected boolean isLoaded() {
		return this.loaded;
	}

	public void loadAd() {
		this.loaded = true;
	}

	public void closeAd() {
		this.loaded = false;
		onAdClosed();
	}

	public void failAd() {
		this.loaded = false;
		onAdFailed();
	}
}
