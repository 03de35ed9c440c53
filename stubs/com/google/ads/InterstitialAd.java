// Stand-in for the ad service's InterstitialAd (no Maven artifact serves it): no network, no real ad.
// loadAd answers onReceiveAd on the main thread unless stopLoading came first; show answers onPresentScreen.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

	private AdListener listener;
	private boolean stopped;

	/**
	 * Both arguments are ignored here, while the ad service's class uses the ad unit id to fetch
	 * ads.
	 */
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!stopped && listener != null) {
					listener.onReceiveAd(InterstitialAd.this);
				}
			}
		});
	}

	public void show() {
		if (listener != null) {
			listener.onPresentScreen(this);
		}
	}

	public void stopLoading() {
		stopped = true;
	}
}
