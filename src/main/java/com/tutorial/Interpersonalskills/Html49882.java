/*
 * Hosts a single WebView screen. onCreate wires up a ChromeClient for storage quota and location
 * prompts, a PageClient that sends each navigated URL to the dialer, another app, an external
 * handler or back into the WebView, and a download listener. It then loads the page named in the
 * launching Intent, a saved state, or a default URL from resources. The location prompt and
 * onRequestPermissionsResult share pendingGeoCallback and pendingGeoOrigin, which hold a WebView
 * request while the runtime permission dialog is open. The page callbacks toggle pageLoading and
 * the refresh item's progress view, and pause/resume are forwarded to the WebView and to cookie
 * syncing.
 */
package com.tutorial.Interpersonalskills;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Html49882 extends AndromoActivity {

	private static final int LOCATION_PERMISSION_REQUEST = 1;
	/**
	 * Static, so the ad decision cached by shouldShowAds is shared by all instances of this
	 * activity.
	 */
	private static SharedFlags sharedFlags = new SharedFlags();
	
	WebView webView;
	MenuItem refreshItem;
	
	/**
	 * Position of this class within R.array.activity_000_classes, resolved in onCreate; -1 means
	 * not yet resolved or not found.
	 */
	int activityIndex = -1;
	
	private final class ChromeClient extends WebChromeClient{
		public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice what the page estimates it needs, e.g. an estimate of 5 MB raises the
			// quota to 10 MB, giving headroom before the next quota request.
			quotaUpdater.updateQuota(estimatedSize*2);
		}
		
		/**
		 * Answers a page's location request. It is denied outright when geolocationEnabled is
		 * false and granted at once when ACCESS_FINE_LOCATION is already held. Otherwise the
		 * callback and origin are parked in the activity fields so the dialog listeners or
		 * onRequestPermissionsResult can answer later.
		 */
		@Override
		public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if(Html49882.this.geolocationEnabled) {
				boolean hasPermission = android.support.v4.content.a_2.checkSelfPermission(Html49882.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
				if(!hasPermission) {
					// Stored before any dialog opens because the answer only arrives
					// asynchronously, from a dialog listener or from onRequestPermissionsResult.
					Html49882.this.pendingGeoCallback = callback;
					Html49882.this.pendingGeoOrigin = origin;
					// When the system says a rationale should be shown, an explanation dialog
					// comes first and the permission request only follows an OK.
					if(ActivityCompat.shouldShowRequestPermissionRationale(Html49882.this, Manifest.permission.ACCESS_FINE_LOCATION)){
						// show a dialog to the user
						// NOTE: CANCEL is equivalent to DENY
						String message = Html49882.this.getString(R.string.location_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int which) {
								switch(which) {
									case DialogInterface.BUTTON_POSITIVE:
										// after positive response, show the request dialog
										ActivityCompat.requestPermissions(Html49882.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										// invoke the pending callback with a negative response
										Html49882.this.pendingGeoCallback.invoke(Html49882.this.pendingGeoOrigin, false, false);
										break;
								}
							}
						};
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public final void onCancel(DialogInterface dialog) {
								// invoke the pending callback with a negative response
								Html49882.this.pendingGeoCallback.invoke(Html49882.this.pendingGeoOrigin, false, false);
							}
						};
						AlertDialog.Builder dialog = new AlertDialog.Builder(Html49882.this).setMessage(message);
						dialog.setPositiveButton(android.R.string.ok, listener);
						dialog.setNegativeButton(android.R.string.cancel, listener);
						dialog.setOnCancelListener(cancelListener);
						dialog.create().show();
					} else {
						ActivityCompat.requestPermissions(Html49882.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
					}
				} else {
					// The third argument false means the grant is not kept beyond the page
					// currently shown.
					callback.invoke(origin, true, false);
				}
			} else {
				// geolocation disabled
				callback.invoke(origin, false, false);
			}
		}
	}
	
	private final class PageClient extends WebViewClient {
		/**
		 * Last URL this client loaded or handed off, reloaded when navigation goes to about:blank.
		 */
		String lastUrl = "";
		public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		public final void onLoadResource(WebView view, String url) {
			
		}
		
		/**
		 * Returns true when this method handled the URL itself (handed off or loaded explicitly)
		 * and false to let the WebView proceed. Order matters: the LinkUtils in-app check runs
		 * first, then the tel, mailto/geo/market and vnd.youtube schemes go to other apps, and
		 * only afterwards do the openExternally flag or the default load apply.
		 */
		public final boolean shouldOverrideUrlLoading(WebView view, String url) { 
			if (url != null && !url.equals("")) {
				Uri uri = Uri.parse(url);
				String scheme = null;
				if (uri != null) {
					scheme = uri.getScheme();
				}
				
				// Short-circuit: openInApp is tried only for URLs shouldOpenInApp accepts, and if
				// it returns false the URL continues through the scheme checks.
				if (LinkUtils.shouldOpenInApp(url) && LinkUtils.openInApp(Html49882.this, url)) {
					// the link was handed over to another app
					return true;
				}
				if (scheme != null) {
					if (scheme.equals("tel")) {
						try {
							Intent intent = new Intent (Intent.ACTION_DIAL, Uri.parse(url));
							Html49882.this.startActivity(intent);
							lastUrl = url;
						} catch (Exception e) {
							// tel links never fall back to the WebView; a missing dialer only
							// shows a toast, and true is still returned.
							Toast.makeText(Html49882.this.getApplicationContext(), R.string.dialer_not_available, Toast.LENGTH_SHORT).show();
						}
						return true;
					} else if (scheme.equals("mailto") || scheme.equals("geo") || scheme.equals("market")) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							Html49882.this.startActivity(intent);
							lastUrl = url;
						} catch (Exception e) {
							// No app takes the intent, so the WebView loads the URL itself
							// instead.
							view.loadUrl(url);
							lastUrl = url;
						}
						return true;
					} else if(scheme.equals("vnd.youtube")) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							Html49882.this.startActivity(intent);
							lastUrl = url;
						} catch (Exception e) {
							view.loadUrl(url);
							lastUrl = url;
						}
						return true;
					}
				}
			}
			boolean urlOverridden = false;
			// With openExternally set, non-asset URLs go to an external handler and asset URLs
			// stay in the WebView; any exception falls back to loading in the WebView.
			if (Html49882.this.openExternally) {
				try {
					
					if(!URLUtil.isAssetUrl(url)){
						try {
							LinkUtils.openExternal(view.getContext(), url);
							lastUrl = url;
						} catch (ActivityNotFoundException e) {
							view.loadUrl(url);
							lastUrl = url;
						}
					} else {
						view.loadUrl(url);
						lastUrl = url;
					}
				} catch(Exception e) {
					view.loadUrl(url);
					lastUrl = url;
				}
				urlOverridden = true;
			} else if(url.equals("file:///android_asset/webkit/")) {
				// left to the WebView
			} else if(url.equals("about:blank")) {
				// about:blank reloads lastUrl instead of showing a blank page; lastUrl is left
				// unchanged, so repeated blanks keep returning to the same page.
				view.loadUrl(lastUrl);
				urlOverridden = true;
			} else {
				view.loadUrl(url);
				urlOverridden = true;
				lastUrl = url;
			}
			return urlOverridden;
		}
	
		public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			
		}
	
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Setting pageLoading lets a menu created mid-load (onCreateOptionsMenu) still show
			// the spinner.
			Html49882.this.pageLoading = true;
			showRefreshProgress();
		}
	
		public final void onPageFinished(WebView view, String url) {
			Html49882.this.pageLoading = false;
			if (refreshItem != null) {
				MenuItemCompat.setActionView(refreshItem, null);
			}
			// Pushes cookies set during the load to storage now rather than waiting for the
			// periodic sync started in onResume.
			CookieSyncManager.getInstance().sync();
		}
	}
	
	private int lastIndex = -1;
	
	private boolean openExternally = false;
	private boolean pageLoading = false;
	
	private boolean geolocationEnabled = false;
	
	private boolean zoomEnabled = true;
	
	/**
	 * Hold one outstanding WebView location request until it is answered; a newer prompt
	 * overwrites an older unanswered one.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;
	
	/**
	 * Swaps the refresh icon for an indeterminate progress layout; onPageFinished restores it by
	 * clearing the action view. Does nothing before the options menu exists.
	 */
	protected final void showRefreshProgress() {
		if( refreshItem != null ) {
			MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_indeterminate_progress);
		}
	}
	
	/**
	 * Calls a no-argument public WebView method by name through reflection; a missing method or a
	 * failing call is silently ignored.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (this.webView != null) {
			try {
				Method method = WebView.class.getMethod(methodName, new Class[0]);
				method.invoke(this.webView, new Object[0]);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	@Override
	protected final boolean shouldShowAds() {
		if (!sharedFlags.initialized) {
			// Ads depend only on AdLoader returning a provider. This is computed once per process.
			sharedFlags.value = AdLoader.getAdProvider(this) != null;
			sharedFlags.initialized = true;
		}
		return sharedFlags.value;
	}
	@Override
	protected final void applyContentLayout() {
		setContentView(R.layout.webview_main);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Linear search for this class's fully qualified name among the resource entries, each
		// prefixed with the package name. For example, entry Html49882 matches
		// com.tutorial.Interpersonalskills.Html49882 when that is the package name; no match
		// leaves -1.
		if (this.activityIndex == -1) {
			String[] activityClasses = getResources().getStringArray(R.array.activity_000_classes);
			String activityQName = getClass().getName();
			String prefix = getPackageName() + ".";
			int i = 0;
			while (true) {
				if (i >= activityClasses.length) {
					i = -1;
					break;
				} else if (activityQName.equals(prefix + activityClasses[i])) {
					break;
				} else {
					i++;
				}
			}
			this.activityIndex = i;
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.c();
			actionBar.a();
		}
		// CookieSyncManager must exist before onPageFinished, onPause or onResume call
		// getInstance().
		CookieSyncManager.createInstance(this);
		this.webView = findViewById(R.id.webView1);
		this.webView.setWebChromeClient(new ChromeClient());
		// The ChromeClient checks the same flag before granting, so the setting and the prompt
		// handling stay in step.
		if(this.geolocationEnabled) {
			this.webView.getSettings().setGeolocationEnabled(true);
		}
		this.webView.setWebViewClient(new PageClient());
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.webView.getSettings().setLightTouchEnabled(true);
		this.webView.getSettings().setDatabaseEnabled(true);
		this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		this.webView.getSettings().setDomStorageEnabled(true);
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
			this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		// zoomEnabled drives pinch zoom, overview mode and wide viewport together; the on-screen
		// zoom buttons stay hidden either way.
		this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
		this.webView.getSettings().setDisplayZoomControls(false);
		this.webView.getSettings().setSupportZoom(this.zoomEnabled); 
		this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
		this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
		// A download is handed to an app registered for its URL and MIME type; if none exists,
		// LinkUtils.openExternal is tried instead.
		this.webView.setDownloadListener(new DownloadListener() {
			public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				try{
					startActivity(intent);
				} catch(ActivityNotFoundException e) {
					LinkUtils.openExternal(Html49882.this.webView.getContext(), url);
				}
			}
		});
		String page = "";
		Intent intent = getIntent();
		if (intent != null) {
			page = intent.getStringExtra("com.tutorial.Interpersonalskills.NAVIGATION_PAGE");
		}
		if ((page == null) || (page.equals(""))) {
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				String url = getString(R.string.Html49882_webview_content);
				webView.loadUrl(url);
			}
		} else {
			String url = "file:///android_asset/Html49882" + page;
			webView.loadUrl(url);
		}
		AdManager.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.AdPlacements.CONTENT);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		this.refreshItem = menu.findItem(R.id.refresh);
		// Covers a load that started before the menu existed, when showRefreshProgress had no item
		// to update.
		if(this.pageLoading) {
			showRefreshProgress();
		}
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//for key-back
		boolean eventConsumed = false;
		// Back walks the WebView history first; only when there is no history does the default key
		// handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView.canGoBack())) {
			webView.goBack();
			eventConsumed = true;
		} else {
			eventConsumed = super.onKeyDown(keyCode, event);
		}
		return eventConsumed;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		boolean eventConsumed = false;
		switch(item.getItemId()){
		case R.id.refresh:
			if(webView != null) {
				webView.reload();
			}
			eventConsumed = true;
			break;
		default:
			eventConsumed = super.onOptionsItemSelected(item);
			break;
		}
		return eventConsumed;
	}
	@Override
	protected void onPause() {
		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch(requestCode) {
			case LOCATION_PERMISSION_REQUEST:
				// Without a pending request this case falls through to default, and the result
				// goes to super.
				if(this.pendingGeoCallback != null && this.pendingGeoOrigin != null){
					// An empty grantResults array counts as denied. Both fields are cleared
					// afterwards, so each parked callback is answered once.
					boolean granted = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
					this.pendingGeoCallback.invoke(this.pendingGeoOrigin, granted, false);
					this.pendingGeoCallback = null;
					this.pendingGeoOrigin = null;
					break;
				}
			default:
				// Let super handle it
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the reflective onPause call in onPause, and cookie syncing restarts along
		// with it.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Writes the WebView's history into the bundle that onCreate later passes to restoreState.
		this.webView.saveState(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
