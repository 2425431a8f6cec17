/*
 * A BaseDataHolder whose value is a Channel, pushed and observed through the base class methods.
 */
package com.weldetro.smartset.device.data_holders.services

import com.weldetro.bluetooth.packet.messeges.Channel
import com.weldetro.smartset.device.data_holders.BaseDataHolder

class ConnectedChannelsDataHolder : BaseDataHolder<Channel>()
