// Stand-in for the Instagram library's InstagramApp: no Instagram service here. authorize() answers
// onFail unless a test has set an account with setAccount(photoUrls), then onSuccess; on the main looper.
package net.londatiga.android.instagram;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class InstagramApp {
	public interface OAuthAuthenticationListener {
		void onSuccess();

		void onFail(String error);
	}

	private static List<String> account;
	private OAuthAuthenticationListener listener;

	/** Test-only: signs in an account whose recent photos are these URLs (null signs out). */
	public static void setAccount(List<String> recentPhotoUrls) {
		account = recentPhotoUrls == null ? null : new ArrayList<String>(recentPhotoUrls);
	}

	public InstagramApp(Context context, String clientId, String clientSecret, String callbackUrl) {
	}

	public void setListener(OAuthAuthenticationListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		final OAuthAuthenticationListener answer = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (answer == null)
					return;
				if (account != null)
					answer.onSuccess();
				else
					answer.onFail("Instagram sign-in refused");
			}
		});
	}

	/** The signed-in account's recent photo URLs (none when no account is signed in). */
	public List<String> getRecentPhotos() {
		return account == null ? new ArrayList<String>() : new ArrayList<String>(account);
	}
}
