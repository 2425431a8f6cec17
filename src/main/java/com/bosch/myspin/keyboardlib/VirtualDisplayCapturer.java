package com.bosch.myspin.keyboardlib;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.util.DisplayMetrics;
import android.view.Surface;

import com.bosch.myspin.serversdk.utils.LooperThread;
import com.bosch.myspin.serversdk.utils.Logger;

import java.nio.Buffer;

/**
 * This class captures the virtual display (created by {@link VirtualDisplay})
 * content and redraws it on {@link VirtualDisplayCapturer#canvasTarget}.
 */
final class VirtualDisplayCapturer {
    /**
     * The log component.
     */
    private static final Logger.LogComponent logComponent = Logger.LogComponent.VirtualDisplay;

    /**
     * The spawned image reader thread.
     */
    private LooperThread readerThread;

    /**
     * Factory of image readers.
     */
    private final ImageReaderFactory readerFactory;

    /**
     * Factory of virtual displays.
     */
    private final VirtualDisplayFactory displayFactory;

    /**
     * The {@link CanvasTarget} to which the {@link VirtualDisplayCapturer#bitmap} will be drawn.
     */
    private final CanvasTarget canvasTarget;

    /**
     * The current state of virtual display bitmap.
     */
    Bitmap bitmap;

    /**
     * The virtual display reference.
     */
    private VirtualDisplay virtualDisplay;

    /**
     * The image reader for virtual display reading.
     */
    private ImageReader imageReader;

    /**
     * The paint used to draw the captured bitmap onto the canvas target.
     */
    private final Paint paint;

    /**
     * This flag indicates if the capturer is running or not.
     */
    private volatile boolean running;

    /**
     * Factory for creating image readers
     */
    interface ImageReaderFactory {
        /**
         * Create image reader
         */
        ImageReader createImageReader(int width, int height, int format, int size);
    }

    /**
     * Factory for creating virtual displays
     */
    interface VirtualDisplayFactory {
        /**
         * Create virtual displays
         */
        VirtualDisplay createVirtualDisplay(String tag, int width, int height, int dpi, Surface surface, int flags);
    }

    /**
     * Starts capturer
     */
    final void start() {
        Logger.logDebug(logComponent, "VirtualDisplayCapturer/start");
        running = true;
    }

    /**
     * Stops capturer
     */
    final void stop() {
        Logger.logDebug(logComponent, "VirtualDisplayCapturer/stop");
        running = false;
    }

    /**
     * Releases the virtual display
     */
    final void releaseDisplay() {
        Logger.logDebug(logComponent, "VirtualDisplayCapturer/releaseMySpinDisplay");
        // Cleared first so a frame still arriving on the reader thread is closed instead of drawn
        // while resources are torn down. A frame already being drawn finishes before this returns.
        synchronized (this) {
            running = false;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (readerThread != null) {
            readerThread.release();
            readerThread = null;
        }
        if (bitmap != null) {
            // Dropping the bitmap lets the next display size it afresh from its first image.
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Create virtual display capturer
     * @param readerFactory {@link ImageReaderFactory} to produce {@link ImageReader} used to capture {@link VirtualDisplay}
     * @param displayFactory {@link VirtualDisplayFactory} to produce {@link VirtualDisplay} used by {@link ImageReader}
     * @param canvasTarget {@link CanvasTarget} target to which captured data will be streamed to
     */
    VirtualDisplayCapturer(CanvasTarget canvasTarget, ImageReaderFactory readerFactory, VirtualDisplayFactory displayFactory) {
        this.canvasTarget = canvasTarget;
        this.readerFactory = readerFactory;
        this.displayFactory = displayFactory;
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
    }

    /**
     * Creates the virtual display from given params with specified tag
     * @param tag {@link String} display tag
     * @param displayWidth Width of the Virtual Display
     * @param displayHeight Height of the Virtual Display
     * @param physicalScreenWidth Physical screen width
     * @param physicalScreenHeight Physical screen height
     */
    void createDisplay(String tag, int displayWidth, int displayHeight, int physicalScreenWidth, int physicalScreenHeight) {
        Logger.logDebug(logComponent, "VirtualDisplayCapturer/createMySpinDisplay() called with: displayWidth = [" + displayWidth + "], displayHeight = [" + displayHeight + "], physicalScreenWidth = [" + physicalScreenWidth + "], physicalScreenHeight = [" + physicalScreenHeight + "]");

        //Virtual display recreation is required
        boolean vdRecreate = false;

        /*
         * Density is calculated based on 'physicalScreenWidth' & 'physicalScreenHeight' (in mm).
         */
        int densityDpi = 234;

        // Example: a 200x120 mm screen has a 233.2 mm diagonal, which is 9.18 in. A 1280x720
        // display has a 1468.6 px diagonal, giving about 160 dpi. Multiplied by 1.75 and
        // truncated, that is 279. A zero size keeps the default 234.
        if (physicalScreenHeight != 0 && physicalScreenWidth != 0) {
            // Calculate physical screen diagonal length and convert to inches
            double screenDiagonalInInch = Math.sqrt(
                    Math.pow(physicalScreenWidth, 2) + Math.pow(physicalScreenHeight, 2)) * 0.03937007859349251;

            // Calculate display diagonal and divide with physical screen diag to get dpi
            double dpi = ((Math.sqrt(displayWidth * displayWidth + displayHeight * displayHeight))
                    /* calculate dpi */
                    / screenDiagonalInInch)
                    /* normalize with 1.75*/
                    * 1.75;
            Logger.logDebug(logComponent, "VirtualDisplayCapturer/calculateDensity with["
                    + displayWidth + "], displayHeight = [" + displayHeight + "], " +
                    "physicalScreenWidth = [" + physicalScreenWidth + "], physicalScreenHeight = [" + physicalScreenHeight + "], density = " + dpi);
            densityDpi = (int) dpi;
        } else {
            Logger.logError(logComponent, "VirtualDisplayCapturer/calculateDensity invalid physical screen size");
        }

        // The existing display is kept only when width, height and computed density all match. Any
        // change recreates it.
        if (virtualDisplay != null) {


            DisplayMetrics dm = new DisplayMetrics();
            virtualDisplay.getDisplay().getMetrics(dm);

            // Detect size or density change
            if (dm.heightPixels == displayHeight
                    && dm.widthPixels == displayWidth
                    && dm.densityDpi == densityDpi) {
                Logger.logWarning(logComponent, "VirtualDisplayCapturer/createMySpinDisplay display already exists ");
                return;
            }
            Logger.logDebug(logComponent, "VirtualDisplayCapturer/vd will be recreated");
            // Release the old display, reader, thread and bitmap
            releaseDisplay();
            vdRecreate = true;
        }

        // Maximum priority keeps frame copying from lagging behind the display.
        readerThread = new LooperThread("VirtualDisplayReader");
        readerThread.setPriority(Thread.MAX_PRIORITY);
        readerThread.start();

        // Create image reader
        imageReader = readerFactory.createImageReader(displayWidth, displayHeight, PixelFormat.RGBA_8888, 2);

        final Rect area = new Rect(0, 0, displayWidth, displayHeight);

        // Images are delivered on the reader thread
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader imageReader) {
                // acquireLatestImage drops older queued frames, so a slow consumer sees only the
                // newest one.
                Image img = imageReader.acquireLatestImage();

                if (img == null) {
                    return;
                }
                synchronized (VirtualDisplayCapturer.this) {
                if (!running) {
                    // Every acquired image must be closed, or the two-image queue fills and the
                    // display stalls.
                    img.close();
                    return;
                }

                Image.Plane[] planes = img.getPlanes();
                Buffer buffer = ((Buffer) planes[0].getBuffer()).rewind();
                int pixelStride = planes[0].getPixelStride();
                // Rows may be padded. For example, width 1280 with pixel stride 4 and row stride
                // 5184 gives 64 bytes of padding, so the bitmap is 1296 pixels wide and
                // copyPixelsFromBuffer fills it row for row.
                int rowPadding = planes[0].getRowStride() - img.getWidth() * pixelStride;
                // The bitmap is created once from the first image's geometry and reused for later
                // frames.
                if (bitmap == null) {
                    bitmap = Bitmap.createBitmap(img.getWidth() + rowPadding / pixelStride, img.getHeight(), Bitmap.Config.ARGB_8888);
                }
                bitmap.copyPixelsFromBuffer(buffer);
                //bitmap size might different than image's size, because image's rowStrideInBytes
                img.close();

                // Draw the captured frame onto the target
                canvasTarget.getCanvas().drawBitmap(bitmap, area, area, paint);
                canvasTarget.flush();
                }

            }
        }, readerThread.getHandler());

        // The display renders into the reader's surface, so the reader and its listener must exist
        // first.
        virtualDisplay = displayFactory.createVirtualDisplay(tag, displayWidth, displayHeight, densityDpi, imageReader.getSurface(), DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION);

        // Capturing resumes only when an existing display was replaced. A first creation waits for
        // start().
        if (vdRecreate) {
            // Continue capturing on new Virtual Display
            start();
        }
    }
}
