// Stand-in for the StartApp SDK: splash settings, ignored since no splash is ever shown.
package com.startapp.android.publish.splash;

public class SplashConfig {
	public enum Theme {
		DEEP_BLUE
	}

	public SplashConfig setTheme(Theme theme) {
		return this;
	}

	public SplashConfig setLogo(int resId) {
		return this;
	}
}
