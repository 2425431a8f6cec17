// Stand-in for com.budiyev.android.codescanner (not served by any registry): the frame that the
// camera preview of a CodeScanner is shown in.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
