/*
 * Tells the phone quick-access view whether a speed-dial number exists.
 */
package com.weldetro.smartset.mvp.quick_access.phone

import com.weldetro.smartset.base.view.IBaseView

interface IQuickAccessPhoneView: IBaseView {
    fun onSpeedDialSet(number: String)
    fun onSpeedDialSetError()
}
