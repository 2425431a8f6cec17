/*
 * A BaseDataHolder for a list of Int values, always observed as one whole list.
 */
package com.weldetro.smartset.device.data_holders.services

import com.weldetro.smartset.device.data_holders.BaseDataHolder

class OnRangeTopologyDataHolder : BaseDataHolder<List<Int>>()
