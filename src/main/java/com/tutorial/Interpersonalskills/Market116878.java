/*
 * Opens the store page named by the Market116878_sublink string. It picks the Amazon app store, an
 * alternate store or Google Play according to LinkUtils, passing openUrl a primary URI and a web
 * fallback.
 */
package com.tutorial.Interpersonalskills;

import android.content.Context;
import android.widget.Toast;

public class Market116878 {
	public void runIntent(final Context context){
		final String market_id = context.getApplicationContext().getResources().getString(R.string.Market116878_sublink);
		if(LinkUtils.isAmazonStore()) {
			final String pkg = LinkUtils.toAmazonAppId(market_id);
			if(pkg.length() > 0) {
				LinkUtils.openUrl(context, "amzn://apps/" + pkg, "http://www.amazon.com/gp/mas/dl/" + pkg);
			} else {
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		} else if(LinkUtils.isAlternateStore()) {
			final String url = LinkUtils.getAlternateStoreUrl(context, market_id);
			if(url != null && !url.equals("")) {
				LinkUtils.openUrl(context, url, url);
			}
		} else {
			LinkUtils.openUrl(
				context,
				"market://" + market_id,
				market_id.startsWith("details?") || market_id.startsWith("developer?") ?
					"http://play.google.com/store/apps/" + market_id : 
					"http://play.google.com/store/" + market_id
			);
		}
	}
}
