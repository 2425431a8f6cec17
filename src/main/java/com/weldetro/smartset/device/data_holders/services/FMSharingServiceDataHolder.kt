/*
 * A BaseDataHolder that keeps the latest SharingStatus for observers, where null means it was
 * cleared or never set.
 */
package com.weldetro.smartset.device.data_holders.services

import com.weldetro.bluetooth.packet.messeges.services.modules.SharingStatus
import com.weldetro.smartset.device.data_holders.BaseDataHolder

class FMSharingServiceDataHolder : BaseDataHolder<SharingStatus>()
