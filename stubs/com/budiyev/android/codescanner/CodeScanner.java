// Stand-in for com.budiyev.android.codescanner (not served by any registry): reads the camera's
// preview frames and decodes QR codes in them with zxing; the first code found ends the preview
// and goes to the decode callback.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

public class CodeScanner {

    private final MultiFormatReader mReader = new MultiFormatReader();
    private Camera mCamera;
    private DecodeCallback mDecodeCallback;
    private ErrorCallback mErrorCallback;

    public CodeScanner(Context context, CodeScannerView scannerView) {
        // Unlike the library, which shows the camera preview inside the scanner view, this stub
        // ignores the view and only decodes frames.
        mReader.setHints(Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE)));
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        mDecodeCallback = decodeCallback;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        mErrorCallback = errorCallback;
    }

    public void startPreview() {
        try {
            if (mCamera == null) mCamera = Camera.open();
            mCamera.setPreviewCallback(this::decode);
            mCamera.startPreview();
        } catch (RuntimeException e) {
            if (mErrorCallback != null) mErrorCallback.onError(e);
        }
    }

    public void releaseResources() {
        if (mCamera == null) return;
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    /** Each frame is NV21, whose first width x height bytes are the luminance plane. */
    private void decode(byte[] frame, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(frame, size.width, size.height, 0, 0, size.width, size.height, false))));
            camera.setPreviewCallback(null);
            camera.stopPreview();
            if (mDecodeCallback != null) mDecodeCallback.onDecoded(result);
        } catch (NotFoundException e) {
            // no code in this frame; the next one is tried
        } finally {
            mReader.reset();
        }
    }
}
