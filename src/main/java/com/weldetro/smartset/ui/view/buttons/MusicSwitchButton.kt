/*
 * Sets up a button whose icon uses the big icon size on both axes and sits centred with equal
 * margins on each side.
 */
package com.weldetro.smartset.ui.view.buttons

import android.content.Context
import android.util.AttributeSet
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.utils.DimensionHelper

class MusicSwitchButton : BaseButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initButton() {
        val iconWidth = DimensionHelper.getDimensionInt(context, R.dimen.icon_size_big)
        // The margin resource is read as a dimension and then run through dpTopx, while the icon
        // size is read directly as an int, so the two values are converted differently.
        val marginIcon = DimensionHelper.dpTopx(
            context,
            DimensionHelper.getDimension(context, R.dimen.margin_icon_switch_button)
        )
        setIconSize(iconWidth, iconWidth)
        setIconCenteredWithMargins(marginIcon, marginIcon)
    }
}
