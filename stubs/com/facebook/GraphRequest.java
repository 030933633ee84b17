// Stand-in for the Facebook SDK's GraphRequest: answers "me/photos" from the token's own photo
// URLs as {"data":[{"source":url},...]}, on the main looper; anything else answers no JSON.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private final AccessToken token;
	private final String graphPath;
	private final Callback callback;

	private GraphRequest(AccessToken token, String graphPath, Callback callback) {
		this.token = token;
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public static GraphRequest newGraphPathRequest(AccessToken token, String graphPath, Callback callback) {
		return new GraphRequest(token, graphPath, callback);
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JSONObject json = null;
				// Here only "me/photos" with a token gives JSON, built from the token's URLs; the
				// real SDK queries the Graph API for any path.
				if (token != null && "me/photos".equals(graphPath)) {
					JSONArray data = new JSONArray();
					try {
						for (String url : token.photoUrls)
							data.put(new JSONObject().put("source", url));
						json = new JSONObject().put("data", data);
					} catch (JSONException e) {
						json = null;
					}
				}
				callback.onCompleted(new GraphResponse(json));
			}
		});
	}
}
