/*
 * Tests how Html49882's WebViewClient routes tapped links, how its download listener picks an app,
 * and how Market116878 opens the store link for each LinkUtils.store value. By default Robolectric
 * starts any intent; installViewer turns on activity checking so that only registered filters
 * resolve, which exposes the no-app fallbacks. Started intents are popped one at a time from the
 * shadow application's queue, and the static store is reset after each test.
 */
package com.tutorial.Interpersonalskills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * Link routing in the page, downloads and the store link.
 */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
	private static final String PLAY_WEB = "http://play.google.com/store/apps/details?id=com.tutorial.Interpersonalskills";

	/**
	 * The shared test Application; viewers installed on its package manager remain for the rest of
	 * a test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowApplication shadowApp = shadowOf(app);

	@After
	public void targetGooglePlay() {
		// store is static, so a changed value would otherwise leak into the next test.
		LinkUtils.store = LinkUtils.GOOGLE_PLAY;
	}

	/** Installs a viewer for the scheme and, if given, MIME type; from here on only installed viewers open links. */
	private void installViewer(String scheme, String mimeType) throws Exception {
		// With checking on, startActivity throws ActivityNotFoundException for an intent that no
		// filter matches, which is what the fallbacks catch.
		shadowApp.checkActivities(true);
		// One component per scheme: a second call for the same scheme adds another filter to the
		// same viewer, as the download test does for https.
		ComponentName viewer = new ComponentName("viewer." + scheme, "Viewer");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		// An implicit startActivity intent matches only filters that list CATEGORY_DEFAULT.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme(scheme);
		// A filter with a type matches only intents of that type, and one without a type matches
		// only untyped intents.
		if (mimeType != null) {
			filter.addDataType(mimeType);
		}
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
	}

	private Intent started() {
		// Pops the oldest started intent; null when none is left.
		return shadowApp.getNextStartedActivity();
	}

	@Test
	public void pageLinksAreRouted() throws Exception {
		Html49882 activity = Robolectric.buildActivity(Html49882.class).setup().get();
		WebView webView = activity.webView;
		WebViewClient client = shadowOf(webView).getWebViewClient();

		// tel: links go out as ACTION_DIAL, which only fills in the dialer.
		assertTrue(client.shouldOverrideUrlLoading(webView, "tel:123"));
		assertEquals(Intent.ACTION_DIAL, started().getAction());
		assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:a@example.com"));
		Intent mail = started();
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		assertEquals("mailto:a@example.com", mail.getDataString());

		// Other web links load inside the WebView and start nothing.
		assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/a"));
		assertEquals("https://example.com/a", shadowOf(webView).getLastLoadedUrl());
		assertNull(started());
		webView.loadUrl("file:///android_asset/Html49882/other.html");
		assertTrue(client.shouldOverrideUrlLoading(webView, "about:blank"));
		assertEquals("https://example.com/a", shadowOf(webView).getLastLoadedUrl());
		// The WebView's own assets under android_asset/webkit are left to it: false.
		assertFalse(client.shouldOverrideUrlLoading(webView, "file:///android_asset/webkit/"));

		// A Play web link goes to the store app only once a market: viewer exists;
		// "details?id=a.b" loses "apps/" on the way.
		installViewer("market", null);
		assertTrue(client.shouldOverrideUrlLoading(webView, "https://play.google.com/store/apps/details?id=a.b"));
		assertEquals("market://details?id=a.b", started().getDataString());
	}

	@Test
	public void storeLinkWithoutStoreAppLoadsInTheWebView() throws Exception {
		Html49882 activity = Robolectric.buildActivity(Html49882.class).setup().get();
		// No viewer is installed, so market: fails and openInApp returns false; the link then
		// loads in the WebView, and the call still returns true.
		shadowApp.checkActivities(true);
		String link = "https://play.google.com/store/search?q=skills";
		assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, link));
		assertEquals(link, shadowOf(activity.webView).getLastLoadedUrl());
	}

	@Test
	public void downloadOpensInAViewerElseExternally() throws Exception {
		Html49882 activity = Robolectric.buildActivity(Html49882.class).setup().get();
		String url = "https://example.com/guide.pdf";
		// The viewer's filter matches this exact type, so the intent carries both the URL and the
		// type.
		installViewer("https", "application/pdf");
		shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 10);
		Intent viewer = started();
		assertEquals(url, viewer.getDataString());
		assertEquals("application/pdf", viewer.getType());

		// Adds an untyped https filter to the same viewer; text/x-unknown has no typed match, so
		// the URL is opened without a type.
		installViewer("https", null);
		shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "", "", "text/x-unknown", 10);
		Intent external = started();
		assertEquals(url, external.getDataString());
		assertNull(external.getType());
	}

	@Test
	public void storeLinkOpensTheStoreTheBuildTargets() throws Exception {
		// Nothing is checked yet, so the first try, the market: link, succeeds.
		new Market116878().runIntent(app);
		assertEquals("market://details?id=com.tutorial.Interpersonalskills", started().getDataString());

		LinkUtils.store = LinkUtils.AMAZON;
		new Market116878().runIntent(app);
		assertEquals("amzn://apps/android?p=com.tutorial.Interpersonalskills", started().getDataString());

		LinkUtils.store = LinkUtils.ALTERNATE;
		new Market116878().runIntent(app);
		assertNull(started());

		LinkUtils.store = LinkUtils.GOOGLE_PLAY;
		// With checking on and only an http viewer, market: fails and the PLAY_WEB fallback opens.
		installViewer("http", null);
		new Market116878().runIntent(app);
		assertEquals(PLAY_WEB, started().getDataString());
	}

	@Test
	public void storeLinkWithNoAppShowsTheMessage() throws Exception {
		shadowApp.checkActivities(true);
		// With no app at all, both tries fail and only the toast is left.
		new Market116878().runIntent(app);
		assertNull(started());
		assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void amazonPathsFollowTheMarketId() {
		assertEquals("android?p=a.b", LinkUtils.toAmazonAppId("details?id=a.b"));
		assertEquals("android?s=skills", LinkUtils.toAmazonAppId("search?q=skills"));
		assertEquals("android?s=Dev", LinkUtils.toAmazonAppId("developer?id=Dev"));
		assertEquals("", LinkUtils.toAmazonAppId("collection/featured"));
	}
}
