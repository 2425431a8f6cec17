/*
 * Abstract keyboard view that adds a row of word-candidate "fly-in" buttons above the keys and an
 * expandable full-size list of candidates shown in pages of five lines. Subclasses supply the
 * candidate lists, the width of each button on a line, and what picking a candidate writes.
 * Presses on these buttons reach handleButtonEventFlyin, which dispatches on the button text:
 * expand, close, up and down go through processPredictionList, which flips mPredictionListShown
 * and mShowFlyin and notifies the focus controller. While the list is shown, onDraw and
 * onTouchEvent briefly swap mButtons for mAllPredictionButtons and put it back afterwards, with
 * mButtonsCache holding the main buttons during the swap.
 */
package com.bosch.myspin.keyboardlib.uielements;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.bosch.myspin.keyboardlib.resource.KeyboardResources;
import com.bosch.myspin.keyboardlib.uielements.keyboardfocuscontroller.KeyboardFocusControllerFactory;
import com.bosch.myspin.keyboardlib.uielements.keyboardfocuscontroller.KeyboardFocusProvider;
import com.bosch.myspin.keyboardlib.utils.KbLogger;
import com.bosch.myspin.serversdk.uielements.keyboardinterface.KeyboardRegister;

import java.util.ArrayList;

/**
 * <b>INTERNAL USE ONLY</b>
 * <p/>
 * The base class for the MySpin keyboards that show word predictions
 */

public abstract class MySpinKeyboardPredictionBaseView extends MySpinKeyboardBaseView {

    /**
     * ADD opens the list, UPDATE rebuilds it after paging, DISMISS hides it and clears the
     * recorded page starts.
     */
    public enum PredictionState {
        ADD, UPDATE, DISMISS
    }

    /**
     * Columns per line; it matches the five entries of the width array built for each line in
     * addPredictionButtons.
     */
    protected static final int PREDICTION_BUTTONS_PER_LINE = 5;

    /**
     * Lines per page; the first index of the fifth line is recorded as the start of the next page,
     * so that line appears again at the top of the next page.
     */
    protected static final int PREDICTION_LINES = 5;

    /**
     * Padding in dp added to every fly-in button width; it is converted to pixels in addFlyin.
     */
    protected static final int ABS_FLYIN_BUTTON_PADDING = 50;

    protected static final float REL_HIDE_KEYBOARD_BUTTON_WIDTH = 0.2f;

    /**
     * Expand button width in dp, converted to pixels in placeArrowKeys.
     */
    protected static final float ABS_EXPAND_BUTTON_WIDTH = 60;

    /**
     * Fraction of screen width per prediction column; for example, 1280 px gives about 221 px.
     */
    protected static final float REL_PREDICTION_BUTTON_WIDTH = 0.172876303854875f;

    /**
     * Fraction used with sRelatedKeyboardHeight and screen height in placeArrowKeys to size a
     * prediction line.
     */
    protected static final float REL_PREDICTION_BUTTON_HEIGHT = 0.165094339622642f;

    /**
     * Gap between fly-in buttons as a fraction of the padding in pixels; 50 dp at density 2 is 100
     * px, giving a 5 px gap.
     */
    protected static final float REL_SPACE_BETWEEN_FLYIN_BUTTONS = 0.05f;

  // the final margin for the prediction buttons
    protected int mPredictionButtonMargin = 0;
    /**
     * Margin in dp, converted and rounded up in the constructor; each prediction button loses
     * twice the result from its width and height.
     */
    protected static final int PREDICTION_BUTTON_MARGIN = 1;

    // absolute start position of the fly-in candidates
    protected static final int ABS_PREDICTIONS_START_POSITION = 105;

    /**
     * Estimated width in dp of one character, used to size fly-in buttons from word length.
     */
    protected static final int ABS_FLYIN_CHAR_WIDTH = 26;

    /**
     * Static, so every instance shares it; true selects the prediction layouts in getLayout, false
     * the English ones.
     */
    protected static boolean sPrediction = true;

    // buttons
    protected MySpinKeyboardButton mButtonExpand;

    protected MySpinKeyboardButton mButtonClose;

    /**
     * The up and down arrows get one of two icons from updatePredictionButtons, depending on
     * whether paging in that direction is possible.
     */
    protected MySpinKeyboardButton mButtonUpArrow;

    protected MySpinKeyboardButton mButtonDownArrow;

    /**
     * Only fitted to its label in prepareDrawing in this class.
     */
    protected MySpinKeyboardButton mButtonPredictionEn;

    /**
     * Both sizes are set in placeArrowKeys, and addPredictionButtons depends on them for its grid.
     */
    protected int mPredictionButtonWidth;

    protected int mPredictionButtonHeight;

    // keep reference to main language buttons to be added to predictions when
    // predictions are visible rather than normal language buttons
    protected ArrayList<MySpinKeyboardButton> mButtonsCache;

    /**
     * Candidate index at which each page starts, indexed by mPredictionsPage; it is seeded with 0
     * by preparePredictions and grows when a page's fifth line is built.
     */
    protected ArrayList<Integer> mPredictionsPos = new ArrayList<Integer>();

    /**
     * After updatePredictionButtons this holds the candidate buttons followed by close, up and
     * down; it is the list drawn and hit-tested while predictions are shown.
     */
    protected ArrayList<MySpinKeyboardButton> mAllPredictionButtons = new ArrayList<MySpinKeyboardButton>();

    // background for prediction buttons
    protected Drawable mPredictionBackground;

    // background color
    protected int mButtonBackground;

    // offset of the first candidate shown in the fly-in
    protected int mFlyInCandidateOffset;

    /**
     * These arrays are returned by getLayout, chosen by keyboard type and sPrediction.
     */
    protected String[] mLayout;

    protected String[] mLayoutEn;

    protected String[] mLayoutDigit;

    protected String[] mLayoutEnDigit;

    protected String[] mLayoutDigitAlt;

    protected String[] mLayoutEnDigitAlt;

    protected String[] mLayoutEnShift;

    /**
     * Creates an instance of the MySpinKeyboard view.
     *
     * @param context the context of the application creating the view
     * @param width the width of the screen
     * @param height the height of the screen
     * @param remainingHeight the remaining height
     */
    public MySpinKeyboardPredictionBaseView(Context context, int width, int height, Integer remainingHeight) {
        super(context, width, height, remainingHeight);
        // One bitmap drawable shared as the full-view background of the prediction list; onLayout
        // sets its bounds.
        mPredictionBackground =
                new BitmapDrawable(getResources(), KeyboardResources.loadBitmap(getResources(), 33));
        mButtonBackground = Color.parseColor("#4C5256");
        // Rounding up keeps the margin at least one pixel on low densities; 1 dp at density 0.75
        // becomes 1 px.
        mPredictionButtonMargin =
                (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PREDICTION_BUTTON_MARGIN,
                        getResources().getDisplayMetrics()));
        initFocusController();
    }

    /**
     * Creates an instance of the MySpinKeyboard view.
     *
     * @param context the context of the application creating the view
     * @param width the width of the screen
     * @param height the height of the screen
     */
    public MySpinKeyboardPredictionBaseView(Context context, int width, int height) {
        // A null remaining height is passed on to the main constructor.
        this(context, width, height, null);
    }

    @Override
    protected void initFocusController() {
        // The second argument is true here; the returned controller receives the fly-in and
        // prediction events sent from this class.
        mKeyboardFocusController =
                KeyboardFocusControllerFactory.create(KeyboardFocusProvider.getCapability(), true, this);
    }

    @Override
    protected abstract void addFlyin();

    protected abstract void addPredictionButtons();

    @Override
    protected void handleButtonEventFlyin(MySpinKeyboardButton button) {
        // A null button or a button without text is ignored.
        if (button != null && button.getText() != null) {
            String themeText = button.getText();
            // The selection is read before any state change because the default branch needs the
            // cursor as it was at the press.
            int selectionStart = inputWriter.getSelectionStart();
            int selectionEnd = inputWriter.getSelectionEnd();

            // restore main buttons
            if (mButtonsCache != null) {
                // If this runs while onTouchEvent has swapped in the prediction buttons, the main
                // list is put back first so the changes below apply to it, and onTouchEvent's own
                // restore then finds the cache empty and skips.
                mButtons = mButtonsCache;
                mButtonsCache = null;
            }
            switch (themeText) {
                case "*expand":
                    processPredictionList(PredictionState.ADD);
                    break;
                case "*close":
                    processPredictionList(PredictionState.DISMISS);
                    break;
                case "*up":
                    // Paging up stops at page 0.
                    if (mPredictionsPage != 0) {
                        mPredictionsPage--;
                        processPredictionList(PredictionState.UPDATE);
                    }
                    break;
                case "*down":
                    handleButtonEventFlyinTagDown();
                    break;
                default:
                    handleButtonEventFlyinDefault(themeText, selectionStart, selectionEnd);
                    break;
            }
        }
    }

    protected void handleButtonEventFlyinTagDown() {
        // Down moves only to a page whose start is already recorded; with three starts, page 1
        // moves to 2 but page 2 stays.
        if (mPredictionsPos.size() - 1 > mPredictionsPage) {
            mPredictionsPage++;
            processPredictionList(PredictionState.UPDATE);
        }
    }

    protected void handleButtonEventFlyinDefault(String themeText, int selectionStart, int selectionEnd) {
        // The list is dismissed before any text is written, so the keyboard returns to the normal
        // keys.
        if (mPredictionListShown) {
            processPredictionList(PredictionState.DISMISS);
        }
        // For type codes 1001 to 1003 a punctuation candidate is written as that character plus a
        // space, with the start moved back two characters, and the cursor is then set to the old
        // selection end.
        if (":;,?!".contains(themeText)
                && (mType == 1001 || mType == 1002 || mType == 1003)) {
            String currentButtonTaggedText = themeText.substring(0, 1).concat(" ");
            inputWriter.writeText(currentButtonTaggedText, selectionStart - 2, selectionEnd);
            inputWriter.setSelection(selectionEnd);
        } else {
            // Every other candidate is handled by the subclass.
            chooseCandidate(themeText, selectionStart, selectionEnd);
        }
    }

    protected abstract void chooseCandidate(String themeText, int selectionStart, int selectionEnd);

    /**
     * Highlights a candidate that the user may select with a single action. No implementation is desired in MySpin
     * (non-customized) keyboards.
     *
     * @param candidateButton
     *            the candidate button to add the highlight to
     * @param candidate
     *            the candidate text of the button
     */
    protected void highlightPreviewedCandidate(MySpinKeyboardButton candidateButton, String candidate) {
      // by default no custom highlight is done
    }

    protected void addFlyin(ArrayList<String> fullCandidateList) {
        // Old fly-in buttons are removed first, so an empty list leaves no fly-in at all.
        clearFlyinButtons();

        // if no candidates, show nothing
        if (fullCandidateList.size() == 0) {
            mShowFlyin = false;
            return;
        }

        Resources resources = getContext().getResources();
        // The rightmost fifth of the screen is kept free of candidates.
        int candidatesWidthLimit = (int) (mScreenWidth * 0.2f);

        // convert absolute sizes of the button and "padding" to pixels
        int flyinPadding =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ABS_FLYIN_BUTTON_PADDING,
                        resources.getDisplayMetrics());
        // convert the others too
        int flyinCharWidth =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ABS_FLYIN_CHAR_WIDTH,
                        resources.getDisplayMetrics());
        int flyinButtonMargin =
                (int) (REL_SPACE_BETWEEN_FLYIN_BUTTONS * flyinPadding);
        // convert the prediction start position as well
        int predictionStartPosition =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ABS_PREDICTIONS_START_POSITION,
                        resources.getDisplayMetrics());

        // the width still available for candidates
        int positionProportainalToCandidatesRegion =
                mScreenWidth - predictionStartPosition - candidatesWidthLimit;

        int buttonPosition = predictionStartPosition;
        int i;
        // Candidates are taken from mFlyInCandidateOffset onward; the loop stops at the first word
        // that does not fit, so later words are not tried.
        for (i = 0; i < fullCandidateList.size() - mFlyInCandidateOffset; i++) {
            String word = fullCandidateList.get(mFlyInCandidateOffset + i);
            // if there is no place on the screen stop adding buttons
            if (word.length() * flyinCharWidth + flyinPadding > positionProportainalToCandidatesRegion) {
                break;
            }
            // create button
            mButtonFlyin = new MySpinKeyboardButton(mKeyboardTypeface, getFocusColor());
            // Each button gets its own Drawable from the shared constant state, since one Drawable
            // instance holds one set of bounds and state.
            Drawable.ConstantState backgroundFlyin =
                    (mBtnBackgroundFlyin.getConstantState());
            mButtonFlyin.setBackground(backgroundFlyin != null ? backgroundFlyin.newDrawable()
                            : null);
            Drawable.ConstantState backgroundFlyinPressed = mBtnBackgroundFlyinPressed
                    .getConstantState();
            mButtonFlyin.setBackgroundPressed(backgroundFlyinPressed != null ? backgroundFlyinPressed
                            .newDrawable() : null);
            // The pressed drawable is reused for the selected-pressed state.
            mButtonFlyin.setBackgroundSelectedPressed(backgroundFlyinPressed != null ? backgroundFlyinPressed
                            .newDrawable() : null);
            mButtonFlyin.setText(word);
            mButtonFlyin.setFlyinButton(true);
            highlightPreviewedCandidate(mButtonFlyin, word);
            // calculates the new available space
            positionProportainalToCandidatesRegion -= (word.length() * flyinCharWidth + flyinPadding);
            // the buttons will be from different sizes
            mButtonFlyin.setPosition(
                    buttonPosition + flyinButtonMargin,
                    mRowsRect[0].bottom,
                    mRowsRect[0].height(),
                    (word.length() * flyinCharWidth + flyinPadding),
                    true);
            mFlyinButtons.add(mButtonFlyin);
            // update the position of the next button position
            // based on the current position and its width
            buttonPosition = mButtonFlyin.getPosition().right;
        }

        // enable expand button only if the list has more items than the fly in can show
        if (i < fullCandidateList.size()) {
            mFlyinButtons.add(0, mButtonExpand);
        }
        // Fly-in buttons join the main buttons so they are drawn and hit like keys;
        // clearFlyinButtons removes them by their fly-in flag.
        mButtons.addAll(mFlyinButtons);

        setButtonTextSize();

        // The controller is told of an update when the fly-in was already showing, and of a new
        // fly-in otherwise.
        if (mShowFlyin) {
            mKeyboardFocusController.onFlyinUpdated();
        } else {
            mShowFlyin = true;
            mKeyboardFocusController.onFlyinAdded();
        }
    }

    protected void addPredictionButtons(ArrayList<String> fullCandidateList) {
        mPredictionButtons.clear();
        mPredictionControlButtons.clear();
        mAllPredictionButtons.clear();
        // reset prediction column counter;
        for (int i = 0; i < mPredictionColumnPerRow.length; i++) {
            mPredictionColumnPerRow[i] = 0;
        }

        // initial position
        int buttonX = 2 * mKeyboardPaddingPx;
        int buttonY = 3 * mKeyboardPaddingPx + mPredictionButtonHeight;

        // Requires that preparePredictions has seeded a start for this page; otherwise get throws
        // IndexOutOfBoundsException.
        int pos = mPredictionsPos.get(mPredictionsPage);

        for (int i = 0; i < PREDICTION_LINES; i++) {
            if (pos >= fullCandidateList.size()) {
                break;
            }

            // Width in columns for each button on the line, filled in by the subclass from the
            // candidates starting at pos.
            int[] numbBtnWidth = {1, 1, 1, 1, 1};
            // check the width of the buttons in this line

            checkLengthOfPredictionButtons(numbBtnWidth, fullCandidateList, pos);

            int numbButton = 0;
            // fill line with buttons - which may be of different width
            for (int j = 0; j < PREDICTION_BUTTONS_PER_LINE; j++) {
                if (pos >= fullCandidateList.size()) {
                    break;
                }
                String text = fullCandidateList.get(pos);

                // The start of the fifth line is recorded only when this page is the last one
                // known, so building a page again adds no duplicate start.
                if (i == 4 && j == 0) {
                    // remember where the next page starts
                    if (mPredictionsPos.size() == (mPredictionsPage + 1)) {
                        mPredictionsPos.add(pos);
                    }
                }
                MySpinKeyboardButton currentButton =
                        new MySpinKeyboardButton(mKeyboardTypeface, getFocusColor());
                currentButton.setBackground(mButtonBackground);
                currentButton.setBackgroundPressed(new ColorDrawable(-15132391));
                currentButton.setBackgroundSelectedPressed(new ColorDrawable(-15132391));
                currentButton.setText(text);
                currentButton.setPredictionButton(true);
                currentButton.setSpecialKey(true);
                currentButton.setTextSize(mTextSize);
                currentButton.setRightPadding(mButtonPaddingPx);

                // x comes from j, which has already skipped the columns of wider buttons; a
                // two-column button at 221 px with a 1 px margin is 442 − 2 = 440 px wide.
                currentButton.setPosition(
                        buttonX + j * mPredictionButtonWidth,
                        buttonY + i * mPredictionButtonHeight,
                        mPredictionButtonHeight - (2 * mPredictionButtonMargin),
                        mPredictionButtonWidth * numbBtnWidth[numbButton] - (2 * mPredictionButtonMargin),
                        true);
                mAllPredictionButtons.add(currentButton);
                // Skips the extra columns this button covers so the next button starts after it.
                j += (numbBtnWidth[numbButton] - 1);
                numbButton++;
                pos++;
                // Counts buttons on the line, not columns.
                mPredictionColumnPerRow[i]++;
            }
        }
        updatePredictionButtons();
        // The number of page starts known so far.
        mPredictionSize = mPredictionsPos.size();
    }

   protected abstract void checkLengthOfPredictionButtons(int[] numbBtnWidth,
            ArrayList<String> fullCandidateList, int pos);

    protected void clearFlyinButtons() {
        // The focus state is saved before the buttons it may refer to are removed.
        mKeyboardFocusController.saveState();
        mFlyinButtons.clear();
        mButtonExpand.setButtonSelected(false);
        ArrayList<MySpinKeyboardButton> toBeRemoved = new ArrayList<MySpinKeyboardButton>();
        for (MySpinKeyboardButton btn : mButtons) {
            if (btn.isFlyinButton()) {
                btn.setButtonSelected(false);
                toBeRemoved.add(btn);
            }
        }
        // The expand button is also removed here, since loadSpecialLabels marks it as a fly-in
        // button.
        mButtons.removeAll(toBeRemoved);
    }

    @Override
    protected void loadSpecialLabels() {
        mButtonExpand = new MySpinKeyboardButton(mKeyboardTypeface, getFocusColor());
        // The fly-in flag lets clearFlyinButtons remove it together with the candidate buttons.
        mButtonExpand.setFlyinButton(true);

        mButtonClose = new MySpinKeyboardButton(mKeyboardTypeface, getFocusColor());
        mButtonUpArrow = new MySpinKeyboardButton(mKeyboardTypeface, getFocusColor());
        mButtonDownArrow = new MySpinKeyboardButton(mKeyboardTypeface, getFocusColor());
        mButtonPredictionEn = new MySpinKeyboardButton(mKeyboardTypeface, getFocusColor());
    }

    @Override
    protected void loadLayouts() {
        this.generateKeyboardLayout();
        // Forces a redraw with the regenerated layouts.
        invalidate();
    }

    @Override
    protected String[] getLayout(int type) {
        // Types 1002 and 1003 share the prediction layout, and type 1004 and 1005 have digit
        // variants; any other type uses the base layouts.
        switch (type) {
            case 1002:
            case 1003:
                return (sPrediction ? mLayout : mLayoutEnShift);
            case 1004:
                return (sPrediction ? mLayoutDigit : mLayoutEnDigit);
            case 1005:
                return (sPrediction ? mLayoutDigitAlt : mLayoutEnDigitAlt);
            default:
                return (sPrediction ? mLayout : mLayoutEn);
        }
    }

    @Override
    protected void setButtonResources() {
        super.setButtonResources();
        configureButton(mButtonExpand, "*expand", true, true, 0);
        configureButton(mButtonClose, "*close", true, true, 0);
        configureButton(mButtonUpArrow, "*up", true, true, 1);
        configureButton(mButtonDownArrow, "*down", true, true, 1);
    }

    @Override
    protected void setButtonIcon(MySpinKeyboardButton button, int r) {
        super.setButtonIcon(button, r);
        // Picks icons by tag; for up and down, r chooses between two bitmaps, and any other tag
        // only logs a warning after the superclass call.
        switch (button.getText()) {
            case "*expand":
                button.setIcon(KeyboardResources.loadBitmap(getResources(), 32));
                break;
            case "*close":
                button.setIcon(KeyboardResources.loadBitmap(getResources(), 31));
                break;
            case "*up":
                if (r == 1) {
                    button.setIcon(KeyboardResources.loadBitmap(getResources(),
                            30));
                } else {
                    button.setIcon(KeyboardResources.loadBitmap(getResources(),
                            29));
                }
                break;
            case "*down":
                if (r == 1) {
                    button.setIcon(KeyboardResources.loadBitmap(getResources(),
                            28));
                } else {
                    button.setIcon(KeyboardResources.loadBitmap(getResources(),
                            27));
                }
                break;
            default:
                KbLogger.logWarning("setButtonIcon: Unpredictable tag");
                break;
        }
    }

    @Override
    protected int getResourceId(String fieldName) {
        // Returns 0 for every name, whatever the condition finds.
        if ("*flyinpushed".equals(fieldName)) {
        }
        return 0;
    }

    @Override
    protected void prepareDrawing() {
        mButtonPredictionEn.fitLabel();
    }

    protected void updatePredictionButtons() {
        // The icons follow the same tests as the paging handlers: up needs page > 0, and down
        // needs a recorded later page start.
        if (mPredictionsPage > 0) {
            mButtonUpArrow.setIcon(KeyboardResources.loadBitmap(getResources(),
                    30));
        } else {
            mButtonUpArrow.setIcon(KeyboardResources.loadBitmap(getResources(),
                    29));
        }

        if (mPredictionsPos.size() > (mPredictionsPage + 1)) {
            mButtonDownArrow.setIcon(KeyboardResources.loadBitmap(getResources(),
                    28));
        } else {
            mButtonDownArrow.setIcon(KeyboardResources.loadBitmap(getResources(),
                    27));
        }

        // These lists are only appended to here, so it relies on addPredictionButtons having
        // cleared them first; the control buttons end up after the candidates in
        // mAllPredictionButtons.
        mPredictionButtons.addAll(mAllPredictionButtons);
        mPredictionControlButtons.add(mButtonClose);
        mPredictionControlButtons.add(mButtonUpArrow);
        mPredictionControlButtons.add(mButtonDownArrow);
        mAllPredictionButtons.addAll(mPredictionControlButtons);
    }

    @Override
    protected void placeArrowKeys() {
        int expandWidth =
                (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ABS_EXPAND_BUTTON_WIDTH,
                        getResources()
                                .getDisplayMetrics()));
        // The prediction sizes are set here, so this must run before addPredictionButtons lays out
        // the grid.
        mPredictionButtonWidth = (int) (mScreenWidth * REL_PREDICTION_BUTTON_WIDTH);
        mPredictionButtonHeight =
                (int) (sRelatedKeyboardHeight / 0.76 * REL_PREDICTION_BUTTON_HEIGHT * mScreenHeight);

        int specialButtonWidth = 3 * mKeyboardPaddingPx;
        // The right-hand controls start just after the five prediction columns.
        int specialButtonX = 2 * mKeyboardPaddingPx + 5 * mPredictionButtonWidth;
        int specialButtonRight = mScreenWidth - mKeyboardPaddingPx;
        // Half of the line height plus the keyboard height and two paddings, used as the split
        // between the up and down arrows.
        int topHeight = (mPredictionButtonHeight + mKeyboardHeightPx + 2 * mKeyboardPaddingPx) / 2;

        // position the expand button to the most left
        mButtonExpand.setPosition(
                2 * mKeyboardPaddingPx, mRowsRect[0].bottom,
                3 * mKeyboardPaddingPx, expandWidth, false);

        // position the others on the right
        mButtonClose.setPosition(specialButtonX, specialButtonWidth + mPredictionButtonHeight,
                specialButtonWidth, specialButtonRight, false);
        mButtonUpArrow.setPosition(specialButtonX, topHeight,
                topHeight - mPredictionButtonHeight, specialButtonRight, false);
        mButtonDownArrow.setPosition(specialButtonX, topHeight + mPredictionButtonHeight,
                topHeight, specialButtonRight, false);
    }

    @Override
    protected void languageButtonPressed() {
        // Switching language drops the fly-in and returns to the prediction layouts before the
        // controller and the register are told.
        removeFlyin();
        sPrediction = true;
        mKeyboardFocusController.switchKeyboard(mButtonLanguage);
        KeyboardRegister.getInstance().onLanguageButtonClick();
    }

    @Override
    public boolean doRemoveFlyin() {
        // Reports false and leaves the fly-in in place.
        return false;
    }

    @Override
    public boolean doRemovePrediction() {
        // Always dismisses the list and reports true.
        processPredictionList(PredictionState.DISMISS);
        return true;
    }

    private void preparePredictions() {
        // reset if coming from another category
        if (mPredictionsPos.size() == 0) {
            mPredictionsPos.add(0);
            mPredictionsPage = 0;
            mPredictionSize = 0;
            mButtonClose.setButtonPressed(false);
        }
        addPredictionButtons();
    }

    protected void processPredictionList(PredictionState state) {
        // The flags are set before the switch so the controller calls below see the new state; ADD
        // and UPDATE hide the fly-in, and DISMISS shows it.
        mPredictionListShown = (state == PredictionState.ADD) || (state == PredictionState.UPDATE);
        mShowFlyin = !mPredictionListShown;
        switch (state) {
            case ADD:
                preparePredictions();
                mKeyboardFocusController.onPredictionsAdded();
                break;
            case UPDATE:
                preparePredictions();
                mKeyboardFocusController.onPredictionsUpdated();
                break;
            case DISMISS:
                // Clearing the starts makes the next preparePredictions begin again at page 0.
                mPredictionsPos.clear();
                mKeyboardFocusController.onPredictionsDismissed();
                break;
            default:
                KbLogger.logWarning("processPredictionList: Unpredictable state");
                break;
        }
    }

    protected void reset() {
        mPredictionListShown = false;
        mBarPos = 0;
        mPredictionsPos.clear();
        mPredictionSize = 0;
        mFlyInCandidateOffset = 0;
        // Clears both the fly-in and the prediction state, then the writer.
        removeFlyin();
        inputWriter.reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable targetBackground = mBackground;
        ArrayList<MySpinKeyboardButton> targetButtons = mButtons;

        // The prediction background and buttons are swapped in only for the superclass draw and
        // restored right after it.
        if (mPredictionListShown) {
            mBackground = mPredictionBackground;
            mButtons = mAllPredictionButtons;
        }

        super.onDraw(canvas);

        mBackground = targetBackground;
        mButtons = targetButtons;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The bitmap draws only inside its bounds, so they follow the view size on each layout.
        mPredictionBackground.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The focus controller sees every event before the buttons are hit-tested.
        mKeyboardFocusController.onTouchEvent(event);

        boolean touchResult;
        //save main buttons
        mButtonsCache = mButtons;

        // if the prediction is shown, the prediction buttons should be
        // checked when the buttons are pressed
        if (mPredictionListShown) {
            // temporarily swap the button arrays
            mButtons = mAllPredictionButtons;
        }

        touchResult = super.onTouchEvent(event);

        // restore main buttons
        if (mButtonsCache != null) {
            mButtons = mButtonsCache;
            mButtonsCache = null;
        }
        return touchResult;
    }

    @Override
    public void hide() {
        // Prediction and fly-in state is cleared before the superclass hides the view.
        reset();
        resetEventStates();
        super.hide();
    }

    @Override
    public void onDismiss() {
        // Only the focus controller is reset on dismiss.
        mKeyboardFocusController.reset();
    }

    @Override
    public ArrayList<MySpinKeyboardButton> getMainButtons() {
        // While predictions are shown, mButtons may point at the prediction list, so the main
        // keyboard buttons come from the cache when it is set.
        if(isShowingPrediction()){
            // Falls back to mButtons when nothing is cached.
            return mButtonsCache != null ? mButtonsCache : mButtons;
        }else{
            return mButtons;
        }
    }
}
