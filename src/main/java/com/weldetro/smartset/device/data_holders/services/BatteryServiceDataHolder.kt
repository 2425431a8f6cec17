/*
 * A BaseDataHolder that keeps the latest BatteryStatus.Status, so observers are notified when it
 * changes.
 */
package com.weldetro.smartset.device.data_holders.services

import com.weldetro.bluetooth.packet.messeges.services.BatteryStatus
import com.weldetro.smartset.device.data_holders.BaseDataHolder

class BatteryServiceDataHolder : BaseDataHolder<BatteryStatus.Status>()
