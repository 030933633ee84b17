// Stand-in for the Facebook SDK's AccessToken: the signed-in account. No account exists unless a
// test sets one with setCurrentAccessToken(new AccessToken(userId, photoUrls)).
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public class AccessToken {
	private static AccessToken current;
	private final String userId;
	final List<String> photoUrls;

	/** Test-only: an account whose photos (Graph "me/photos") are exactly these URLs. */
	public AccessToken(String userId, List<String> photoUrls) {
		this.userId = userId;
		this.photoUrls = new ArrayList<String>(photoUrls);
	}

	public String getUserId() {
		return userId;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	/** Signs the account in (null signs out); only tests call it. */
	public static void setCurrentAccessToken(AccessToken token) {
		current = token;
	}
}
