// Stand-in for Google Mobile Ads: an ad request that carries nothing; no ad is ever served.
package com.google.android.gms.ads;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	/** Error code answered to every request: no ad to show. */
	static final int NO_FILL = 3;

	public static class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
