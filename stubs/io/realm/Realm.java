// Stand-in for io.realm (served, but built for Android devices: its native library does not load
// under Robolectric). The app only initialises Realm and builds a configuration.
package io.realm;

import android.content.Context;

public class Realm {

    private static Context sContext;

    public static synchronized void init(Context context) {
        // Only keeps the context; no native library loads.
        sContext = context.getApplicationContext();
    }

}
