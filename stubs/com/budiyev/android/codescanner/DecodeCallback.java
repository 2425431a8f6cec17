// Stand-in for com.budiyev.android.codescanner (not served by any registry).
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
