/*
 * Base presenter that holds a nullable view and ties update subscriptions to it: attaching stores
 * the view and then subscribes, and detaching clears it and then unsubscribes. Operations go to
 * the device queue.
 */
package com.weldetro.smartset.base.presenter

import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.device.Device

abstract class BasePresenter<V : IBaseView> : IBasePresenter<V> {

    var view: V? = null
      protected set

    protected fun isViewAttached() = view != null

    protected fun sendOperation(operation: Operation){
        Device.putOperationInQueue(operation)
    }

    override fun attachView(v: V) {
        view = v
        subscribeToUpdates()
    }

    override fun detachView() {
        view = null
        unsubscribeFromUpdates()
    }

    abstract fun subscribeToUpdates()
    abstract fun unsubscribeFromUpdates()
}
