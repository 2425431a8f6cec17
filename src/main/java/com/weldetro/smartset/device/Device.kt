/*
 * A process-wide singleton owns the BluetoothHeadset handler, registers itself as the listener for
 * each headset event type, and forwards every callback payload into a matching data holder through
 * updateLiveData, so screens observe the holders instead of the headset. initDevice has to run
 * first: it creates the handler on first use, starts Bluetooth, starts the service when not
 * connected, and registers the listeners. Until then the handler is null, so sendMessage sends
 * nothing and isDeviceConnected reports false. Bytes go out either directly through sendMessage or
 * as queued operations through DeviceQueueHandler. The config check methods at the end read the
 * latest settings snapshot held by headsetConfigParamsDataHolder.
 */
package com.weldetro.smartset.device

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.weldetro.bluetooth.BluetoothHeadset
import com.weldetro.bluetooth.listeners.BatteryStatusListener
import com.weldetro.bluetooth.listeners.BluetoothConnectionListener
import com.weldetro.bluetooth.listeners.ConnectedChannelsListener
import com.weldetro.bluetooth.listeners.DMCPrivateChatListener
import com.weldetro.bluetooth.listeners.DisconnectStatusListenner
import com.weldetro.bluetooth.listeners.FMSharingListener
import com.weldetro.bluetooth.listeners.GroupNotificationListener
import com.weldetro.bluetooth.listeners.GroupingRecordListener
import com.weldetro.bluetooth.listeners.OnRangeRidersListener
import com.weldetro.bluetooth.listeners.ServiceStateListener
import com.weldetro.bluetooth.listeners.SetRiderListener
import com.weldetro.bluetooth.listeners.SettingsResponse
import com.weldetro.bluetooth.listeners.VersionCheckerListener
import com.weldetro.bluetooth.packet.CAIPProtocol
import com.weldetro.bluetooth.packet.messeges.services.BatteryStatus
import com.weldetro.bluetooth.packet.messeges.services.DMCPrivateChatService
import com.weldetro.bluetooth.packet.messeges.services.DisconnectService
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService
import com.weldetro.bluetooth.packet.messeges.services.modules.SharingStatus
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.services.DMCGroupService
import com.weldetro.smartset.device.data_holders.services.BatteryServiceDataHolder
import com.weldetro.smartset.device.data_holders.services.ConnectedChannelsDataHolder
import com.weldetro.smartset.device.data_holders.services.DisconnectServiceDataHolder
import com.weldetro.smartset.device.data_holders.services.FMSharingServiceDataHolder
import com.weldetro.smartset.device.data_holders.services.GroupStateNotificationDataHolder
import com.weldetro.smartset.device.data_holders.services.GroupingRecordDataHolder
import com.weldetro.smartset.device.data_holders.services.OnDmcPrivateChatDataHolder
import com.weldetro.smartset.device.data_holders.services.OnRangeTopologyDataHolder
import com.weldetro.smartset.device.data_holders.services.ServiceStateDataHolder
import com.weldetro.smartset.device.data_holders.services.SetRiderDataHolder
import com.weldetro.smartset.device.data_holders.settings.DeviceNameDataHolder
import com.weldetro.smartset.device.data_holders.settings.SettingsDataHolder
import com.weldetro.smartset.device.data_holders.settings.VersionCheckerDataHolder
import com.weldetro.smartset.mvp.intercom.database.DatabaseManager
import com.weldetro.smartset.mvp.intercom.database.IntercomGroupModel
import com.weldetro.smartset.utils.analytics.AnalyticsService

object Device: SettingsResponse, BluetoothConnectionListener, ServiceStateListener, VersionCheckerListener, GroupingRecordListener,
    GroupNotificationListener, SetRiderListener, OnRangeRidersListener, DMCPrivateChatListener, ConnectedChannelsListener,
    DisconnectStatusListenner, BatteryStatusListener, FMSharingListener
{

    // Null until initDevice creates it; every use goes through safe calls, so calls made before
    // then are skipped without error.
    var caipHeadsetHandler: BluetoothHeadset? = null

    // Each holder below caches the latest payload of one headset callback; the overrides further
    // down write into them and the UI observes them.
    val headsetConfigParamsDataHolder = SettingsDataHolder()
    val deviceNameDataHolder = DeviceNameDataHolder()
    val versionCheckerDataHolder = VersionCheckerDataHolder()
    val serviceStateDataHolder = ServiceStateDataHolder()
    val groupingRecordDataHolder = GroupingRecordDataHolder()
    val groupStateNotificationHolder = GroupStateNotificationDataHolder()
    val setRiderDataHolder = SetRiderDataHolder()
    val onRangeTopologyServiceDataHolder = OnRangeTopologyDataHolder()
    val dmcPrivateChatDataHolder = OnDmcPrivateChatDataHolder()
    val connectedChannelsDataHolder = ConnectedChannelsDataHolder()
    val disconnectServiceDataHolder = DisconnectServiceDataHolder()
    val batteryStatusDataHolder = BatteryServiceDataHolder()
    val fmSharingServiceDataHolder = FMSharingServiceDataHolder()

    // Replaced with a new instance, built from the given context, on each initDevice call.
    var analyticsService: AnalyticsService? = null



    // Fetched once when the object initializes; if it is null, the group subscribe, unsubscribe
    // and list methods do nothing or return null.
    val groupsListLiveData: LiveData<List<IntercomGroupModel>>? = DatabaseManager.getGroups()

    // Shared group service instance, which initDevice hands a context to.
    val dmcGroupService = DMCGroupService.instance

    // Can be called again: the handler is created once and reused, but initDeviceListeners and the
    // service and analytics setup run again on every call.
    fun initDevice(context: Context) {
        if (caipHeadsetHandler == null) {
            caipHeadsetHandler =
                BluetoothHeadset(2)
        }

        caipHeadsetHandler?.startBluetooth(context)

        // Starts the service only when the handler reports it is not already connected, so
        // re-initialising while connected does not start it again.
        if (caipHeadsetHandler?.isConnected == false) {
            caipHeadsetHandler?.startService()
        }

        initDeviceListeners()
        dmcGroupService.initView(context)
        analyticsService = AnalyticsService(context)
    }

    // Stops Bluetooth but keeps the handler and its registered listeners, so a later initDevice
    // reuses the same handler.
    fun stopConnecting() {
        caipHeadsetHandler?.stopBluetooth()
    }


    // Relies on the handler existing; if it were null every registration would be skipped and no
    // holder would ever update.
    private fun initDeviceListeners() {

        caipHeadsetHandler?.addSettingsResponseListener(this)

        caipHeadsetHandler?.addServiceStateListeners(this)

        caipHeadsetHandler?.addBluetoothConnectionListener(this)

        caipHeadsetHandler?.addVersionCheckerListener(this)

        caipHeadsetHandler?.addGroupingRecordListener(this)
        caipHeadsetHandler?.addGroupNotificationListener(this)
        caipHeadsetHandler?.addOnRangeRidersListeners(this)
        caipHeadsetHandler?.addDmcPrivateChatListener(this)
        caipHeadsetHandler?.addConnectedChannelsListener(this)
        caipHeadsetHandler?.addDisconnectStatusListener(this)
        caipHeadsetHandler?.addBatteryStatusListener(this)
        caipHeadsetHandler?.addFMSharingChangedListener(this)
        caipHeadsetHandler?.setSetRiderListener(this)
    }

    // Sends the protocol's prepared bytes right away, outside the operation queue; nothing is sent
    // if the handler was never created.
    fun sendMessage(protocol: CAIPProtocol) {
        caipHeadsetHandler?.send(protocol.byteArrayToSend)
    }

    // Hands the operation to the shared queue, which runs on a single-thread executor.
    fun putOperationInQueue(operation: Operation){
        DeviceQueueHandler.putOperationInQueue(operation)
    }

    // Compares with true so a missing handler counts as disconnected.
    fun isDeviceConnected() = caipHeadsetHandler?.isConnected == true




    //------ SettingsResponse
    override fun onSuccessSettings(response: HeadsetConfigsHelper?) {
        // Stores the parsed settings snapshot that the config check methods at the bottom read.
        headsetConfigParamsDataHolder.updateLiveData(response)
    }

    // Settings errors are dropped; the previous settings snapshot stays in place.
    override fun onError(e: Exception?) {}



    // Stores the latest FM sharing status, null included.
    override fun onFmSharingServiceStatusChanged(status: SharingStatus?) {
        fmSharingServiceDataHolder.updateLiveData(status)
    }

    //----------- BatteryStatusListener
    override fun onBatteryStatusChange(status: BatteryStatus.Status?) {
        batteryStatusDataHolder.updateLiveData(status)
    }

    //----------- DisconnectStatusListenner
    override fun onDisconnectStatusListenner(status: DisconnectService.DisconnectStatus?) {
        disconnectServiceDataHolder.updateLiveData(status)
    }

    //--------- VersionCheckerListener
    override fun onDeviceStatusSeted(status: VersionChecker.DeviceStatus?) {
        versionCheckerDataHolder.updateLiveData(status)
    }

    //------- BluetoothConnectionListener
    override fun onDeviceConnecting() { }

    // Connection progress and disconnect callbacks do nothing here; of this listener's callbacks
    // only the name update is stored.
    override fun onDeviceDisconnected() { }

    override fun onNameUpdateListener(name: String?) {
        deviceNameDataHolder.updateLiveData(name)
    }

    //--------- GroupNotificationListener
    override fun onGroupNotificationChange(type: GroupingRecord.GroupNotificationType?) {
        groupStateNotificationHolder.updateLiveData(type)
    }

    //-------- GroupingRecordListener
    override fun onGroupingRecordListenerConnected(record: GroupingRecord?) {
        groupingRecordDataHolder.updateLiveData(record)
    }

    //----------- ServiceStateListener
    override fun onServiceStateChanged(state: HeadsetStateHelper?) {
        serviceStateDataHolder.updateLiveData(state)
    }

    //---------- ConnectedChannelsListener
    override fun onChannelConnected(type: O2OConnectivityService?) {
        // Only the channel of the connectivity service is kept; a null service stores null.
        connectedChannelsDataHolder.updateLiveData(type?.channel)
    }

    //---------- DMCPrivateChatListener
    override fun onPrivateChatServiceChange(service: DMCPrivateChatService?) {
        dmcPrivateChatDataHolder.updateLiveData(service)
    }

    //-------- OnRangeRidersListener
    override fun onRangeRidersId(ridersOnRange: List<Int>?) {
        onRangeTopologyServiceDataHolder.updateLiveData(ridersOnRange)
    }
    //--------- SetRiderListener
    override fun onRiderSetted(data: ByteArray?) {
        setRiderDataHolder.updateLiveData(data)
    }

    // Reads channel types straight from the handler's message handler, not from
    // connectedChannelsDataHolder; null when the handler or its message handler is missing.
    fun getConnectedChannelsTypes() =
        caipHeadsetHandler?.serviceMessagesHandler?.connectedChannelsTypes



    //------ GroupListListeners
    fun subscribeToGroupListUpdates(observer: Observer<in List<IntercomGroupModel>>) {
        // observeForever ignores lifecycles, so each observer stays registered until
        // unsubscribeFromGroupListUpdates removes it.
        groupsListLiveData?.observeForever(observer)
    }

    fun unsubscribeFromGroupListUpdates(observer: Observer<in List<IntercomGroupModel>>) {
        groupsListLiveData?.removeObserver(observer)
    }

    // Returns the latest loaded list, or null when nothing has loaded yet or there is no LiveData.
    fun getListOfGroups() = groupsListLiveData?.value



    //------setting configs check methods


    fun isAsrConfigSupport(): Boolean {
        // Supported means speechless mode is active and an ASR config exists at all, enabled or
        // not; for example, active mode with a disabled ASR config gives true here but false from
        // isAsrConfigEnabled.
        val cfp = headsetConfigParamsDataHolder.currentValue?.ppfConfig?.isSpeechlesActive == true
        val asr= headsetConfigParamsDataHolder.currentValue?.cfpSpeechlessASRActiveConfig != null
        return cfp && asr
    }

    // Requires speechless mode to be active and the ASR config to be enabled; a missing snapshot
    // or config gives false.
    fun isAsrConfigEnabled(): Boolean{
        val cfp= headsetConfigParamsDataHolder.currentValue?.ppfConfig?.isSpeechlesActive == true
        val asr= headsetConfigParamsDataHolder.currentValue?.cfpSpeechlessASRActiveConfig?.isEnabled == true
        return cfp && asr
    }

    // Chooses which config decides: ASR when speechless mode is active, otherwise VOX activity.
    // For example, speechless off with VOX enabled gives true whatever ASR says; speechless on
    // with no ASR config leaves early through the elvis return with false.
    fun isVoiceControlEnabled(): Boolean {
        val cfpEnabled = when{
            headsetConfigParamsDataHolder.currentValue?.ppfConfig?.isSpeechlesActive == true -> {
                headsetConfigParamsDataHolder.currentValue?.cfpSpeechlessASRActiveConfig?.isEnabled ?: return false
            }

            else -> headsetConfigParamsDataHolder.currentValue?.voxActivityConfig?.isEnabled ?: return false
        }
        return cfpEnabled

    }



}
