/*
 * Wraps two interstitial ad networks and a banner helper for one activity. The constructor
 * prepares an AdMob interstitial that displays itself as soon as a load completes, and a StartApp
 * ad whose lifecycle must follow the activity's through OnResume and OnPause.
 */
package com.zalrera.christmasphotoframe.editor.utils;

import android.app.Activity;
import android.view.View;

import com.zalrera.christmasphotoframe.editor.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;

public class AdUtil {
	
Activity activity;
StartAppAd startAppAd;
InterstitialAd interstitialAd;

public AdUtil(Activity ac) {
	activity = ac;
	 interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(activity.getString(R.string.interestial));
			// Because the listener shows the ad on load, calling loadAd alone is what puts the
			// interstitial on screen.
			interstitialAd.setAdListener(new AdListener() {
				public void onAdLoaded() {
					interstitialAd.show();
				}
			});
		
		
		 startAppAd = new StartAppAd(activity);
}
public void OnResume(){
	startAppAd.onResume();
	}

	public void OnPause(){
	startAppAd.onPause();
	}


public void showInterestial(int k)
{
		// k selects the network: 1 loads and so shows AdMob, 0 shows StartApp and then preloads
		// its next ad, and any other value does nothing.
		if (k == 1) {
			interstitialAd.loadAd(new AdRequest.Builder().build());
		}  else if (k == 0) {
			startAppAd.showAd();
			startAppAd.loadAd();
		}
}

public void showInterestialStartAppOrAdmob(int k)
{
		if (k == 1) {
			interstitialAd.loadAd(new AdRequest.Builder().build());
		} else if (k == 0) {
			startAppAd.showAd();
			startAppAd.loadAd();
		}
}
public static void showAdmob(Activity activity, final AdView adView) {
	

	// The emulator and two listed devices are marked as test devices, so they receive test ads.
	final AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("66D1A5DED2460A037CB30D9210E2E764")
		.addTestDevice("DBCB6C59E5E0F1622B059EE1BB6AAD86")
		.build();
		
	if(adRequest == null)
		System.out.println("adrequest nulllllllllllllll");
	if(adView == null)
		System.out.println("adView nulllllllllllllll");
	adView.loadAd(adRequest);
	// The banner stays visible only after a successful load and is hidden when loading fails.
	adView.setAdListener(new AdListener() {
        @Override
        public void onAdLoaded() {
        	adView.setVisibility(View.VISIBLE);
            super.onAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
        	adView.setVisibility(View.GONE);
            super.onAdFailedToLoad(errorCode);
        }
    });
}

}
