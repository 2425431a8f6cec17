// Stand-in for the Spotify authentication SDK (the called API is not served): there is no Spotify
// account service here, so the login screen never opens and no token is ever issued.
package com.spotify.sdk.android.authentication;

import android.app.Activity;
import android.util.Log;

public class AuthenticationClient {

    public static void openLoginActivity(Activity activity, int requestCode, AuthenticationRequest request) {
        Log.i("AuthenticationClient", "no Spotify login service in this build");
    }
}
