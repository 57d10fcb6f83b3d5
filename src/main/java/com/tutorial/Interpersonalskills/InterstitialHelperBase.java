/*
 * Base for interstitial ad helpers that tie a caller's action to the ad's lifecycle.
 * showInterstitial parks the action in pendingAction, and getAdState decides whether it runs
 * before the ad, after it, on close, or on close or failure. runPendingAction clears the slot
 * after running, so a parked action runs at most once, and each path reports to
 * AdManager.onInterstitialFinished.
 */
package com.tutorial.Interpersonalskills;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
	boolean enabled = true;

	protected abstract int getAdState();
	protected abstract boolean canShow(Activity activity);

	protected void onShown(Activity activity) {
	}

	protected abstract boolean isReady();
	protected abstract boolean isLoaded();

	private Runnable pendingAction;

	/**
	 * Runs the given action at the point selected by {@link #getAdState()}.
	 * @param action the action to perform
	 * @return the result of {@link #isLoaded()}
	 */
	public final boolean showInterstitial(Runnable action) {
		this.pendingAction = action;
		if(getAdState() == InterstitialState.BEFORE_SHOW) {
			runPendingAction();
			AdManager.onInterstitialFinished();
		}
		boolean is_loaded = isLoaded();
		// With no ad loaded the action runs right away, whatever the state, so the caller is not
		// left waiting. In BEFORE_SHOW the action already ran, so only the finish notification
		// repeats.
		if(!is_loaded || getAdState() == InterstitialState.AFTER_SHOW) {
			runPendingAction();
			AdManager.onInterstitialFinished();
		}
		return is_loaded;
	}

	private void runPendingAction() {
		if(this.pendingAction != null) {
			this.pendingAction.run();
			this.pendingAction = null;
		}
	}

	protected final void onAdClosed() {
		if(getAdState() == InterstitialState.ON_CLOSE || getAdState() == InterstitialState.ON_CLOSE_OR_FAILURE) {
			runPendingAction();
		}
		AdManager.onInterstitialFinished();
	}

	protected final void onAdFailed() {
		if(getAdState() == InterstitialState.ON_CLOSE_OR_FAILURE) {
			runPendingAction();
		}
		AdManager.onInterstitialFinished();
	}

	static AudioItem pendingAudioItem;
	static boolean audioPending;
	static Context context;
	static AudioServiceReceiver audioReceiver;
	/**
	 * On a Paused playback broadcast while audioPending is set, it stores the item extra and
	 * clears the flag, so only the first such broadcast is captured.
	 */
	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent != null && "".equals(intent.getAction())) {
				String stateName = intent.getStringExtra("");
				switch(AudioEvents.PlaybackState.valueOf(stateName)) {
					case Paused:
						if(audioPending) {
							pendingAudioItem = intent.getParcelableExtra("");
							audioPending = false;
						}
						break;
				}
			}
		}
	}
}
