/*
 * A BaseDataHolder for a String value, read through currentValue and observed through the base
 * class.
 */
package com.weldetro.smartset.device.data_holders.settings

import com.weldetro.smartset.device.data_holders.BaseDataHolder

class DeviceNameDataHolder : BaseDataHolder<String>()
