/*
 * A BaseDataHolder that stores a whole GroupingRecord as its latest value for observers.
 */
package com.weldetro.smartset.device.data_holders.services

import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.smartset.device.data_holders.BaseDataHolder

class GroupingRecordDataHolder : BaseDataHolder<GroupingRecord>()
