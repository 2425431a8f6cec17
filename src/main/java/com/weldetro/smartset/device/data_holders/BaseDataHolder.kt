package com.weldetro.smartset.device.data_holders

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class BaseDataHolder<T> {

    private val liveData = MutableLiveData<T>()

    /**
     * Returns null both before any update and after clearLiveData, so callers must handle null.
     */
    fun getCurrentValue() = liveData.value

    /**
     * Setting value directly means this must be called on the main thread.
     */
    fun updateLiveData(data: T?) {
        liveData.value = data
    }

    fun clearLiveData() {
        liveData.value = null
    }

    fun subscribeToLiveData(observer: Observer<T>) {
        // observeForever ignores lifecycle, so every subscriber must later call
        // unsubscribeFromLiveData or it stays registered.
        liveData.observeForever(observer)
    }

    fun unsubscribeFromLiveData(observer: Observer<T>) {
        liveData.removeObserver(observer)
    }

    protected fun getLiveData() = liveData

}
