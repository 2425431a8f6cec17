// Stand-in for the Spotify App Remote SDK (not served by any registry): a local player for a user
// without premium (no seeking, no skipping back), so the app's Spotify source runs without the Spotify app.
package com.spotify.android.appremote.api;

public class ConnectionParams {

    public final String clientId;
    public final String redirectUri;

    ConnectionParams(String clientId, String redirectUri) {
        this.clientId = clientId;
        this.redirectUri = redirectUri;
    }

    public static class Builder {
        private final String mClientId;
        private String mRedirectUri;

        public Builder(String clientId) {
            mClientId = clientId;
        }

        public Builder setRedirectUri(String redirectUri) {
            mRedirectUri = redirectUri;
            return this;
        }

        /**
         * Ignored; the SDK shows its login view when true.
         */
        public Builder showAuthView(boolean show) {
            return this;
        }

        public ConnectionParams build() {
            return new ConnectionParams(mClientId, mRedirectUri);
        }
    }
}
