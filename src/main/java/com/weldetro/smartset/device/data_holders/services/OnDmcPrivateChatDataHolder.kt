/*
 * A BaseDataHolder whose value is a DMCPrivateChatService, delivered to observers on each update.
 */
package com.weldetro.smartset.device.data_holders.services

import com.weldetro.bluetooth.packet.messeges.services.DMCPrivateChatService
import com.weldetro.smartset.device.data_holders.BaseDataHolder

class OnDmcPrivateChatDataHolder : BaseDataHolder<DMCPrivateChatService>()
