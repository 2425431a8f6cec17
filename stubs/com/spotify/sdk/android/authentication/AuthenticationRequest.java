// Stand-in for the Spotify authentication SDK (the called API is not served): there is no Spotify
// account service here, so the login screen never opens and no token is ever issued.
package com.spotify.sdk.android.authentication;

public class AuthenticationRequest {

    public static class Builder {
        public Builder(String clientId, AuthenticationResponse.Type type, String redirectUri) {
        }

        public Builder setShowDialog(boolean showDialog) {
            return this;
        }

        public Builder setScopes(String[] scopes) {
            return this;
        }

        public AuthenticationRequest build() {
            return new AuthenticationRequest();
        }
    }
}
