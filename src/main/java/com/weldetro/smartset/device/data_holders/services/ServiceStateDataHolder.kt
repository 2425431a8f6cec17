/*
 * A BaseDataHolder that keeps the latest HeadsetStateHelper for observers and for currentValue
 * reads.
 */
package com.weldetro.smartset.device.data_holders.services

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.smartset.device.data_holders.BaseDataHolder

class ServiceStateDataHolder : BaseDataHolder<HeadsetStateHelper>()
