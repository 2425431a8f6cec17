package com.bosch.myspin.keyboardlib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.view.ViewTreeObserver;

import com.bosch.myspin.serversdk.utils.Logger;

/**
 * ViewCapturer class is responsible to capture the current state of the view on the handler's thread and store it to an
 * image buffer.
 */
final class ViewCapturer {
    private static final Logger.LogComponent logComponent = Logger.LogComponent.ScreenCapturing;

    /**
     * The handler on which frames are drawn.
     */
    private final Handler handler;

    /**
     * Whether the capturing is started.
     */
    private boolean started;

    /**
     * The current frame bitmap.
     */
    private Bitmap bitmap;

    /**
     * Canvas used to draw layers over bitmap.
     */
    private Canvas canvas;

    /**
     * Canvas target to draw.
     */
    private final CanvasTarget canvasTarget;

    /**
     * Paints the bitmap on canvas.
     */
    private final Paint paint;

    /**
     * The view layers list.
     */
    private final LayerList layers;

    private volatile boolean frameDirty;
    static boolean drawOnScreen = false;
    private static boolean capturing = true;

    /**
     * Creates the ViewCapturer.
     * @param canvasTarget the output canvas target
     * @param layers the layers
     * @param handler the handler
     */
    ViewCapturer(CanvasTarget canvasTarget, LayerList layers, Handler handler) {
        this.handler = handler;
        this.canvasTarget = canvasTarget;
        this.layers = layers;
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        // SRC mode makes the frame bitmap replace the target pixels instead of blending with
        // whatever was drawn before.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        layers.addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                // While capturing is stopped and a frame is already pending, this skips posting work
                // that start() will draw anyway.
                if (frameDirty && !started) {
                    return;
                }
                requestFrame();
            }
        });
    }

    /**
     * Renders the frame to canvas target.
     */
    private void drawFrame() {
        if (!capturing) {
            return;
        }
        // Resets both save stacks to their base state, so a save left open by an earlier layer
        // draw cannot carry a clip or transform into this frame.
        canvasTarget.getCanvas().restoreToCount(1);
        canvas.restoreToCount(1);
        boolean drawDirty = false;
        for (Layer layer : layers.getLayers()) {
            // In on-screen mode every layer goes straight to the target. Otherwise only
            // non-overlay layers are drawn into the bitmap, which is then copied out.
            if(drawOnScreen){
                if(layer.isOverlay()) {
                    drawNodeFiltered(layer);
                }else{
                    drawNodeTo(layer, canvasTarget.getCanvas());
                }
            } else {
                //only draw non overlay into bitmap
                if(!layer.isOverlay()) {
                    drawNodeTo(layer, canvas);
                }
            }
            // Set for any layer, even one that was skipped. An empty layer list leaves frameDirty
            // unchanged and the target is not flushed.
            drawDirty = true;
        }

        if (drawDirty && !drawOnScreen) {
            // The top layer is drawn over the copied bitmap because overlay layers are never drawn
            // into the bitmap.
            canvasTarget.getCanvas().drawBitmap(bitmap, 0, 0, paint);

            Layer layer = layers.getTopLayer();
            if (layer != null) {
                drawNodeFiltered(layer);
            }
        }

        if (drawDirty) {
            frameDirty = false;
            canvasTarget.flush();
        }
    }

    /**
     * Renders the layer over canvas target.
     * @param layer the layer which should be draw over canvas target
     */
    private void drawNodeFiltered(Layer layer) {
        int save = canvasTarget.getCanvas().save();
        // The filter clears ANTI_ALIAS_FLAG on every paint used while drawing this layer. The
        // save/restore pair keeps the filter from outliving this call.
        canvasTarget.getCanvas().setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG));
        drawNodeTo(layer, canvasTarget.getCanvas());
        canvasTarget.getCanvas().restoreToCount(save);
    }


    /**
     * Draw view's canvas on output canvas.
     * @param layer the layer which should be drawn on {@code canvas}
     * @param canvas the canvas where view's canvas layer should be draw
     */
    private static void drawNodeTo(Layer layer, Canvas canvas) {
        try {
            layer.getDrawable().draw(canvas);
        } catch (Exception e) {
            Logger.logDebug(logComponent, "MySpinServiceClient/Exception while drawing", e);
        }

    }

    /**
     * Sets view capture attributes.
     * @param frameWidth the frame width
     * @param frameHeight the frame height
     * @param mySpinDensityScale the current view density
     * @param pixelFormat the bitmap pixel format
     * @param pixelDensityDpi the density of the capture canvas
     */
    void setAttributes(int frameWidth, int frameHeight, float mySpinDensityScale, Bitmap.Config pixelFormat, int pixelDensityDpi) {
        Logger.logDebug(logComponent, "ViewCapturer/setAttributes() called with: frameWidth = [" + frameWidth + "], frameHeight = [" + frameHeight + "], mySpinDensityScale = [" + mySpinDensityScale + "], pixelFormat = [" + pixelFormat + "], densityDpi = [" + pixelDensityDpi + "]");
        // The bitmap is sized in scaled pixels and truncated toward zero, e.g. 800x480 at scale
        // 1.5 gives 1200x720.
        bitmap = Bitmap.createBitmap((int) (frameWidth * mySpinDensityScale), (int) (frameHeight * mySpinDensityScale), pixelFormat);
        // Marking the bitmap opaque matches the SRC paint: the whole frame overwrites the target.
        bitmap.setHasAlpha(false);
        // Must run before drawFrame(), which draws into this canvas and bitmap.
        canvas = new Canvas(bitmap);
        canvas.setDensity(pixelDensityDpi);
    }

    /**
     * Pass a frame capture command to capturing thread.
     */
    void requestFrame() {
        if (started) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Re-checked on the handler thread because stop() may run between posting and
                    // execution.
                    if (!started) {
                        return;
                    }
                    drawFrame();
                }
            });
        } else {
            // Remembers a pending frame so start() can draw it immediately.
            frameDirty = true;
        }
    }

    /**
     * Recycles the frame bitmap.
     */
    void recycle() {
        Logger.logDebug(logComponent, "ViewCapturer/recycle()");
        // Guards against recycling twice. The field is kept, so setAttributes() must run again
        // before further drawing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Starts capturing and draws a pending frame if there is one.
     */
    void start() {
        Logger.logDebug(logComponent, "ViewCapturer/start()");
        started = true;
        // The pending frame is drawn on the calling thread, not through the handler.
        if (frameDirty) {
            drawFrame();
        }

    }

    /**
     * Stops capturing.
     */
    void stop() {
        Logger.logDebug(logComponent, "ViewCapturer/stop()");
        started = false;
    }


}
