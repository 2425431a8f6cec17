/*
 * Abstract unit of device work that subscribes to live data on the main looper, sends an optional
 * packet, then blocks its executor thread until a subclass reports success or error, or a 5-second
 * timer reports error. Either outcome cancels the timer, wakes the blocked thread, cancels the
 * scheduled future if one was set, and unsubscribes on the main looper. The scheduler should pass
 * the future to setOperatioFuture so the outcome can cancel it.
 */
package com.weldetro.smartset.base.operations

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.weldetro.bluetooth.packet.CAIPProtocol
import com.weldetro.smartset.device.Device

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ScheduledFuture

abstract class Operation(private val callback: OperationCallback?) : Runnable {
    private val timeout = 5000L
    /**
     * A cancelled java.util.Timer cannot schedule again, so each instance can only be run once.
     */
    private val timeoutTimer: Timer = Timer()
    private val lock = Object()
    private lateinit var operationFuture: ScheduledFuture<*>


    abstract fun getPacketToSend(): CAIPProtocol?
    abstract fun subscribeToLiveDataUpdates()
    abstract fun unsubscribeFromLiveDataUpdates()

    override fun run() {
        runOnMainLooper { subscribeToLiveDataUpdates() }
        sendCommand()
        startTimer()
        // Blocks the executor thread until the operation succeeds, fails or times out
        synchronized(lock) {
            try {
                lock.wait()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    fun setOperatioFuture(scheduledFuture: ScheduledFuture<*>) {
        this.operationFuture = scheduledFuture
    }

    /**
     * The callback runs on the calling thread here, whereas onOperationError posts it to the main
     * looper.
     */
    protected fun onOperationSuccess() {
        synchronized(lock) {
            callback?.onSuccess()
            timeoutTimer.cancel()
            lock.notifyAll()
            cancelFutureTask()
            runOnMainLooper { unsubscribeFromLiveDataUpdates() }
            Log.d(javaClass.simpleName, "Operation success. Unsubscribed")
        }
    }

    protected fun onOperationError() {
        synchronized(lock) {
            runOnMainLooper { callback?.onError() }
            timeoutTimer.cancel()
            lock.notifyAll()
            cancelFutureTask()
            runOnMainLooper { unsubscribeFromLiveDataUpdates() }
            Log.d(javaClass.simpleName, "Operation error. Unsubscribed")
        }
    }

    private fun startTimer() {
        timeoutTimer.schedule(object : TimerTask() {
            override fun run() {
                onOperationError()
            }
        }, timeout)
    }

    private fun sendCommand() {
        getPacketToSend()?.let { Device.sendMessage(it) }
    }

    private fun runOnMainLooper(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post { action() }
    }

    private fun cancelFutureTask() {
        // Guards the lateinit field, which is unset if the operation was never scheduled through
        // setOperatioFuture.
        if (!this::operationFuture.isInitialized) return
        // cancel(true) may interrupt the executor thread still inside run, and the catch there
        // absorbs that interrupt.
        if (!operationFuture.isDone) operationFuture.cancel(true)
    }
}
