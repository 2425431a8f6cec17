/*
 * A BaseDataHolder for VersionChecker.DeviceStatus values, pushed by updateLiveData and delivered
 * to subscribed observers.
 */
package com.weldetro.smartset.device.data_holders.settings

import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.smartset.device.data_holders.BaseDataHolder

class VersionCheckerDataHolder : BaseDataHolder<VersionChecker.DeviceStatus>()
