// Stand-in for the Spotify authentication SDK (the called API is not served): there is no Spotify
// account service here, so the login screen never opens and no token is ever issued.
package com.spotify.sdk.android.authentication;

public class AuthenticationResponse {
    public enum Type {
        TOKEN, CODE
    }
}
