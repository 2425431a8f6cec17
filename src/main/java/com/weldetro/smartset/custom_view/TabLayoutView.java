/*
 * A tab label made of an icon followed by inflated text, laid out horizontally and centred in a
 * LinearLayout. Every constructor saves the context and calls initView, which builds both children
 * once. The setters then change the text, the icon and their colour tints.
 */
package com.weldetro.smartset.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldetro.smartset.R;

public class TabLayoutView extends LinearLayout {
    private ImageView mIconView;
    private TextView mTextView;
    /**
     * Kept for resolving colour resources in setTextColor and setImageResourceColor.
     */
    private Context context;

    public TabLayoutView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TabLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TabLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        mIconView = new ImageView(getContext());
        // The layout's root is cast to TextView, so that layout must consist of a single TextView.
        mTextView = (TextView) inflate(getContext(), com.weldetro.smartset.R.layout.activity_intercom_tab_layout, null);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 20-pixel right margin on the icon, in raw pixels rather than dp, separates it from the
        // text.
        params.setMargins(0, 0, 20, 0);
        mIconView.setLayoutParams(params);
        addView(mIconView);
        addView(mTextView);
        // Centres the icon and the text within the tab's bounds.
        setGravity(Gravity.CENTER);
    }

    public void setTitleText(String text) {
        mTextView.setText(text);
    }

    public void setTitleText(int text) {
        mTextView.setText(text);
    }

    public void setImageResource(int icon) {
        mIconView.setImageResource(icon);
    }

    public void setTextColor(int colorResource){
        // Resolves the colour resource through the saved context before applying it to the text.
        mTextView.setTextColor(ContextCompat.getColor(context, colorResource));
    }

    public void setImageResourceColor(int colorResource){
        // Resolves the colour resource and tints the icon with the default SRC_ATOP mode.
        mIconView.setColorFilter(ContextCompat.getColor(context, colorResource));
    }
}
