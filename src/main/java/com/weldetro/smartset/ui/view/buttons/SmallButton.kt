/*
 * A square button whose icon uses the big icon size and is centred with equal margins taken from
 * the small/medium margin resource.
 */
package com.weldetro.smartset.ui.view.buttons

import android.content.Context
import android.util.AttributeSet
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.utils.DimensionHelper

/**
 * Declared open so other buttons can extend it and keep the square measuring.
 */
open class SmallButton : BaseButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initButton() {
        val iconWidth = DimensionHelper.getDimensionInt(context, R.dimen.icon_size_big)
        setIconSize(iconWidth, iconWidth)
        val margin = DimensionHelper.getDimensionInt(context, R.dimen.margin_icon_small_medium_button)
        setIconCenteredWithMargins(margin, margin)
    }

    // Measured with the width spec for both dimensions to keep the button square
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Because widthMeasureSpec is passed in both positions, the parent's height constraint
        // never reaches super.onMeasure, even in a tall, narrow slot.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
