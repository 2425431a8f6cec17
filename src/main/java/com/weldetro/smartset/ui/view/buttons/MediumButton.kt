/*
 * Builds a square quick-access button with a big icon and small text, and shares its measured
 * width spec through the application object so that MediumButtonIntercom can use it as its height.
 * Margins are read from dimension resources and converted from dp to pixels before they are
 * applied.
 */
package com.weldetro.smartset.ui.view.buttons

import android.content.Context
import android.util.AttributeSet

import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.ui.CardoConnectApplication
import com.weldetro.smartset.utils.DimensionHelper

open class MediumButton : BaseButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * The same two margins go to the icon and the text in swapped order, so the icon's pair
     * mirrors the text's pair.
     */
    override fun initButton() {
        val imageSize = DimensionHelper.getDimensionInt(context, R.dimen.icon_size_big)
        val textSize = DimensionHelper.getDimensionInt(context, R.dimen.text_size_small).toFloat()
        val marginText =
            DimensionHelper.dpTopx(
                context,
                DimensionHelper.getDimension(context, R.dimen.margin_icon_small_medium_button)
            )
        val marginImage =
            DimensionHelper.dpTopx(
                context,
                DimensionHelper.getDimension(context, R.dimen.margin_icon_big_medium_button)
            )
        setIconSize(imageSize, imageSize)
        setFontSize(textSize)
        setIconCenteredWithMargins(marginImage, marginText)
        setTextCenteredWithMargins(marginText, marginImage)
    }

    // Square button; its width spec is shared as the height for other quick-access buttons
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The stored spec is overwritten on every measure pass, so the shared value always follows
        // the most recently measured MediumButton.
        CardoConnectApplication.getInstance().quickAccessButtonHeight = widthMeasureSpec
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
