// Stand-in for the Facebook SDK's FacebookSdk: nothing to set up, as no Facebook service exists here.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	public static void sdkInitialize(Context context) {
	}

	public static void setIsDebugEnabled(boolean enabled) {
	}
}
