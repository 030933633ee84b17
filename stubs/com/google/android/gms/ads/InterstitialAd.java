// Stand-in for Google Mobile Ads: a full-screen ad; no ad is ever served, each load fails.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	/** Answers onAdFailedToLoad later on the main thread, to the listener set by then. */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onAdFailedToLoad(AdRequest.NO_FILL);
				}
			}
		});
	}

	/** Nothing is ever loaded, so nothing is shown. */
	public void show() {
	}
}
