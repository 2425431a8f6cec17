/*
 * Sizes a quick-access button exactly like MediumButton, with the same icon, text and margin
 * values. Its height is not its own: it comes from the measure spec that a MediumButton last
 * stored in the application object.
 */
package com.weldetro.smartset.ui.view.buttons

import android.content.Context
import android.util.AttributeSet

import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.ui.CardoConnectApplication
import com.weldetro.smartset.utils.DimensionHelper

open class MediumButtonIntercom : BaseButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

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

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The stored value is a full MeasureSpec, not a pixel height, and the incoming
        // heightMeasureSpec is ignored. If this button is measured before any MediumButton, it
        // gets whatever the application field held at that moment.
        super.onMeasure(widthMeasureSpec, CardoConnectApplication.getInstance().quickAccessButtonHeight)
    }
}
