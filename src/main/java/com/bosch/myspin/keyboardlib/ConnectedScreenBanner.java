/*
 * Builds a transparent, vertical banner of three centred text rows (title, subtitle, detail) sized
 * from the display's short side, and bindConfiguration later inserts an image between subtitle and
 * detail. bindConfiguration also sets the subtitleVisible and fadeEnabled flags. Until it runs
 * both are false, so setSubtitle hides the subtitle and the fade runnable does nothing.
 * startFading runs a repeating fade-out/fade-in cycle through this view's own message queue, and
 * stopFading cancels the next cycle. setDarkText and setLightText switch only the two secondary
 * rows between the two grays.
 */
package com.bosch.myspin.keyboardlib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bosch.myspin.serversdk.ConnectedScreenConfiguration;

final class ConnectedScreenBanner extends LinearLayout {
  private TextView subtitleView;
  private TextView titleView;
  private TextView detailView;

  private static final int grayColor = Color.argb(255, 100, 100, 100);
  private static final int darkGrayColor = Color.argb(255, 77, 77, 77);

  /**
   * One width shared by every text row and by the image, so all of them line up in a single
   * centred column.
   */
  private final int textWidth;
  private final int verticalMargin;

  final int longSide;
  final int shortSide;
  final Context context;

  private boolean subtitleVisible;

  private boolean fadeEnabled;

  /**
   * Starts as 100dp in pixels; bindConfiguration sets it to 0 when the configuration disables
   * image size.
   */
  int imageSize;

  ConnectedScreenBanner(Context context) {
    super(context);
    this.context = context;

    setBackgroundColor(0x00000000);
    setOrientation(LinearLayout.VERTICAL);

    final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    longSide = Math.max(metrics.heightPixels, metrics.widthPixels);
    shortSide = Math.min(metrics.heightPixels, metrics.widthPixels);

    imageSize = (int) TypedValue
      .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, metrics);
    // The smaller of half the short side and 220dp: on a 1080x1920 screen at density 3, half is
    // 540 px and 220dp is 660 px, so textWidth is 540.
    textWidth = Math.min((int) (shortSide*0.5f), (int) TypedValue
      .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, metrics));
    verticalMargin = (int) TypedValue
      .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics);

    final int subtitleHorizontalMargin = (int) TypedValue
      .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, metrics);

    // This single LayoutParams object is given to all three text views, so changing it changes all
    // three rows.
    final LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(textWidth,
      ViewGroup.LayoutParams.WRAP_CONTENT);
    textLayoutParams.setMargins(0, 0, 0, subtitleHorizontalMargin);
    textLayoutParams.gravity = Gravity.CENTER;
    titleView = new TextView(context);
    titleView.setBackgroundColor(0x00000000);
    titleView.setLayoutParams(textLayoutParams);
    titleView.setGravity(Gravity.CENTER);
    titleView.setTextColor(0xFFFFFFFF);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
    subtitleView = new TextView(context);
    subtitleView.setBackgroundColor(0x00000000);
    subtitleView.setLayoutParams(textLayoutParams);
    subtitleView.setGravity(Gravity.CENTER);
    subtitleView.setTextColor(darkGrayColor);
    subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    detailView = new TextView(context);
    detailView.setBackgroundColor(0x00000000);
    detailView.setLayoutParams(textLayoutParams);
    detailView.setGravity(Gravity.CENTER);
    detailView.setTextColor(darkGrayColor);
    detailView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

    // The order of these calls fixes the child indexes (title 0, subtitle 1, detail 2) that
    // bindConfiguration relies on when it inserts the image.
    this.addView(titleView);
    this.addView(subtitleView);
    this.addView(detailView);
  }

  final void bindConfiguration(ConnectedScreenConfiguration configuration, String connecting, Typeface typeFace) {
    final LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(textWidth,
      ViewGroup.LayoutParams.WRAP_CONTENT);
    final View image;
    // RemoteViews are inflated with this banner as parent and keep a wrap-content height; the
    // fallback bitmap instead gets a square textWidth by textWidth box, scaled to fit inside.
    if (null != configuration.getImageRemoteViews()) {
      image = configuration.getImageRemoteViews().apply(context.getApplicationContext(), this);
    } else {
      final ImageView iv = new ImageView(context);
      iv.setImageDrawable(new BitmapDrawable(context.getResources(), ImageResources.getBitmap(context.getResources(),
        0)));
      iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      image = iv;
      imageLayoutParams.width = textWidth;
      imageLayoutParams.height = textWidth;
    }
    imageLayoutParams.setMargins(0, verticalMargin, 0, verticalMargin);
    image.setLayoutParams(imageLayoutParams);
    // Index 2 places the image between subtitle and detail; each call inserts a new image view and
    // does not remove one added before.
    this.addView(image, 2);


    titleView.setTypeface(typeFace);
    subtitleView.setTypeface(typeFace);
    detailView.setTypeface(typeFace);


    fadeEnabled = configuration.isFadeEnabled();
    imageSize = configuration.isImageSizeEnabled() ? imageSize : 0;
    subtitleVisible = configuration.isSubtitleVisible();
    // A null or empty title clears the text, so text from an earlier binding does not stay on
    // screen.
    if (null != configuration.getTitle() && !configuration.getTitle().isEmpty()) {
      this.titleView.setText(configuration.getTitle());
    } else {
      this.titleView.setText("");
    }
    if (null != configuration.getDetail() && !configuration.getDetail().isEmpty()) {
      this.detailView.setText(configuration.getDetail());
    } else {
      this.detailView.setText("");
    }

    // Goes through setSubtitle so the subtitleVisible rule applies to the initial text as well.
    setSubtitle(connecting);
  }

  final void setSubtitle(String subtitle) {
    // An empty but non-null string still leaves a visible, empty row; GONE removes the row from
    // layout so it takes no space.
    if (subtitleVisible && subtitle != null) {
      subtitleView.setVisibility(VISIBLE);
      subtitleView.setText(subtitle);
    } else {
      subtitleView.setVisibility(GONE);
      subtitleView.setText("");
    }
  }

  /**
   * Fades the whole banner from 1 to 0 over 1.5 s, then back from 0 to 1 over 1.5 s, and reposts
   * itself 10 s after it starts. If fadeEnabled is false it neither animates nor reposts, which
   * ends the loop.
   */
  private final Runnable fadeRunnable = new Runnable() {
    @Override
    public void run() {
      if (fadeEnabled) {
        final Animation fadeIn = new AlphaAnimation(0, 1);
        // Fill-after keeps the banner at its final alpha rather than snapping back when the
        // animation ends.
        fadeIn.setFillAfter(true);
        fadeIn.setDuration(1500);
        final Animation fadeAction = new AlphaAnimation(1, 0);
        fadeAction.setDuration(1500);
        fadeAction.setFillAfter(true);
        fadeAction.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
          }

          @Override
          public void onAnimationEnd(Animation animation) {
            startAnimation(fadeIn);
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
          }
        });
        startAnimation(fadeAction);

        // Timed from the start of the fade, so the 3 s of animation fits inside each 10 s period.
        postDelayed(this, 10000);
      }
    }
  };

  final void startFading() {
    // Removing any pending post first keeps repeated calls from running two cycles side by side.
    stopFading();
    postDelayed(fadeRunnable, 10000);
  }

  final void stopFading() {
    // Only the pending post is removed; a fade already running still completes, and its listener
    // still fades the banner back in.
    removeCallbacks(fadeRunnable);
  }

  final void setDarkText() {
    subtitleView.setTextColor(darkGrayColor);
    detailView.setTextColor(darkGrayColor);
  }

  final void setLightText() {
    subtitleView.setTextColor(grayColor);
    detailView.setTextColor(grayColor);
  }
}
