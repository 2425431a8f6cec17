/*
 * Radio variant of the music button: playing shows a stop icon instead of pause. The seek buttons
 * show an active seek icon while scanning and a plain next or previous icon when idle.
 */
package com.weldetro.smartset.ui.view.buttons

import android.content.Context
import android.util.AttributeSet

import com.weldetro.smartset.R
import com.weldetro.smartset.extensions.active
import com.weldetro.smartset.extensions.enable

class MediumButtonRadio : MediumButtonMusic {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        // Runs after the base constructors, so this disabled background replaces whatever
        // BaseButton assigned.
        disabledBgRes = R.drawable.disabled_button_bg
    }

    override fun activeMusicState() {
        super.activeMusicState()
        // Runs after super, so the stop icon replaces the pause icon set there; the active look
        // and the state flag still come from the parent.
        setIcon(R.drawable.ic_stop)
    }

    fun activeScanUPButton() {
        this.active()
        setIcon(R.drawable.ic_seek_next)
    }

    fun activeScanDownButton() {
        this.active()
        setIcon(R.drawable.ic_seek_prev)
    }

    fun stopScanUPButton() {
        this.enable()
        setIcon(R.drawable.ic_next)
    }

    fun stopScanDownButton() {
        this.enable()
        setIcon(R.drawable.ic_prev)
    }
}
