// Stand-in for the missing parts of the mySPIN keyboard library (Bosch, on no registry here): plain
// pieces that let the library files of the first commit compile and run; the head unit is not rebuilt.
package com.bosch.myspin.keyboardlib.uielements;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.bosch.myspin.keyboardlib.uielements.keyboardfocuscontroller.KeyboardFocusController;

import java.util.ArrayList;

/** A keyboard drawn as a grid of keys; touches on a fly-in key go to handleButtonEventFlyin. */
public abstract class MySpinKeyboardBaseView extends View {

    /** The text field the keyboard writes into. */
    public static class InputWriter {
        private final StringBuilder mText = new StringBuilder();
        private int mSelectionStart;
        private int mSelectionEnd;

        public int getSelectionStart() {
            return mSelectionStart;
        }

        public int getSelectionEnd() {
            return mSelectionEnd;
        }

        public void writeText(String text, int start, int end) {
            int from = Math.max(0, Math.min(start, mText.length()));
            mText.replace(from, Math.max(from, Math.min(end, mText.length())), text);
            setSelection(from + text.length());
        }

        public void setSelection(int position) {
            mSelectionStart = mSelectionEnd = Math.max(0, Math.min(position, mText.length()));
        }

        public void reset() {
            mText.setLength(0);
            setSelection(0);
        }
    }

    protected static float sRelatedKeyboardHeight = 0.5f;

    protected final InputWriter inputWriter = new InputWriter();
    protected KeyboardFocusController mKeyboardFocusController;
    protected ArrayList<MySpinKeyboardButton> mButtons = new ArrayList<>();
    protected ArrayList<MySpinKeyboardButton> mFlyinButtons = new ArrayList<>();
    protected ArrayList<MySpinKeyboardButton> mPredictionButtons = new ArrayList<>();
    protected ArrayList<MySpinKeyboardButton> mPredictionControlButtons = new ArrayList<>();
    protected MySpinKeyboardButton mButtonFlyin;
    protected MySpinKeyboardButton mButtonLanguage;
    protected Typeface mKeyboardTypeface = Typeface.DEFAULT;
    protected Drawable mBackground = new ColorDrawable(Color.DKGRAY);
    protected Drawable mBtnBackgroundFlyin = new ColorDrawable(Color.GRAY);
    protected Drawable mBtnBackgroundFlyinPressed = new ColorDrawable(Color.LTGRAY);
    protected Rect[] mRowsRect = {new Rect()};
    protected int[] mPredictionColumnPerRow = new int[5];
    protected int mType;
    protected int mBarPos;
    protected int mPredictionsPage;
    protected int mPredictionSize;
    protected boolean mPredictionListShown;
    protected boolean mShowFlyin;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected int mKeyboardHeightPx;
    protected int mKeyboardPaddingPx;
    protected int mButtonPaddingPx;
    protected float mTextSize;

    public MySpinKeyboardBaseView(Context context, int width, int height, Integer remainingHeight) {
        super(context);
        mScreenWidth = width;
        mScreenHeight = height;
        mKeyboardHeightPx = remainingHeight != null ? remainingHeight : (int) (height * sRelatedKeyboardHeight);
        mKeyboardPaddingPx = Math.max(1, width / 100);
        mButtonPaddingPx = mKeyboardPaddingPx;
        mTextSize = mKeyboardHeightPx / 10f;
        mRowsRect[0].set(0, 0, width, mKeyboardHeightPx / 5);
        mButtonLanguage = new MySpinKeyboardButton(mKeyboardTypeface, getFocusColor());
    }

    protected int getFocusColor() {
        return Color.WHITE;
    }

    protected abstract void initFocusController();

    protected abstract void addFlyin();

    protected abstract void handleButtonEventFlyin(MySpinKeyboardButton button);

    protected abstract void loadSpecialLabels();

    protected abstract void loadLayouts();

    protected abstract String[] getLayout(int type);

    protected abstract int getResourceId(String fieldName);

    protected abstract void prepareDrawing();

    protected abstract void placeArrowKeys();

    protected abstract void languageButtonPressed();

    public abstract boolean doRemoveFlyin();

    public abstract boolean doRemovePrediction();

    public abstract void onDismiss();

    protected void setButtonResources() {
    }

    protected void setButtonIcon(MySpinKeyboardButton button, int r) {
    }

    protected void configureButton(MySpinKeyboardButton button, String text, boolean specialKey, boolean flyin, int r) {
        button.setText(text);
        button.setSpecialKey(specialKey);
        setButtonIcon(button, r);
    }

    /** Lays the keys of the current layout out in rows, one row per layout line. */
    protected void generateKeyboardLayout() {
        mButtons.clear();
        String[] layout = getLayout(mType);
        if (layout == null || layout.length == 0) return;
        int rowHeight = mKeyboardHeightPx / layout.length;
        for (int row = 0; row < layout.length; row++) {
            String line = layout[row];
            int keyWidth = line.isEmpty() ? 0 : mScreenWidth / line.length();
            for (int i = 0; i < line.length(); i++) {
                MySpinKeyboardButton button = new MySpinKeyboardButton(mKeyboardTypeface, getFocusColor());
                button.setText(String.valueOf(line.charAt(i)));
                button.setPosition(i * keyWidth, (row + 1) * rowHeight, rowHeight, keyWidth, false);
                mButtons.add(button);
            }
        }
        setButtonTextSize();
    }

    protected void setButtonTextSize() {
        for (MySpinKeyboardButton button : mButtons) button.setTextSize(mTextSize);
    }

    protected void removeFlyin() {
        mButtons.removeAll(mFlyinButtons);
        mFlyinButtons.clear();
        mShowFlyin = false;
    }

    protected void resetEventStates() {
        for (MySpinKeyboardButton button : mButtons) button.setButtonPressed(false);
    }

    protected boolean isShowingPrediction() {
        return mPredictionListShown;
    }

    public ArrayList<MySpinKeyboardButton> getMainButtons() {
        return mButtons;
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        prepareDrawing();
        mBackground.setBounds(0, 0, getWidth(), getHeight());
        mBackground.draw(canvas);
        for (MySpinKeyboardButton button : mButtons) button.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (MySpinKeyboardButton button : mButtons) {
            if (button.getPosition().contains((int) event.getX(), (int) event.getY())) {
                button.setButtonPressed(event.getAction() == MotionEvent.ACTION_DOWN);
                if (event.getAction() == MotionEvent.ACTION_UP && button.isFlyinButton()) {
                    handleButtonEventFlyin(button);
                }
                invalidate();
                return true;
            }
        }
        return false;
    }
}
