/*
 * Turns store links and plain URLs into ACTION_VIEW intents started in a new task. The store a
 * build targets sits in the mutable static store, which isAmazonStore and isAlternateStore read.
 * Google Play market ids such as "details?id=x" are reshaped for Amazon by toAmazonAppId, or fed
 * into a format pattern for the alternate store. openExternal is the one place an intent starts;
 * openUrl and openInApp catch its ActivityNotFoundException to fall back or to report failure.
 */
package com.tutorial.Interpersonalskills;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens links in other apps, and store links in the store that the build targets.
 */
public final class LinkUtils {
	/**
	 * Values of store; the tests assign store directly and reset it to GOOGLE_PLAY afterwards.
	 */
	static final int GOOGLE_PLAY = 0;
	static final int AMAZON = 1;
	static final int ALTERNATE = 2;

	/**
	 * The store this build targets.
	 */
	static int store = GOOGLE_PLAY;

	/**
	 * Prefixes of a Google Play market id, tried by toAmazonAppId in this order.
	 */
	private static final String DETAILS = "details?id=";
	private static final String SEARCH = "search?q=";
	private static final String DEVELOPER = "developer?id=";
	/**
	 * Marks where the market id begins inside a play.google.com web link.
	 */
	private static final String STORE_PATH = "/store/";

	public static boolean isAmazonStore() {
		return store == AMAZON;
	}

	public static boolean isAlternateStore() {
		return store == ALTERNATE;
	}

	/**
	 * The Amazon Appstore path for a Google Play market id, or "" when there is none.
	 * For example, "details?id=a.b" gives "android?p=a.b".
	 */
	public static String toAmazonAppId(String marketId) {
		if (marketId.startsWith(DETAILS)) {
			return "android?p=" + marketId.substring(DETAILS.length());
		} else if (marketId.startsWith(SEARCH)) {
			return "android?s=" + marketId.substring(SEARCH.length());
		} else if (marketId.startsWith(DEVELOPER)) {
			// Search and developer ids both become an Amazon search; for example,
			// "developer?id=Dev" gives "android?s=Dev".
			return "android?s=" + marketId.substring(DEVELOPER.length());
		}
		// Any other id, such as "collection/featured", gives the empty string, not null.
		return "";
	}

	/**
	 * The alternate store's URL for a market id, from the pattern in R.string.alternate_store_url.
	 */
	public static String getAlternateStoreUrl(Context context, String marketId) {
		// The id goes into the pattern unencoded; a pattern with no format specifier simply drops
		// it.
		return String.format(context.getString(R.string.alternate_store_url), marketId);
	}

	/**
	 * Views url, or fallbackUrl when no app can; a message says when neither can be opened.
	 */
	public static void openUrl(Context context, String url, String fallbackUrl) {
		try {
			openExternal(context, url);
		} catch (ActivityNotFoundException e) {
			try {
				openExternal(context, fallbackUrl);
			} catch (ActivityNotFoundException e2) {
				// Reached only when neither url nor fallbackUrl has a handler.
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * True for Google Play web links, which the store app opens.
	 */
	public static boolean shouldOpenInApp(String url) {
		// matches needs the whole string to match: http or https, exactly the host
		// play.google.com, and at least one character after "/store/".
		return url.matches("https?://play\\.google\\.com/store/.+");
	}

	/**
	 * Hands a Google Play web link to the store app as a market: link. For example,
	 * ".../store/apps/details?id=a.b" gives "market://details?id=a.b".
	 * @return false when no app takes it
	 */
	public static boolean openInApp(Activity activity, String url) {
		// Keeps the text after the first "/store/", so ".../store/search?q=x" gives "search?q=x";
		// without "/store/", indexOf gives -1 and the cut starts at index 6, a case that
		// shouldOpenInApp rules out.
		String marketId = url.substring(url.indexOf(STORE_PATH) + STORE_PATH.length());
		// Only app-details and developer links drop "apps/"; other paths, such as
		// "apps/collection/x", keep it.
		if (marketId.startsWith("apps/details?") || marketId.startsWith("apps/developer?")) {
			marketId = marketId.substring("apps/".length());
		}
		try {
			openExternal(activity, "market://" + marketId);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/**
	 * Views the URL in another app.
	 * @throws ActivityNotFoundException when no app can
	 */
	public static void openExternal(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets a non-Activity context, such as the Application, start the viewer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
