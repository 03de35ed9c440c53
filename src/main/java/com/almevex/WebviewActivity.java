/*
 * Shows one web page inside the app for the item chosen in SecondActivity. onCreate takes the
 * title and page name from the intent, sets the header, and appends the page name to the base url
 * field. Only when Connectivity.isConnected reports a connection does it configure the WebView and
 * load that address; otherwise it shows a toast and loads nothing. Link taps stay in the same
 * WebView, and a progress bar tracks loading. As in SecondActivity, an interstitial is requested
 * at creation, shown on arrival, and its loading is stopped on pause.
 */
package com.almevex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.galtevik.kundali.R;

public class WebviewActivity extends Activity {

	private TextView header;
	private ProgressBar progressBar;
	private WebView web;
	private String html_tag;
	private String header_text;
	private Handler handler;
	private InterstitialAd interstitial;
	private AdRequest adRequest;

	/**
	 * Base address that onCreate extends with html_tag, so each instance of this screen loads a
	 * single page.
	 */
	public String url = "http://content.example/Android/Kundali/";
	public int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		header_text = getIntent().getStringExtra("header_name");
		html_tag = getIntent().getStringExtra("html_tag");
		handler = new Handler();
		progressBar = findViewById(R.id.shophomepage_pbar);
		web = findViewById(R.id.webview);

		header = findViewById(R.id.header);

		header.setText(header_text);

		// An html_tag of page1.html, for example, makes the address the base path followed
		// directly by page1.html, with no separator added.
		url = url + html_tag;

		Log.v("url-->", url);

		if (Connectivity.isConnected(getApplicationContext())) {
			setwidget();
		} else {
			Toast.makeText(getApplicationContext(), "Network not available...",
					Toast.LENGTH_SHORT).show();
		}
		
		load_full_ad();
	}

	/**
	 * The clients and the progress range are set before loadUrl at the end, so the first
	 * navigation and progress callbacks of the load reach them.
	 */
	private void setwidget() {
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new myWebClient());
		progressBar.setProgress(0);
		progressBar.setMax(100);
		web.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// At 100 the load is finished and the bar is hidden; any lower value, such as a
				// new link starting to load, shows it again.
				if (newProgress == 100)
					progressBar.setVisibility(View.GONE);
				else
					progressBar.setVisibility(View.VISIBLE);
			}
		});

		web.getSettings().setJavaScriptEnabled(true);
		web.loadUrl(url);
	}

	public class myWebClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Loading the URL here and returning true keeps followed links inside this WebView
			// instead of handing them to another app.
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reloads the interstitial when run; queued runs are removed on pause and when an ad takes the
	 * user out of the app.
	 */
	Runnable runneble = new Runnable() {
		@Override
		public void run() {
			load_full_ad();

		}

	};

	/**
	 * Each call builds a new interstitial and request. The ad is shown on arrival only if it is
	 * still the current instance, so an ad from an earlier call is never shown; failures are only
	 * logged.
	 */
	public void load_full_ad() {
		interstitial = new InterstitialAd(WebviewActivity.this, getResources()
				.getString(R.string.full_id));
		adRequest = new AdRequest();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onDismissScreen(Ad arg0) {
				System.out.println("DEBUG------onDismissScreen");
			}

			@Override
			public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
				System.out.println("DEBUG------onFailedToReceiveAd");
			}

			@Override
			public void onLeaveApplication(Ad arg0) {
				System.out.println("DEBUG------onLeaveApplication");
				handler.removeCallbacks(runneble);
				arg0.stopLoading();
			}

			@Override
			public void onPresentScreen(Ad arg0) {
				System.out.println("DEBUG------onPresentScreen");
			}

			@Override
			public void onReceiveAd(Ad ad) {
				System.out.println("DEBUG------onReceiveAd");
				if (ad == interstitial) {
					interstitial.show();
				}

			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops ad loading and clears queued reloads, so no ad appears over another screen after
		// this one is paused.
		if (interstitial != null) {
			interstitial.stopLoading();
			System.out.println("DEBUG------interestial on pause");
		}
		if (handler != null) {
			handler.removeCallbacks(runneble);
			System.out.println("DEBUG------handler on pause");
		}
	}
}
