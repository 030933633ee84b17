// Stand-in for Google Mobile Ads: a listener for ad events; no ad is ever served.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
