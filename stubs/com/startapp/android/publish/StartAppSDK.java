// Stand-in for the StartApp SDK: initialisation does nothing, since no ad is ever shown.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
