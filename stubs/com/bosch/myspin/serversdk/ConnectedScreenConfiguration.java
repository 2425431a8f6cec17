// Stand-in for the mySPIN server SDK (Bosch, on no registry here). The head unit is a device that is
// not rebuilt: this keeps the SDK's calls working and lets a start or a test report a car connected.
package com.bosch.myspin.serversdk;

import android.graphics.Color;
import android.widget.RemoteViews;

import java.util.UUID;

public class ConnectedScreenConfiguration {

    public static final int DEFAULT_BACKGROUND_COLOR = Color.BLACK;

    private boolean mEnabled;
    private boolean mFadeEnabled;
    private boolean mImageSizeEnabled;
    private boolean mSubtitleVisible;
    private int mBackgroundColor = DEFAULT_BACKGROUND_COLOR;
    private String mTitle;
    private String mDetail;
    private RemoteViews mImageRemoteViews;

    public static class SessionIdFactory {
        public static String createSessionId() {
            return UUID.randomUUID().toString();
        }
    }

    public static class Builder {
        private final ConnectedScreenConfiguration mConfiguration = new ConnectedScreenConfiguration();

        public Builder setEnabled(boolean enabled) {
            mConfiguration.mEnabled = enabled;
            return this;
        }

        public Builder setFadeEnabled(boolean fadeEnabled) {
            mConfiguration.mFadeEnabled = fadeEnabled;
            return this;
        }

        public Builder setImageSizeEnabled(boolean imageSizeEnabled) {
            mConfiguration.mImageSizeEnabled = imageSizeEnabled;
            return this;
        }

        public Builder setSubtitleVisible(boolean subtitleVisible) {
            mConfiguration.mSubtitleVisible = subtitleVisible;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            mConfiguration.mBackgroundColor = backgroundColor;
            return this;
        }

        public ConnectedScreenConfiguration build() {
            return mConfiguration;
        }
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean isFadeEnabled() {
        return mFadeEnabled;
    }

    public boolean isImageSizeEnabled() {
        return mImageSizeEnabled;
    }

    public boolean isSubtitleVisible() {
        return mSubtitleVisible;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDetail() {
        return mDetail;
    }

    public RemoteViews getImageRemoteViews() {
        return mImageRemoteViews;
    }
}
