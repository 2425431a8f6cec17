/*
 * Holds one application-wide operations queue, backed by a single-thread scheduled executor, that
 * device operations are submitted to; cancelling shuts that executor down.
 */
package com.weldetro.smartset.device

import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationsQueueWraper

import java.util.concurrent.ScheduledThreadPoolExecutor

object DeviceQueueHandler {

    private val operationsQueueWrapper =
        OperationsQueueWraper(
            ScheduledThreadPoolExecutor(1)
        )

    fun putOperationInQueue(operation: Operation) {
        operationsQueueWrapper.putOperation(operation)
    }

    fun cancelQueue(){
        operationsQueueWrapper.shutdownExecutor()
    }

}
