/*
 * A BaseDataHolder for DisconnectService.DisconnectStatus, so subscribers get each status from
 * updateLiveData, or null after clearLiveData.
 */
package com.weldetro.smartset.device.data_holders.services

import com.weldetro.bluetooth.packet.messeges.services.DisconnectService
import com.weldetro.smartset.device.data_holders.BaseDataHolder

class DisconnectServiceDataHolder : BaseDataHolder<DisconnectService.DisconnectStatus>()
