/*
 * Bridges the headset's stored configuration and the volume settings screen. While subscribed,
 * each configuration update that has a volumes section becomes an ordered list of rows, limited to
 * the features the headset reports, and is pushed to the view. setNewVolumeLevels goes the other
 * way: it writes the edited levels into the volumes and VCM config objects taken from the current
 * value and queues one operation to send them to the headset. The feature checks read the current
 * stored value on every call.
 */
package com.weldetro.smartset.mvp.settings.volume_levels

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.bluetooth.packet.messeges.settings.configs.VolumesConfig
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.mvp.settings.volume_levels.models.VolumeAnnouncementsModel
import com.weldetro.smartset.mvp.settings.volume_levels.models.VolumeIntercomModel
import com.weldetro.smartset.mvp.settings.volume_levels.models.VolumeModel
import com.weldetro.smartset.operations.settings.SetHeadsetConfigsParamsOperation

class SettingsVolumeLevelsPresenter : BasePresenter<ISettingsVolumeLevelsView>() {

    /**
     * Held as a field so the same instance is passed to subscribe and unsubscribe. Updates without
     * a volumes section are ignored, and a missing VCM section counts as disabled.
     */
    private val headsetConfigParamsObserver: Observer<HeadsetConfigsHelper?> =
        Observer { headsetConfigsHelper: HeadsetConfigsHelper? ->
            val volumesConfig = headsetConfigsHelper?.getVolumesConfig()
            val vcmConfig = headsetConfigsHelper?.getVCMConfig()

            volumesConfig?.let { volumesConfigForHelper ->
                updateVolumeLevels(volumesConfigForHelper, vcmConfig != null && vcmConfig.isEnabled)
            }
        }

    /**
     * Rows are built in a fixed order: phone, music, optional FM, optional intercom,
     * announcements. Intercom appears if Bluetooth or DMC is reported and carries MIX as its
     * background level; a null availability counts as absent. For example, FM and DMC present with
     * Bluetooth absent gives five rows.
     */
    private fun updateVolumeLevels(volumesConfig: VolumesConfig, isVCMConfigEnable: Boolean) {
        val volumeLevels: MutableList<VolumeModel> = ArrayList()
        // Only the first phone and music values are read; on save, the edited level is written to
        // both the first and second fields.
        volumeLevels.add(VolumeModel(volumesConfig.getAG1(), VolumeLevelsItemType.PHONE))
        volumeLevels.add(VolumeModel(volumesConfig.getA2DP1(), VolumeLevelsItemType.MUSIC))

        if (isFmAvailable() == true) {
            volumeLevels.add(VolumeModel(volumesConfig.getFM(), VolumeLevelsItemType.FM_RADIO))
        }

        if (isBluetoothAvailable() == true || isDMCAvailable() == true) {
            volumeLevels.add(
                VolumeIntercomModel(
                    volumesConfig.getIC(),
                    VolumeLevelsItemType.INTERCOM,
                    volumesConfig.getMIX()
                )
            )
        }
        volumeLevels.add(
            VolumeAnnouncementsModel(
                volumesConfig.getStandBy(),
                VolumeLevelsItemType.SYSTEM_ANNOUNCEMENTS,
                isVCMConfigEnable
            )
        )
        // Nothing is delivered while no view is attached.
        view?.updateVolumeLevelsViewState(volumeLevels)
    }

    /**
     * Nothing is sent if there is no current configuration or it lacks a volumes section.
     */
    fun setNewVolumeLevels(list: List<VolumeModel>) {
        val volumesConfig = Device.headsetConfigParamsDataHolder.currentValue?.getVolumesConfig()
        val vcmConfig = Device.headsetConfigParamsDataHolder.currentValue?.getVCMConfig()
        val configs = mutableListOf<HeadsetConfigs>()
        volumesConfig?.let { volumesConfigForParams ->
            list.forEach {
                // INTERCOM and SYSTEM_ANNOUNCEMENTS rows must be the subclass models built in
                // updateVolumeLevels, or the casts below throw. INTERCOM_BG rows write nothing.
                when (it.type) {
                    VolumeLevelsItemType.PHONE -> {
                        volumesConfigForParams.setAG1(it.level)
                        volumesConfigForParams.setAG2(it.level)
                    }

                    VolumeLevelsItemType.MUSIC -> {
                        volumesConfigForParams.setA2DP1(it.level)
                        volumesConfigForParams.setA2DP2(it.level)
                    }

                    VolumeLevelsItemType.INTERCOM -> {
                        val volumeModel = it as VolumeIntercomModel
                        volumesConfigForParams.setIC(volumeModel.level)
                        volumesConfigForParams.setMIX(volumeModel.bgLevel)
                    }

                    VolumeLevelsItemType.FM_RADIO -> {
                        volumesConfigForParams.setFM(it.level)
                    }

                    VolumeLevelsItemType.INTERCOM_BG -> {}
                    VolumeLevelsItemType.SYSTEM_ANNOUNCEMENTS -> {
                        val volumeAnnouncementsModel = it as VolumeAnnouncementsModel

                        volumesConfigForParams.setStandBy(it.level)

                        // The announcements checkbox drives the VCM config, which is added to the
                        // outgoing list only when that section exists.
                        vcmConfig?.setConfig(volumeAnnouncementsModel.isChecked)
                        vcmConfig?.let { newConfig ->
                            configs.add(newConfig)
                        }
                    }
                }
                configs.add(volumesConfigForParams)
            }
            updateConfigs(configs)
        }
    }

    private fun updateConfigs(params: List<HeadsetConfigs>) {
        // The operation is queued only while a stored configuration exists, and it runs later
        // through the device queue rather than here.
        getConfigs()?.let {
            Device.putOperationInQueue(SetHeadsetConfigsParamsOperation(params))
        }
    }

    private fun getConfigs(): HeadsetConfigsHelper? {
        return Device.headsetConfigParamsDataHolder.currentValue
    }

    override fun subscribeToUpdates() {
        Device.headsetConfigParamsDataHolder.subscribeToLiveData(headsetConfigParamsObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.headsetConfigParamsDataHolder.unsubscribeFromLiveData(headsetConfigParamsObserver)
    }

    /**
     * These return null rather than false when no configuration or PPF section is held, so callers
     * comparing with == true or == false treat null as matching neither.
     */
    fun isFmAvailable(): Boolean? {
        return Device.headsetConfigParamsDataHolder.currentValue?.getPPFConfig()?.isHasFM
    }

    fun isBluetoothAvailable(): Boolean? {
        return Device.headsetConfigParamsDataHolder.currentValue?.getPPFConfig()?.hasBluetoothSupport()
    }

    fun isDMCAvailable(): Boolean? {
        return Device.headsetConfigParamsDataHolder.currentValue?.getPPFConfig()?.isHasDMC
    }

    companion object {
        fun createPresenter(): SettingsVolumeLevelsPresenter {
            return SettingsVolumeLevelsPresenter()
        }
    }
}
