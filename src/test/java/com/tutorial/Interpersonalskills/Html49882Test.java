/*
 * Robolectric tests that start the Html49882 screen and inspect its WebView through ShadowWebView.
 * They cover the first page load and the restore from saved state, the refresh spinner, back-key
 * handling, geolocation prompts with the runtime-permission round trip, the database quota, and
 * the forwarding of lifecycle calls. The shadow loads nothing, so the tests call the WebViewClient
 * and WebChromeClient callbacks by hand and fake history with setCanGoBack or pushEntryToHistory.
 * Each test builds its own activity.
 */
package com.tutorial.Interpersonalskills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The page screen as Android starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class Html49882Test {
	private static final String CONTENT_URL = "file:///android_asset/Html49882/index.html";

	/**
	 * setup() drives the lifecycle through create, start, resume and visible, so the options menu
	 * and the first load exist when it returns; a null intent carries no extras.
	 */
	private static ActivityController<Html49882> launch(Intent intent) {
		return Robolectric.buildActivity(Html49882.class, intent).setup();
	}

	private static ShadowWebView webView(Html49882 activity) {
		// Looks the view up by id on every call, so after recreate() it reaches the new activity's
		// WebView.
		return shadowOf((WebView) activity.findViewById(R.id.webView1));
	}

	/** Records what a geolocation prompt was answered. */
	private static final class Answer implements GeolocationPermissions.Callback {
		/**
		 * Stays null until invoke runs, which tells an unanswered prompt apart from a denial.
		 */
		Boolean allowed;

		@Override
		public void invoke(String origin, boolean allow, boolean retain) {
			this.allowed = allow;
		}
	}

	@Test
	public void startsOnTheContentPage() {
		Html49882 activity = launch(null).get();
		WebView webView = activity.findViewById(R.id.webView1);
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		// With no page named in the intent, the screen loads the asset index page.
		assertEquals(CONTENT_URL, shadowOf(webView).getLastLoadedUrl());
		assertEquals(0, activity.activityIndex);
	}

	@Test
	public void adSlotIsHiddenWithoutAnAdNetwork() {
		assertEquals(View.GONE, launch(null).get().findViewById(R.id.contentAdLayout).getVisibility());
	}

	@Test
	public void opensTheGivenPageElseRestoresSavedState() {
		Intent intent = new Intent().putExtra("com.tutorial.Interpersonalskills.NAVIGATION_PAGE", "/a.html");
		assertEquals("file:///android_asset/Html49882/a.html", webView(launch(intent).get()).getLastLoadedUrl());

		ActivityController<Html49882> controller = launch(null);
		// A null intent would load CONTENT_URL, so seeing b.html after recreate() shows that the
		// WebView state was saved and restored.
		webView(controller.get()).pushEntryToHistory("file:///android_asset/Html49882/b.html");
		// recreate() saves instance state, destroys the activity and builds a new one from that
		// bundle.
		controller.recreate();
		assertEquals("file:///android_asset/Html49882/b.html", webView(controller.get()).getLastLoadedUrl());
	}

	@Test
	public void refreshReloadsAndSpinnerShowsWhileLoading() {
		Html49882 activity = launch(null).get();
		ShadowWebView webView = webView(activity);
		// clickMenuItem is true when the screen handled the item, and exactly one reload must
		// follow.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
		assertEquals(1, webView.getReloadInvocations());

		MenuItem refresh = shadowOf(activity).getOptionsMenu().findItem(R.id.refresh);
		WebViewClient client = webView.getWebViewClient();
		client.onPageStarted(activity.webView, CONTENT_URL, null);
		// While a page loads, the refresh item holds an action view, the spinner; onPageFinished
		// takes it away.
		assertNotNull(refresh.getActionView());
		client.onPageFinished(activity.webView, CONTENT_URL);
		assertNull(refresh.getActionView());
	}

	@Test
	public void backWalksHistoryThenLeaves() {
		Html49882 activity = launch(null).get();
		ShadowWebView webView = webView(activity);
		// With history faked, KEYCODE_BACK goes to goBack and the key is reported as handled, so
		// the screen stays.
		webView.setCanGoBack(true);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, webView.getGoBackInvocations());
		assertFalse(activity.isFinishing());

		webView.setCanGoBack(false);
		// With no history, a down/up pair through dispatchKeyEvent reaches the framework's default
		// back handling, which finishes the activity; goBack stays at 1.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(1, webView.getGoBackInvocations());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void geolocationIsDeniedInThisBuild() {
		Html49882 activity = launch(null).get();
		Answer answer = new Answer();
		// With geolocationEnabled left unset, the prompt is answered at once with allow false.
		webView(activity).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com", answer);
		assertEquals(Boolean.FALSE, answer.allowed);
	}

	/** Asks for the location with geolocation turned on, while the permission is not granted. */
	private static Answer promptWithGeolocationOn(Html49882 activity) {
		// The private field is set by reflection, so renaming it breaks this helper at run time,
		// not at compile time.
		ReflectionHelpers.setField(activity, "geolocationEnabled", true);
		Answer answer = new Answer();
		webView(activity).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com", answer);
		// Still null: the answer waits for the permission result.
		assertNull(answer.allowed);
		// Request code 1 is the code that onRequestPermissionsResult is called with below.
		assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
		return answer;
	}

	@Test
	public void permissionResultCompletesThePendingPrompt() {
		String[] permissions = {android.Manifest.permission.ACCESS_FINE_LOCATION};
		Html49882 interruptedScreen = launch(null).get();
		Answer interrupted = promptWithGeolocationOn(interruptedScreen);
		// An empty grant array, as from an interrupted request, counts as a denial.
		interruptedScreen.onRequestPermissionsResult(1, permissions, new int[0]);
		assertEquals(Boolean.FALSE, interrupted.allowed);

		// Android takes one request at a time, so the next is asked on a new screen.
		Html49882 grantedScreen = launch(null).get();
		Answer granted = promptWithGeolocationOn(grantedScreen);
		grantedScreen.onRequestPermissionsResult(1, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals(Boolean.TRUE, granted.allowed);
		// Completed once: a second result finds nothing pending.
		grantedScreen.onRequestPermissionsResult(1, permissions, new int[0]);
		assertEquals(Boolean.TRUE, granted.allowed);
	}

	@Test
	public void databaseQuotaIsTwiceTheEstimate() {
		Html49882 activity = launch(null).get();
		long[] quota = new long[1];
		// Arguments are url, database id, quota, estimated size, total quota and updater; an
		// estimate of 3000000 makes the screen pass 6000000 to the updater, and the one-element
		// array lets the lambda store it.
		webView(activity).getWebChromeClient().onExceededDatabaseQuota(CONTENT_URL, "db", 0, 3000000, 0, q -> quota[0] = q);
		assertEquals(6000000, quota[0]);
	}

	@Test
	public void pauseAndResumeReachTheWebView() {
		// Built without setup() so that resume has not run yet, which shows the WebView's onResume
		// comes from controller.resume().
		ActivityController<Html49882> controller = Robolectric.buildActivity(Html49882.class).create().start();
		ShadowWebView webView = webView(controller.get());
		assertFalse(webView.wasOnResumeCalled());
		controller.resume();
		assertTrue(webView.wasOnResumeCalled());
		controller.pause();
		assertTrue(webView.wasOnPauseCalled());
	}
}
