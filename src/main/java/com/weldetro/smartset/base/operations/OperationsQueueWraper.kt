/*
 * Schedules each Operation on the supplied executor 500 ms after submission and hands the
 * resulting future back to the operation, so it can cancel itself once it finishes.
 */
package com.weldetro.smartset.base.operations

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class OperationsQueueWraper(private val executorService: ScheduledThreadPoolExecutor) {
    private val EXECUTOR_SERVICE_DELAY = 500L

    init {
        // Cancelled operations leave the executor queue at once instead of waiting for their
        // delay.
        executorService.removeOnCancelPolicy = true
    }

    fun putOperation(operation: Operation) {
        val future = executorService.schedule(operation, EXECUTOR_SERVICE_DELAY, TimeUnit.MILLISECONDS)
        operation.setOperatioFuture(future)
    }

    fun shutdownExecutor() {
        // shutdownNow interrupts running operations, which wakes them from their wait.
        if (!executorService.isShutdown) executorService.shutdownNow()
    }
}
