/*
 * A BaseDataHolder whose value is a ByteArray, delivered to observers on each update.
 */
package com.weldetro.smartset.device.data_holders.services

import com.weldetro.smartset.device.data_holders.BaseDataHolder

class SetRiderDataHolder : BaseDataHolder<ByteArray>()
