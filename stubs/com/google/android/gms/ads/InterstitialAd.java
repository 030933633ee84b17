// Stand-in for Google Mobile Ads: a full-screen ad; no ad is ever served, each load fails as the
// banner's does.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private final AdView ad;

	public InterstitialAd(Context context) {
		ad = new AdView(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		ad.setAdListener(adListener);
	}

	public void loadAd(AdRequest request) {
		ad.loadAd(request);
	}

	/** Nothing is ever loaded, so nothing is shown. */
	public void show() {
	}
}
