/*
 * Builds a toolbar from a layout rooted in a CardView and exposes setters for the left and right
 * icons, the right text, the title, the hint and a search field. All of these work on child views
 * that initView looks up once. A dedicated search icon toggles the search field open and closed.
 * Nothing here reacts to the search field's own open and close events. Colour resources for the
 * right icon and the right text are stored by their setters and reapplied by the enable methods.
 */
package com.weldetro.smartset.custom_view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.weldetro.smartset.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class MaterialToolbarViewNew extends RelativeLayout {

    private ImageView mLeftIcon, mRightIcon, mSearchIcon;
    private TextView mToolbarTitle, mHintTv, mRightText;
    private View mLeftIconContainer, mRightTextContainer, mRightIconContainer;

    private MaterialSearchView mSearchView;
    /**
     * Milliseconds until the delayed hide scheduled by showHintText: 5000 ms, five seconds.
     */
    private final long DISMISS_HINT_TIME = 5000;
    /**
     * Resource id stored by setRightIconColorFilter and reapplied by setRightIconEnable(true); it
     * is 0 until that setter runs.
     */
    private int mRightIconColorResourse;
    /**
     * Resource id stored by setRightTitleTextColor and reapplied by setRightTitleEnable(true); it
     * is 0 until that setter runs.
     */
    private int mRightTextColorResourse;

    public MaterialToolbarViewNew(Context context) {
        super(context);
        initView();
    }

    public MaterialToolbarViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MaterialToolbarViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MaterialToolbarViewNew(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // The layout's root must be a CardView, or this cast throws a ClassCastException.
        CardView rootView = (CardView) inflate(getContext(), com.weldetro.smartset.R.layout.material_design_toolbar_new, null);
        mLeftIcon = rootView.findViewById(R.id.material_design_toolbar_left_icon);
        mToolbarTitle = rootView.findViewById(R.id.material_design_toolbar_title);
        mRightIcon = rootView.findViewById(R.id.material_design_toolbar_right_icon);
        mLeftIconContainer = rootView.findViewById(R.id.material_design_toolbar_left_icon_container);
        mHintTv = rootView.findViewById(R.id.material_design_toolbar_hint);
        mRightText = rootView.findViewById(R.id.material_design_toolbar_right_text);
        mRightTextContainer = rootView.findViewById(R.id.material_design_toolbar_right_text_container);
        mRightIconContainer = rootView.findViewById(R.id.material_design_toolbar_right_icon_container);
        mSearchIcon = rootView.findViewById(R.id.material_design_toolbar_search_icon);
        mSearchView = rootView.findViewById(R.id.material_design_toolbar_search_field);
        addView(rootView);
        // Also turns off voice search; it uses only the fields set above.
        setSearchIconClickListener();
    }

    public void setLeftIconColorFilter(int resourse) {
        mLeftIcon.setColorFilter(ContextCompat.getColor(getContext(), resourse));
    }

    public void setLeftIconImageRes(int drawable) {
        mLeftIcon.setImageResource(drawable);
    }

    public void setLeftIconClickListener(OnClickListener listener) {
        mLeftIconContainer.setOnClickListener(listener);
    }

    public void setLeftIconInvisible() {
        mLeftIconContainer.setVisibility(INVISIBLE);
    }

    public void setLeftIconVisible() {
        mLeftIconContainer.setVisibility(VISIBLE);
    }

    public void setRightIconImageRes(int drawable) {
        mRightIcon.setImageResource(drawable);
    }

    public void setRightIconColorFilter(int resourse) {
        mRightIconColorResourse = resourse;
        // MULTIPLY multiplies the icon's pixels by the colour, so dark areas stay dark. This
        // differs from the single-argument setColorFilter used in setRightIconEnable, whose
        // default mode is SRC_ATOP.
        mRightIcon.setColorFilter(ContextCompat.getColor(getContext(), resourse), PorterDuff.Mode.MULTIPLY);
    }

    public void setRightIconClickListener(OnClickListener listener) {
        mRightIconContainer.setOnClickListener(listener);
    }

    public void setRightTextClickListener(OnClickListener listener) {
        mRightTextContainer.setOnClickListener(listener);
    }

    public void setRightTitleText(int resource) {
        mRightTextContainer.setVisibility(VISIBLE);
        mRightText.setText(resource);
    }

    public void setRightTitleText(String text) {
        mRightTextContainer.setVisibility(VISIBLE);
        mRightText.setText(text);
    }

    public void setRightTitleVisible() {
        mRightTextContainer.setVisibility(VISIBLE);
    }

    public void setRightTitleInvisible() {
        mRightTextContainer.setVisibility(INVISIBLE);
    }

    public void setRightTitleEnable(boolean isEnable) {
        mRightTextContainer.setEnabled(isEnable);
        mRightTextContainer.setClickable(isEnable);
        if (isEnable) {
            // Resolves mRightTextColorResourse directly, with no fallback, so it relies on
            // setRightTitleTextColor having stored an id first.
            mRightText.setTextColor(ContextCompat.getColor(getContext(), mRightTextColorResourse));
        } else {
            mRightText.setTextColor(ContextCompat.getColor(getContext(), R.color.lightGray));
        }
    }

    public void setRightIconEnable(boolean isEnable) {
        mRightIconContainer.setEnabled(isEnable);
        mRightIconContainer.setClickable(isEnable);
        if (isEnable) {
            // Reapplies the stored colour with the default SRC_ATOP mode, not the MULTIPLY of
            // setRightIconColorFilter, so the icon can look different after a disable and
            // re-enable.
            mRightIcon.setColorFilter(ContextCompat.getColor(getContext(), mRightIconColorResourse));
        } else {
            // The disabled icon and the disabled right text both use lightGray.
            mRightIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.lightGray));
        }
    }

    public boolean isRightTitleVisible() {
        return mRightTextContainer.getVisibility() == VISIBLE;
    }

    public void setRightTitleTextColor(int textColor) {
        mRightTextColorResourse = textColor;
        mRightText.setTextColor(ContextCompat.getColor(getContext(), mRightTextColorResourse));
    }

    public void setRightIconInvisible() {
        mRightIconContainer.setVisibility(INVISIBLE);
    }

    public void setRightIconGone() {
        mRightIconContainer.setVisibility(GONE);
    }

    public void setRightIconVisible() {
        mRightIconContainer.setVisibility(VISIBLE);
    }

    public void setRightIconAvailability(boolean isAvailable) {
        if (isAvailable) {
            mRightIconContainer.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the container's space, so the neighbouring views do not move while
            // the icon is unavailable.
            mRightIconContainer.setVisibility(INVISIBLE);
        }
        // Enabled follows availability; clickable is left unchanged.
        mRightIconContainer.setEnabled(isAvailable);
    }

    public void setRightIconEnabled(boolean isEnabled) {
        // Changes only the enabled flag; the colour and clickable stay as they were, unlike in
        // setRightIconEnable.
        mRightIconContainer.setEnabled(isEnabled);
    }

    public void setRightTitleAvailability(boolean isAvailable) {
        if (isAvailable) {
            mRightTextContainer.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the layout keeps its spacing.
            mRightTextContainer.setVisibility(INVISIBLE);
        }
        mRightTextContainer.setEnabled(isAvailable);
    }

    public void setToolbarTitleText(int resource) {
        mToolbarTitle.setText(resource);
    }

    public void setToolbarTitleText(String text) {
        mToolbarTitle.setText(text);
    }

    public void setHintTitleText(int resource) {
        mHintTv.setText(resource);
    }

    public void setHintTitleText(String text) {
        mHintTv.setText(text);
    }

    public void showHintText() {
        mHintTv.setVisibility(VISIBLE);
        // Each call posts its own hide; a hint shown at 0 s and again at 3 s is still hidden at 5
        // s by the first timer.
        hideHintTextAfterDelay();
    }

    public void showHintTextWithoutTimeout() {
        mHintTv.setVisibility(VISIBLE);
    }

    public void setHintTextColor(int colorResource) {
        mHintTv.setTextColor(ContextCompat.getColor(getContext(), colorResource));
    }

    public void hideHintText() {
        mHintTv.setVisibility(GONE);
    }

    private void hideHintTextAfterDelay() {
        // Bound to the calling thread's Looper; posted hides are never cancelled.
        new Handler().postDelayed(this::hideHintText, DISMISS_HINT_TIME);
    }

    // Search view methods.

    public void addSearchViewTextListener(MaterialSearchView.OnQueryTextListener listener) {
        mSearchView.setOnQueryTextListener(listener);
    }

    public void showSearchButton(boolean show) {
        if (show) {
            mSearchIcon.setVisibility(VISIBLE);
        } else {
            // GONE removes only the icon from the layout; a search field that is already open
            // stays open.
            mSearchIcon.setVisibility(GONE);
        }
    }

    public boolean isSearchViewOpened() {
        return mSearchView.isSearchOpen();
    }

    public void closeSearchView() {
        mSearchView.closeSearch();
    }

    private void setSearchIconClickListener() {
        mSearchView.showVoice(false);
        mSearchIcon.setOnClickListener((view) -> {
            // One icon serves both ways: it closes an open search field and opens a closed one.
            if (mSearchView.isSearchOpen()) {
                mSearchView.closeSearch();
            } else {
                mSearchView.showSearch(true);
            }
        });
    }
}
