/*
 * Wraps an inflated toolbar layout in a RelativeLayout and exposes setters that change the icons,
 * text, colours, visibility, enabled state and click targets of its child views. Every constructor
 * runs initView, which looks up each child view once and caches it in a field, and every setter
 * then works on those cached references. The colour resources chosen for the right icon and the
 * right text are remembered, so the enable methods can restore them after showing a disabled grey.
 * When the embedded search field opens, the title, the right icon and the second right button are
 * hidden. When it closes they are shown again, and each event is then passed on to one optional
 * outside listener.
 */
package com.weldetro.smartset.custom_view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldetro.smartset.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class MaterialToolbarView extends RelativeLayout {

    private ImageView mLeftIcon, mRightIcon;
    private TextView mToolbarTitle, mHintTv, mRightText;
    private View mLeftIconContainer, mShadowView, mRightTextContainer, mRightIconContainer;
    private FrameLayout rightSecondContainer;
    private ImageView rightSecondIcon;
    private MaterialSearchView mSearchView;
    /**
     * Holds at most one outside listener, and each call to addSearchViewListener replaces the
     * previous one.
     */
    private MaterialSearchView.SearchViewListener searchViewListener;
    /**
     * Delay in milliseconds before the hide that showHintText schedules: 5000 ms, five seconds.
     */
    private final long DISMISS_HINT_TIME = 5000;
    /**
     * Holds a colour resource id, not a resolved colour, which setRightIconEnable(true) reapplies;
     * it starts as R.color.black__87 until setRightIconColorFilter changes it.
     */
    private int mRightIconColorResourse;
    /**
     * Colour resource id for the right text, 0 until setRightTitleTextColor runs;
     * setRightTitleEnable uses that 0 to choose the saved layout colours.
     */
    private int mRightTextColorResourse;
    /**
     * Captured straight after inflation, before any setter has touched the text colour, so it is
     * the layout's own ColorStateList.
     */
    private ColorStateList mRightTextDefaultColors;

    public MaterialToolbarView(Context context) {
        super(context);
        initView();
    }

    public MaterialToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MaterialToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MaterialToolbarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the tree is built detached; the addView at the end of
        // this method attaches it under this view.
        RelativeLayout rootView = (RelativeLayout) inflate(getContext(), com.weldetro.smartset.R.layout.material_design_toolbar, null);
        mLeftIcon = rootView.findViewById(R.id.material_design_toolbar_left_icon);
        mToolbarTitle = rootView.findViewById(R.id.material_design_toolbar_title);
        mRightIcon = rootView.findViewById(R.id.material_design_toolbar_right_icon);
        rightSecondContainer = rootView.findViewById(R.id.material_design_toolbar_right_icon_second_btn);
        rightSecondIcon = rootView.findViewById(R.id.material_design_toolbar_right_icon_second_icon);
        mLeftIconContainer = rootView.findViewById(R.id.material_design_toolbar_left_icon_container);
        mHintTv = rootView.findViewById(R.id.material_design_toolbar_hint);
        mShadowView = rootView.findViewById(R.id.material_design_shadow_view);
        mRightText = rootView.findViewById(R.id.material_design_toolbar_right_text);
        mRightTextDefaultColors = mRightText.getTextColors();
        mRightTextContainer = rootView.findViewById(R.id.material_design_toolbar_right_text_container);
        mRightIconContainer = rootView.findViewById(R.id.material_design_toolbar_right_icon_container);
        // Gives setRightIconEnable(true) a colour to restore even if setRightIconColorFilter is
        // never called.
        mRightIconColorResourse = R.color.black__87;
        mSearchView = rootView.findViewById(R.id.material_design_toolbar_search_field);
        initSearchView();
        addView(rootView);
    }

    private void initSearchView() {
        // Turns off the voice button of the search field.
        mSearchView.showVoice(false);
        // This internal listener is installed once; outside code registers through
        // addSearchViewListener instead, so the visibility toggling below still runs when that
        // code receives the events.
        mSearchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                // GONE rather than INVISIBLE, so these views give up their space to the open
                // search field.
                rightSecondContainer.setVisibility(View.GONE);
                mToolbarTitle.setVisibility(View.GONE);
                mRightIconContainer.setVisibility(View.GONE);
                // Null-checked because addSearchViewListener may never have been called.
                if (searchViewListener != null) {
                    searchViewListener.onSearchViewShown();
                }
            }

            @Override
            public void onSearchViewClosed() {
                // Sets all three views to VISIBLE whatever their state before the search opened;
                // for example, a second button hidden with setRightIconSecondIconVisibility(false)
                // reappears after the search closes.
                rightSecondContainer.setVisibility(View.VISIBLE);
                mToolbarTitle.setVisibility(View.VISIBLE);
                mRightIconContainer.setVisibility(View.VISIBLE);
                if (searchViewListener != null) {
                    searchViewListener.onSearchViewClosed();
                }
            }
        });
    }

    public void addSearchViewListener(MaterialSearchView.SearchViewListener listener) {
        searchViewListener = listener;
    }

    public void setRightIconSecondIconVisibility(boolean isVisible) {
        if (isVisible) {
            rightSecondContainer.setVisibility(View.VISIBLE);
        } else {
            rightSecondContainer.setVisibility(View.GONE);
        }
    }

    public void setRightSecondIconResource(int imageResourse) {
        rightSecondIcon.setImageResource(imageResourse);
    }

    public void setLeftIconColorFilter(int resourse) {
        // Resolves the colour resource id to a colour int through the context, then tints the icon
        // using the default SRC_ATOP mode.
        mLeftIcon.setColorFilter(ContextCompat.getColor(getContext(), resourse));
    }

    public void setLeftIconImageRes(int drawable) {
        mLeftIcon.setImageResource(drawable);
    }

    public void setLeftIconClickListener(OnClickListener listener) {
        // The listener goes on the container rather than the icon, so the whole container is the
        // touch target.
        mLeftIconContainer.setOnClickListener(listener);
    }

    public void setLeftIconInvisible() {
        // INVISIBLE keeps the container's space in the layout, unlike GONE.
        mLeftIconContainer.setVisibility(INVISIBLE);
    }

    public void setLeftIconVisible() {
        mLeftIconContainer.setVisibility(VISIBLE);
    }

    public void setRightIconImageRes(int drawable) {
        mRightIcon.setImageResource(drawable);
    }

    public void setRightIconColorFilter(int resourse) {
        // Stored before it is applied, so a later setRightIconEnable(true) brings this colour back
        // after the disabled tint.
        mRightIconColorResourse = resourse;
        mRightIcon.setColorFilter(ContextCompat.getColor(getContext(), resourse));
    }

    public void setRightIconClickListener(OnClickListener listener) {
        mRightIconContainer.setOnClickListener(listener);
    }

    /**
     * Attaches to the same second right container that setRightIconSecondIconVisibility shows and
     * hides.
     */
    public void setMusicSourceBtnClickListener(OnClickListener listener) {
        rightSecondContainer.setOnClickListener(listener);
    }

    public void setRightTextClickListener(OnClickListener listener) {
        mRightTextContainer.setOnClickListener(listener);
    }

    public void setRightTitleText(int resource) {
        // Setting the text also makes the container visible again, undoing an earlier
        // setRightTitleInvisible or the GONE set by setRightTitleAvailability(false).
        mRightTextContainer.setVisibility(VISIBLE);
        mRightText.setText(resource);
    }

    public void setRightTitleText(String text) {
        mRightTextContainer.setVisibility(VISIBLE);
        mRightText.setText(text);
    }

    public boolean isRightTitleVisible() {
        return mRightTextContainer.getVisibility() == VISIBLE;
    }

    public void setRightTitleVisible() {
        mRightTextContainer.setVisibility(VISIBLE);
    }

    public void setRightTitleInvisible() {
        mRightTextContainer.setVisibility(INVISIBLE);
    }

    /**
     * Re-enabling reads mRightTextColorResourse, and falls back to the layout's own text colours
     * until setRightTitleTextColor is called.
     */
    public void setRightTitleEnable(boolean isEnable) {
        mRightTextContainer.setEnabled(isEnable);
        // Clickable is switched together with enabled, so the container stops taking clicks as
        // well as showing its disabled state.
        mRightTextContainer.setClickable(isEnable);
        // Three cases: enabled with no colour chosen restores the saved colours, enabled with a
        // colour reapplies it, and disabled uses lightGray. For example, after
        // setRightTitleTextColor, a disable and re-enable goes to lightGray and back to the chosen
        // colour.
        if(isEnable && mRightTextColorResourse == 0){
            mRightText.setTextColor(mRightTextDefaultColors);
        }else if(isEnable){
            mRightText.setTextColor(ContextCompat.getColor(getContext(), mRightTextColorResourse));
        }else{
            mRightText.setTextColor(ContextCompat.getColor(getContext(), R.color.lightGray));
        }
    }

    public boolean isRightTitleEnabled(){
        return mRightTextContainer.isEnabled();
    }

    public void setRightTitleTextColor(int textColor){
        // Once this is stored, setRightTitleEnable(true) no longer falls back to the layout's
        // colours.
        mRightTextColorResourse = textColor;
        mRightText.setTextColor(ContextCompat.getColor(getContext(), mRightTextColorResourse));
    }

    public void setRightTitleAvailability(boolean isAvailable) {
        if (isAvailable) {
            mRightTextContainer.setVisibility(VISIBLE);
        } else {
            // GONE here, unlike setRightTitleInvisible, so the container gives up its space.
            mRightTextContainer.setVisibility(GONE);
        }
        // Only the enabled flag follows availability; clickable is left as it was, unlike in
        // setRightTitleEnable.
        mRightTextContainer.setEnabled(isAvailable);
    }

    public void setRightIconEnable(boolean isEnable) {
        mRightIconContainer.setEnabled(isEnable);
        mRightIconContainer.setClickable(isEnable);
        if(isEnable){
            // Reapplies the last colour from setRightIconColorFilter, or R.color.black__87 if none
            // was set.
            mRightIcon.setColorFilter(ContextCompat.getColor(getContext(), mRightIconColorResourse));
        }else{
            // The disabled icon uses disable_color, a different resource from the lightGray used
            // for the disabled right text.
            mRightIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.disable_color));
        }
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
            // GONE removes the container from the layout, whereas setRightIconInvisible keeps its
            // space.
            mRightIconContainer.setVisibility(GONE);
        }
        mRightIconContainer.setEnabled(isAvailable);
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
        // Each call schedules its own hide. A hint shown at 0 s and shown again at 4 s is still
        // hidden at 5 s by the first timer.
        hideHintTextAfterDelay();
    }

    /**
     * Unlike showHintText, this schedules no delayed hide.
     */
    public void showHintTextWithoutTimeout() {
        mHintTv.setVisibility(VISIBLE);
    }

    public void setHintTextColor(int colorResource){
        mHintTv.setTextColor(ContextCompat.getColor(getContext(), colorResource));
    }

    public void hideHintText() {
        mHintTv.setVisibility(GONE);
    }

    private void hideHintTextAfterDelay() {
        // A Handler created without a Looper binds to the calling thread's Looper, normally the UI
        // thread. Posted hides are never removed, so one still runs even if
        // showHintTextWithoutTimeout is called afterwards.
        new Handler().postDelayed(this::hideHintText, DISMISS_HINT_TIME);
    }

    public void hideShadowView() {
        // Nothing in this class shows the shadow again, so it stays GONE from then on.
        mShadowView.setVisibility(View.GONE);
    }

    // Search view methods.

    public void addSearchViewTextListener(MaterialSearchView.OnQueryTextListener listener) {
        mSearchView.setOnQueryTextListener(listener);
    }

    public boolean isSearchViewOpened() {
        return mSearchView.isSearchOpen();
    }

    public void closeSearchView() {
        mSearchView.closeSearch();
    }

    /**
     * Sets no listener: each call toggles the search field, closing it if it is open and otherwise
     * calling showSearch with true.
     */
    public void setOnSearchIconClickListener() {
        if (mSearchView.isSearchOpen()) {
            mSearchView.closeSearch();
        } else {
            mSearchView.showSearch(true);
        }
    }
}
