/*
 * A BaseDataHolder for GroupingRecord.GroupNotificationType, kept apart from
 * DMCSetRiderDataHolder, which holds the same type.
 */
package com.weldetro.smartset.device.data_holders.services

import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.smartset.device.data_holders.BaseDataHolder

class GroupStateNotificationDataHolder : BaseDataHolder<GroupingRecord.GroupNotificationType>()
