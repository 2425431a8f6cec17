/*
 * Builds a square, icon-only media button that switches between a playing look with a pause icon
 * and an idle look with a play icon. The host calls activeMusicState or pauseMusicState to match
 * the player, and MediumButtonRadio builds on both.
 */
package com.weldetro.smartset.ui.view.buttons

import android.content.Context
import android.util.AttributeSet

import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseButton
import com.weldetro.smartset.extensions.active
import com.weldetro.smartset.extensions.enable
import com.weldetro.smartset.utils.DimensionHelper

open class MediumButtonMusic : BaseButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private var isActiveMusicState = false

    override fun initButton() {
        val imageSize = DimensionHelper.getDimensionInt(context, R.dimen.icon_size_big)
        val marginImage =
            DimensionHelper.dpTopx(
                context,
                DimensionHelper.getDimension(context, R.dimen.margin_music_medium_button)
            )
        setIconSize(imageSize, imageSize)
        // A single margin is used on both sides so the icon is centered with equal spacing; unlike
        // the other medium buttons, no font size is set here.
        setIconCenteredWithMargins(marginImage, marginImage)
    }

    open fun activeMusicState() {
        isActiveMusicState = true
        this.active()
        setIcon(R.drawable.ic_pause)
    }

    open fun pauseMusicState() {
        isActiveMusicState = false
        this.enable()
        setIcon(R.drawable.ic_play)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec replaces the height spec to make the button square, and nothing is shared
        // with the application as MediumButton does.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
