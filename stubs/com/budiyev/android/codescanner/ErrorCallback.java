// Stand-in for com.budiyev.android.codescanner (not served by any registry).
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Exception error);
}
