// Stand-in for the Facebook login/share SDK (not served here): plain stand-in, no sign-in or network; nobody is signed in unless a test sets a token.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * No network: a request answers on the main looper with an empty data list, or with a
 * "not signed in" error when it has no token.
 */
public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
            Callback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (accessToken == null) {
                    callback.onCompleted(new GraphResponse(null, new FacebookRequestError("not signed in")));
                } else {
                    callback.onCompleted(new GraphResponse("{\"data\":[]}", null));
                }
            }
        });
    }
}
