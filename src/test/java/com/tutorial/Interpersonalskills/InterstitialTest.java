/*
 * Tests how InterstitialHelper times the caller's action for each InterstitialState value, driving
 * the ad by hand through loadAd, showInterstitial, closeAd and failAd. They also test how the
 * audio receiver reacts to a Paused broadcast, through the static fields pendingAudioItem and
 * audioPending of InterstitialHelperBase. Those statics are shared by every test and are set
 * before each broadcast.
 */
package com.tutorial.Interpersonalskills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The interstitial's action by its state, and the audio receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

	/** Counts the runs of the caller's action. */
	private static final class Action implements Runnable {
		/**
		 * Counting, not a flag, lets a test tell a single run from a repeated one.
		 */
		int runs;

		@Override
		public void run() {
			this.runs++;
		}
	}

	@Test
	public void actionRunsBeforeAfterOrInsteadOfTheAd() {
		Action action = new Action();
		InterstitialHelper notLoaded = new InterstitialHelper(InterstitialState.ON_CLOSE);
		// With no ad loaded, showInterstitial returns false and runs the action at once, even in
		// ON_CLOSE.
		assertFalse(notLoaded.showInterstitial(action));
		assertEquals("no ad loaded: at once", 1, action.runs);

		action = new Action();
		InterstitialHelper before = new InterstitialHelper(InterstitialState.BEFORE_SHOW);
		before.loadAd();
		assertTrue(before.showInterstitial(action));
		// Closing after the action has already run must not run it a second time.
		before.closeAd();
		assertEquals("before, once", 1, action.runs);

		action = new Action();
		InterstitialHelper after = new InterstitialHelper(InterstitialState.AFTER_SHOW);
		after.loadAd();
		assertTrue(after.showInterstitial(action));
		assertEquals(1, action.runs);

		action = new Action();
		InterstitialHelper onClose = new InterstitialHelper(InterstitialState.ON_CLOSE);
		onClose.loadAd();
		onClose.showInterstitial(action);
		assertEquals(0, action.runs);
		// In ON_CLOSE a failure leaves the action waiting; the next load, show and close runs it
		// once.
		onClose.failAd();
		assertEquals("not on failure", 0, action.runs);
		onClose.loadAd();
		onClose.showInterstitial(action);
		onClose.closeAd();
		assertEquals(1, action.runs);

		action = new Action();
		InterstitialHelper onCloseOrFailure = new InterstitialHelper(InterstitialState.ON_CLOSE_OR_FAILURE);
		onCloseOrFailure.loadAd();
		onCloseOrFailure.showInterstitial(action);
		// ON_CLOSE_OR_FAILURE runs it on the failure alone.
		onCloseOrFailure.failAd();
		assertEquals(1, action.runs);
	}

	@Test
	public void pausedBroadcastEndsThePendingAudio() {
		Context context = RuntimeEnvironment.getApplication();
		// The action and extra names are hidden as given: the state name rides under "".
		Intent paused = new Intent(context, InterstitialHelperBase.AudioServiceReceiver.class)
				.setAction("")
				.putExtra("", AudioEvents.PlaybackState.Paused.name());

		AudioItem kept = new AudioItem();
		// Set by hand, because the receiver reads these statics and not an instance.
		InterstitialHelperBase.pendingAudioItem = kept;
		InterstitialHelperBase.audioPending = false;
		context.sendBroadcast(paused);
		// sendBroadcast delivers through the main looper, and idle() runs the receiver before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame("nothing pending: nothing kept", kept, InterstitialHelperBase.pendingAudioItem);

		InterstitialHelperBase.audioPending = true;
		context.sendBroadcast(paused);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(InterstitialHelperBase.audioPending);
		// With audio pending, Paused clears the flag and replaces the kept item with another
		// object.
		assertNotSame(kept, InterstitialHelperBase.pendingAudioItem);
	}
}
