package com.weldetro.smartset.custom_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * CardViewSqure fills the parents layout horizontaly and set its height to be the same like its width.
 * Used as a helper for creating Squared Cards in grid view.
 */

public class CardViewSquare extends CardView {

    public CardViewSquare(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CardViewSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardViewSquare(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the measured height follow the width,
        // giving a square card.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    private void initView() {
    }
}
