/*
 * Gives providers that only answer queries every write-side ContentProvider method, each a no-op.
 */
package com.weldetro.smartset.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

/** A phone's content provider that the app only reads: writes change nothing. */
abstract class ReadOnlyProvider extends ContentProvider {

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Reports zero rows affected, so callers see nothing was removed.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
