/*
 * A BaseDataHolder that keeps the latest HeadsetConfigsHelper for observers; it is null until
 * first set and again after clearing.
 */
package com.weldetro.smartset.device.data_holders.settings

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.smartset.device.data_holders.BaseDataHolder

class SettingsDataHolder : BaseDataHolder<HeadsetConfigsHelper>()
