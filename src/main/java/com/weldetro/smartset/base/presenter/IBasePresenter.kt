/*
 * Contract for presenters that attach to and detach from a view of type V.
 */
package com.weldetro.smartset.base.presenter

import com.weldetro.smartset.base.view.IBaseView

interface IBasePresenter<V: IBaseView> {
    fun attachView(v: V)
    fun detachView()
}
