/*
 * A BaseButton variant that, through the initButton hook, sets a giant icon and medium text size
 * from dimension resources and centers both with margins.
 */
package com.dalvivik.proconnect.view.buttons

import android.content.Context
import android.util.AttributeSet
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.utils.DimensionHelper

class BigButton : BaseButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initButton() {
        val size = DimensionHelper.getDimensionInt(context, R.dimen.icon_size_giant)
        val textSize = DimensionHelper.getDimensionInt(context, R.dimen.text_size_medium).toFloat()
        setIconSize(size, size)
        // The icon and text use the same two margin values in opposite order, 24 then 8 against 8
        // then 24.
        setIconCenteredWithMargins(24, 8)
        setTextCenteredWithMargins(8, 24)
        setFontSize(textSize)
    }
}
