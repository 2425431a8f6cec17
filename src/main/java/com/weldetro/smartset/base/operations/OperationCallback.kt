/*
 * Listener that an Operation notifies with its success or error outcome.
 */
package com.weldetro.smartset.base.operations

interface OperationCallback {
    fun onSuccess()
    fun onError()
}
