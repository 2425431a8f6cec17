/*
 * Phone quick-access actions: read and store the speed-dial number, and start dial operations.
 */
package com.weldetro.smartset.mvp.quick_access.phone

import android.content.Context

interface IQuickAccessPhonePresenter {
    fun requestSpeedDial(context: Context)
    fun setSpeedDial(context: Context?, number: String)

    fun isSpeedDialAvailable(): Boolean

    fun speedDial()
    fun redial()
    fun voiceDial()
}
