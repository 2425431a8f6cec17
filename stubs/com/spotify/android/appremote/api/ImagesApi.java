// Stand-in for the Spotify App Remote SDK (not served by any registry): a local player for a user
// without premium (no seeking, no skipping back), so the app's Spotify source runs without the Spotify app.
package com.spotify.android.appremote.api;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.spotify.protocol.client.CallResult;
import com.spotify.protocol.types.Image;
import com.spotify.protocol.types.ImageUri;

public class ImagesApi {

    /** Every cover is a plain square whose colour follows the image uri. */
    public CallResult<Bitmap> getImage(ImageUri uri, Image.Dimension dimension) {
        Bitmap bitmap = Bitmap.createBitmap(dimension.size, dimension.size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120 + Math.abs(String.valueOf(uri.raw).hashCode() % 100), 80));
        return new CallResult<>(bitmap);
    }
}
