/*
 * Shows a full-screen, non-focusable overlay window over the activity. It holds a centred
 * StatusView and a full-size ContentView, both bound to the same ConnectedScreenConfiguration (or
 * a built default when none is given) and to one typeface loaded from resource bytes. show adds
 * the root layout to the WindowManager once and then drives screen brightness through two Handler
 * runnables. ContentView calls back through ContentCallback to reset brightness, schedule a
 * delayed change or notify the listener. dismiss cancels the pending runnables, stops ContentView
 * and removes the window. Every brightness update checks both the showing flag and whether the
 * layout is attached, so none touches a removed window.
 */
package com.bosch.myspin.keyboardlib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bosch.myspin.serversdk.ConnectedScreenConfiguration;
import com.bosch.myspin.serversdk.resource.ResourceLoader;
import com.bosch.myspin.serversdk.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class ConnectedWindow implements ContentView.ContentCallback {
  private final static Logger.LogComponent logComponent = Logger.LogComponent.UI;

  private final ConnectedWindowListener listener;

  private final RelativeLayout rootLayout;
  private final ContentView contentView;
  private final StatusView statusView;
  private final WindowManager.LayoutParams windowParams;
  private final WindowManager windowManager;
  private final Handler handler;
  private final Activity activity;
  private final ConnectedScreenConfiguration configuration;


  private boolean showing;
  private final Runnable brightenRunnable = new Runnable() {
    @Override
    public void run() {
      // The 0.1 check makes a repeat run a no-op, so ContentView is not told twice about the same
      // level.
      if (showing && rootLayout.isAttachedToWindow() && windowParams.screenBrightness != 0.1f) {
        windowParams.screenBrightness = 0.1f;
        windowParams.buttonBrightness = 0.1f;
        windowManager.updateViewLayout(rootLayout, windowParams);
        contentView.onDimmed(false);
      }
    }
  };
  private final Runnable dimRunnable = new Runnable() {
    @Override
    public void run() {
      if (showing && rootLayout.isAttachedToWindow() && windowParams.screenBrightness != 0.1f) {
        windowParams.screenBrightness = 0.1f;
        windowParams.buttonBrightness = 0.1f;
        windowManager.updateViewLayout(rootLayout, windowParams);
        contentView.onDimmed(true);
      }
    }
  };

  /**
   * Pending runnables are cancelled first so a queued dim cannot undo this reset. A brightness of
   * -1 removes the window's override and returns to the normal screen brightness.
   */
  @Override
  public void resetBrightness() {
    cancelScheduled();

    if (showing && rootLayout.isAttachedToWindow() && windowParams.screenBrightness != -1f) {
      windowParams.screenBrightness = -1f;
      windowParams.buttonBrightness = -1f;
      windowManager.updateViewLayout(rootLayout, windowParams);
      contentView.onBrightnessRestored();
    }
  }

  /**
   * Posts brightenRunnable to run after 15000 ms; a run already pending is not cancelled.
   */
  @Override
  public void scheduleRestore() {
    scheduleDimming(false);
  }

  @Override
  public void notifyListener() {
    this.listener.onNotify();
  }

  ConnectedWindow(Activity activity, ConnectedScreenConfiguration configuration, String connecting,
                  ConnectedWindowListener listener, WindowFlagsProvider resourceLoaderProvider) {
    this.activity = activity;
    this.listener = listener;
    this.handler = new Handler();
    this.windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    final Typeface typeface = loadTypeface(activity);


    // With no configuration the window is enabled, image size is on, fading is off, the subtitle
    // is hidden and the default background colour is used.
    if (null != configuration) {
      this.configuration = configuration;
    } else {
      this.configuration = new ConnectedScreenConfiguration.Builder()
        .setImageSizeEnabled(true)
        .setEnabled(true)
        .setFadeEnabled(false)
        .setSubtitleVisible(false)
        .setBackgroundColor(ConnectedScreenConfiguration.DEFAULT_BACKGROUND_COLOR)
        .build();
    }

    final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
    final int shortSide = Math.min(metrics.heightPixels, metrics.widthPixels);
    // The status view is shortSide wide and 300dp tall: on a 1080 px short side at density 3 that
    // is 1080 by 900 px.
    int statusWindowHeight = (int) TypedValue
      .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, metrics);

    windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW);
    windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    // Not focusable so key input stays with the window below; the screen is kept on and shown full
    // screen, and the provider's flags are then ORed on top.
    windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
      | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
      | WindowManager.LayoutParams.FLAG_FULLSCREEN;
    windowParams.flags |= resourceLoaderProvider.getWindowFlags();
    windowParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    // -1 means no brightness override until dimming sets one.
    windowParams.screenBrightness = -1.0f;
    windowParams.buttonBrightness = -1.0f;

    windowParams.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_JUMPCUT;

    rootLayout = new RelativeLayout(activity);
    rootLayout.setBackgroundColor(this.configuration.getBackgroundColor());

    statusView = new StatusView(activity);
    final RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(shortSide,
      statusWindowHeight);
    statusParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    statusView.setLayoutParams(statusParams);
    statusView.bindConfiguration(this.configuration, typeface);

    contentView = new ContentView(activity);
    contentView
      .setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT));

    contentView.bindConfiguration(this.configuration, connecting, this, typeface);
  }

  /**
   * With hideBorderPart false the dim runs on the next message-loop turn; with true only the 15 s
   * delayed brightness change is queued. contentView.start and the scheduling run on every call,
   * even when the window is already showing.
   */
  final void show(boolean hideBorderPart) {
    Logger.logDebug(logComponent, "MySpinConnectedWindow/show");
    if (configuration.isEnabled()) {
      Logger.logDebug(logComponent, "MySpinConnectedWindow/show [isShowing=" + showing + "]");
      if (!showing) {
        // Clearing first means the two child views can be added again without already having a
        // parent.
        rootLayout.removeAllViews();

        final int orientation = activity.getResources().getConfiguration().orientation;


        contentView.updateOrientation(orientation);
        statusView.updateOrientation(orientation);

        rootLayout.addView(statusView);
        rootLayout.addView(contentView);

        // Portrait is set again on every show, before the window is added.
        windowParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        windowManager.addView(rootLayout, windowParams);
        showing = true;

      }
      contentView.start();
      scheduleDimming(!hideBorderPart);
    } else {
      Logger.logDebug(logComponent, "MySpinConnectedWindow/show, connected window is disabled, " +
        "will not show it");
    }
  }

  /**
   * showing is reset in finally, so even if removal throws, a later show adds the window again.
   */
  final void dismiss() {
    Logger.logDebug(logComponent, "MySpinConnectedWindow/dismiss [isShowing=" + showing + "]");
    try {
      if (showing && rootLayout.isAttachedToWindow()) {
        cancelScheduled();

        contentView.stop();

        try {
          // IllegalArgumentException is thrown when the window manager does not hold this view; it
          // is logged rather than passed on.
          windowManager.removeViewImmediate(rootLayout);
        } catch (IllegalArgumentException e) {
          Logger.logError(logComponent, "MySpinConnectedWindow/Connected Windows is not showing, can't " +
            "dismiss it.", e);
        }
      }
    } catch (Exception e) {
      Logger.logError(logComponent, "MySpinConnectedWindow/Tried to remove window: " + rootLayout +
        " but is not attached!", e);
    } finally {
      showing = false;
    }
  }

  final void setSubtitle(String subtitle) {
    contentView.setSubtitle(subtitle);
  }

  /**
   * true posts the dim for immediate execution, and false posts the brighten runnable after 15 s.
   */
  private void scheduleDimming(boolean status) {
    if (status) {
      handler.post(dimRunnable);
    } else {
      handler.postDelayed(brightenRunnable, 15000);
    }
  }

  /**
   * Both are removed so neither an earlier dim nor an earlier brighten fires after a reset or
   * dismiss.
   */
  private void cancelScheduled() {
    handler.removeCallbacks(brightenRunnable);
    handler.removeCallbacks(dimRunnable);
  }

  // Writes the font bytes to a temporary cache file to create the typeface from it.
  private static Typeface loadTypeface(Context context) {
    Typeface result = null;
    // The same cache file name is used on every call and deleted in finally, after createFromFile
    // has read it.
    final File tmpFile = new File(context.getCacheDir() + "/" + "connectedWindow.ttf");
    FileOutputStream fOut = null;
    try {
      fOut = new FileOutputStream(tmpFile);
      final byte[] data =
        ResourceLoader.getInstance(context.getResources()).getTypeFace(0);
      if (null != data) {
        fOut.write(data);
        result = Typeface.createFromFile(tmpFile);
      }
      fOut.close();
    } catch (IOException e) {
      Logger.logError(logComponent, "MySpinConnectedWindow/can't load typeface", e);
    } catch (RuntimeException e) {
      Logger.logError(logComponent, "MySpinConnectedWindow/can't load typeface: " + e);
    } finally {
      if (null != fOut) {
        try {
          fOut.close();
        } catch (IOException e) {
          Logger.logError(logComponent, "MySpinConnectedWindow/can't load typeface: " + e);
        }
      }
      if (!tmpFile.delete()) {
        Logger.logInfo(logComponent, "MySpinConnectedWindow/can't delete temporal file: ");
      }
    }
    // Missing font bytes or any logged failure leave result null, so Typeface.DEFAULT is returned
    // and callers never get null.
    if (null == result) {
      result = Typeface.DEFAULT;
    }
    return result;
  }
}
