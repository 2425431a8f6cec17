package com.weldetro.smartset.ui.view.buttons

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.DrawableRes

import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.utils.DimensionHelper

class MediumButtonWithoutShadow : BaseButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Holds the disabled background in a field of its own, with the square default.
     * A call made to setDisabledBgRes while the base constructor is still running is overwritten
     * when this initializer runs afterwards.
     */
    @DrawableRes
    override var disabledBgRes: Int = R.drawable.default_button_bg_square

    override fun initButton() {
        val imageSize = DimensionHelper.getDimensionInt(context, R.dimen.icon_size_medium)
        val textSize = DimensionHelper.getDimensionInt(context, R.dimen.text_size_small).toFloat()
        // These are raw numbers, not converted from dp, so the real spacing changes with screen
        // density.
        val marginText = 2
        val marginImage = 8
        setIconSize(imageSize, imageSize)
        setFontSize(textSize)
        setIconCenteredWithMargins(marginImage, marginText)
        // Only the text margin is given; any other margin comes from the BaseButton overload.
        setTextCenteredWithMargins(marginText)
    }
}
