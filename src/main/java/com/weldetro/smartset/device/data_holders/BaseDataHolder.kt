/*
 * Wraps one private MutableLiveData so callers can push a value, reset it to null, read the latest
 * value, and attach or detach observers without touching the LiveData itself.
 */
package com.weldetro.smartset.device.data_holders

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class BaseDataHolder<T> {

    private val liveData = MutableLiveData<T>()

    val currentValue: T?
        get() = liveData.value

    fun updateLiveData(data: T?) {
        liveData.value = data
    }

    fun clearLiveData() {
        liveData.value = null
    }

    /**
     * observeForever has no lifecycle owner, so each observer stays attached until
     * unsubscribeFromLiveData is called with the same instance.
     */
    fun subscribeToLiveData(observer: Observer<in T>) {
        liveData.observeForever(observer)
    }

    fun unsubscribeFromLiveData(observer: Observer<in T>) {
        liveData.removeObserver(observer)
    }

    protected fun getLiveData() = liveData

}
