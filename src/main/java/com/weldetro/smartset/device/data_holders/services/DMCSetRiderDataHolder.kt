/*
 * A BaseDataHolder for GroupingRecord.GroupNotificationType values;
 * GroupStateNotificationDataHolder holds the same type in a separate LiveData.
 */
package com.weldetro.smartset.device.data_holders.services

import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.smartset.device.data_holders.BaseDataHolder

class DMCSetRiderDataHolder : BaseDataHolder<GroupingRecord.GroupNotificationType>()
