/*
 * Keeps the active intercom group screen in step with the headset's live data, and turns user
 * actions into operations queued on Device. subscribeToUpdates registers six observers on Device
 * data holders. Together they push mute, bridge, private-chat, member-list and group-capacity
 * state to the view. Mute, private chat, pairing, bridge and unicast-member changes are not run
 * directly; they are put in Device's operation queue. Group names are read and renamed through
 * DatabaseManager on a background thread, and the result is posted back on the main dispatcher.
 * unsubscribeFromUpdates removes the same observer instances, so the two must be kept in step when
 * an observer is added.
 */
package com.weldetro.smartset.mvp.intercom.groups.active_group

import android.content.Context

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.Channel
import com.weldetro.bluetooth.packet.messeges.services.DMCPrivateChatService
import com.weldetro.bluetooth.packet.messeges.services.GroupRole
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.services.Rider
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCRecord
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.mvp.intercom.database.DatabaseManager
import com.weldetro.smartset.mvp.quick_access.intercom.MuteState
import com.weldetro.smartset.mvp.quick_access.intercom.UnicastButtonState
import com.weldetro.smartset.operations.bluetooth.PairChannelOperation
import com.weldetro.smartset.operations.dmc.DMCBridgeToggleOperation
import com.weldetro.smartset.operations.dmc.DMCMuteGroupToggleOperation
import com.weldetro.smartset.operations.dmc.DMCUnicastOperation
import com.weldetro.smartset.operations.dmc.SetUnicastMemberOperation
import com.weldetro.smartset.operations.dmc.pairing.DMCPairOperation
import com.weldetro.smartset.utils.DMCUtils
import com.weldetro.smartset.utils.DeviceGroupUtils
import com.weldetro.smartset.utils.DeviceTopologyUtils
import com.weldetro.smartset.utils.SharedPreferenceUtils
import com.dalvivik.proconnect.operations.intercom.pairing.DMCPairType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.jetbrains.anko.doAsync

class  IntercomActiveGroupPresenter  : BasePresenter<IActiveGroupView>() {

    companion object {
        /**
         * Threshold for a full group, and the limit below which a rider's own maxGroupMembers is
         * reported as the group's capacity.
         */
        const val MAX_POSSIBLE_RIDERS = 15
        fun createPresenter(): IntercomActiveGroupPresenter {
            return IntercomActiveGroupPresenter()
        }
    }

    var currentGroupName: String? = null
    /**
     * Set once the first rider has been picked as unicast member automatically. It is never reset
     * here, so that pick happens at most once per presenter instance.
     */
    private var isPrivateChatSettedForAFirstTime = false

    /**
     * The bridge button is recomputed too, because bridge state is read from
     * Device.caipHeadsetHandler rather than from the emitted value.
     */
    private val stateObserver = Observer<HeadsetStateHelper> {
        updateMuteButtonState(it?.dmcRecord?.state)
        updateBridgeButtonState();
    }

    private val connectedChannelsObserver = Observer<Channel> {
        updateBridgeButtonState();
    }

    private val headsetConfigsObserver = androidx.lifecycle.Observer<HeadsetConfigsHelper> {
        view?.updateUiWhenBluetoothModeNotSupported(isDeviceSupportBluetoothMode());
    }

    /**
     * Only MUTE maps to ACTIVE; a null state or any other state falls through to NOT_ACTIVE.
     */
    private fun updateMuteButtonState(state: DMCRecord.State?) {
        if (state != null) {
            when (state) {
                DMCRecord.State.MUTE -> {
                    view?.updateMuteButtonState(MuteState.ACTIVE)
                    return
                }
            }
        }
        view?.updateMuteButtonState(MuteState.NOT_ACTIVE)
    }

    /**
     * Active is checked before enabled, so a bridge that is both shows STARTED; neither gives
     * DISABLE.
     */
    private fun updateBridgeButtonState() {
        val caipHeadsetHandler = Device.caipHeadsetHandler
        if (DMCUtils.isBridgeActive(caipHeadsetHandler)) {
            view?.updateBridgeChatButtonState(UnicastButtonState.STARTED)
        } else if (DMCUtils.isBridgeEnabled(caipHeadsetHandler)) {
            view?.updateBridgeChatButtonState(UnicastButtonState.DEFAULT)
        } else {
            view?.updateBridgeChatButtonState(UnicastButtonState.DISABLE)
        }
    }

    fun toggleMuteGroup() {
        // Passes the current dmcRecord state, or null before any state has arrived.
        Device.putOperationInQueue(DMCMuteGroupToggleOperation(stateServiceValue?.dmcRecord?.state))
    }

    /**
     * This getter and the two below read the holder's currentValue on every access rather than
     * caching it.
     */
    private val currentGroupValue: GroupingRecord?
        get() = Device.groupingRecordDataHolder.currentValue

    private val stateServiceValue: HeadsetStateHelper?
        get() = Device.serviceStateDataHolder.currentValue


    private val currentTopologyValue: List<Int>?
        get() = Device.onRangeTopologyServiceDataHolder.currentValue


    /**
     * A null record is ignored. Otherwise the member list is shown (reordering off for the
     * packtalkSkiFamily), the first unicast rider may be picked, and the stored name is fetched.
     * Unicast and capacity flags are updated last.
     */
    private val currentDMCGroupInfoObserver= Observer<GroupingRecord> {
        if(it!=null) {
            view?.addGroupMembersListToRecyclerView(it, !isDevicePackTalkSKI())
            setUnicastMemberOnStart()
            sendGroupNameFromDBtoUI(it)

            if(it.unicastRider != null){
                view?.onUnicastSetted(it.unicastRider)
                setupUnicastButtonState(it, currentTopologyValue)
            }

            //check for the member with minimal members limitation
            view?.onFullGroupChanged(it.riderListWithMe.size >= MAX_POSSIBLE_RIDERS)
            // find returns only the first rider below 15, so only that rider's limit is reported.
            // Example: 6 riders, one supporting 4: capacity 4 is sent and the full flag becomes
            // true, after the call above sent false.
            var memberWithMinimalGroupSupport = it.riderListWithMe.find { it.capabilities.maxGroupMembers < MAX_POSSIBLE_RIDERS }
            memberWithMinimalGroupSupport?.let { rider ->
                view?.onGroupCapacityChanged(rider.capabilities.maxGroupMembers)
                if(it.riderListWithMe.size >= rider.capabilities.maxGroupMembers){
                    view?.onFullGroupChanged(true)
                }
            }
        }
    }

    /**
     * If the record or its header is null, Kotlin's nullable toString yields the text "null", and
     * that is used as the lookup key.
     */
    private fun sendGroupNameFromDBtoUI(currentGroip: GroupingRecord?) {
        doAsync {
            currentGroupName = DatabaseManager.getGroup(currentGroip?.groupHeader?.name.toString())?.groupName
            GlobalScope.launch(Dispatchers.Main) {
                view?.updateUiWithGroupName(currentGroupName);
            }
        }
    }

    /**
     * Out of range always gives DISABLE, whatever the chat state; otherwise STARTED or DEFAULT
     * follows DMCUtils.isPrivateChatActive.
     */
    private fun setupUnicastButtonState(groupInfo: GroupingRecord?, onRangeList: List<Int>?){
        if(!DeviceTopologyUtils.checkIfUnicastMemberIsOnRange(onRangeList, groupInfo)){
            view?.updatePrivateChatButtonState(UnicastButtonState.DISABLE)
            return
        }
        if(DMCUtils.isPrivateChatActive()){
            view?.updatePrivateChatButtonState(UnicastButtonState.STARTED)
        } else{
            if(!DMCUtils.isPrivateChatActive()){
                view?.updatePrivateChatButtonState(UnicastButtonState.DEFAULT)
            }
        }
    }

    /**
     * As in sendGroupNameFromDBtoUI, the view update is posted back to the main dispatcher; if no
     * stored group matches, currentGroupName becomes null.
     */
    fun saveNewGroupName(name: String) {
        doAsync {
            // The lookup uses the group currently held by Device, not the name passed in; when
            // nothing matches, the upsert is skipped.
            var group = DatabaseManager.getGroup(currentGroupValue?.groupHeader?.name.toString())
            group?.groupName = name
            group?.let { DatabaseManager.upsertGroup(it) }
            currentGroupName = group?.groupName
            GlobalScope.launch(Dispatchers.Main) {
                view?.updateUiWithGroupName(currentGroupName)
            }
        }
    }

    fun togglePrivateChat() {
        // The same toggle operation is queued to both start and stop a private chat; its callback
        // ignores the outcome.
        Device.putOperationInQueue(DMCUnicastOperation(UnicastStartOperationCallback()))
    }

    fun pairMaster() {
        Device.putOperationInQueue(
            DMCPairOperation(
                DMCPairType.MASTER
            )
        )
    }

    fun pairBridge(isCardoUnit: Boolean, context: Context) {
        // Looks up whatever connection is on channel A before pairing that channel. If one exists,
        // its address is stored in shared preferences; if none exists, nothing is stored.
        var lastPairedRiderAddress = Device.caipHeadsetHandler?.serviceMessagesHandler?.connectedChannels?.find { it.channel === Channel.A }
        lastPairedRiderAddress?.let {
            context.let  { it1 ->  SharedPreferenceUtils.putLastRiderBluetoothAddress(context, it.bdAddress)}
        }
        Device.putOperationInQueue(PairChannelOperation(Channel.A, isCardoUnit))
    }

    /**
     * Only failure reaches the view; success relies on the observers to refresh the bridge button.
     */
    fun toggleBridge() {
        Device.putOperationInQueue(
            DMCBridgeToggleOperation(
                Device.caipHeadsetHandler, object : OperationCallback {
                    override fun onSuccess() {

                    }

                    override fun onError() {
                        view?.onUnsuccessufulBridge()
                    }
                })
        )
    }

    private fun setUnicastMemberOnStart() {
        // Auto-pick needs all of these: a group exists, no unicast rider is set yet, riders are
        // present, no earlier pick, and a device outside the packtalkSkiFamily. The first entry of
        // riderList is then chosen.
        if(currentGroupValue?.isNoGroupAvailable == false && currentGroupValue?.unicastRider == null && currentGroupValue?.riderList?.isNotEmpty() == true) {
            if(currentGroupValue?.riderList!=null && !isPrivateChatSettedForAFirstTime && !isDevicePackTalkSKI()){
                val unicastRider = currentGroupValue?.riderList!![0]
                setUnicastMember(unicastRider)
                isPrivateChatSettedForAFirstTime = true
            }
        }
    }

    fun setUnicastMember(groupMember: Rider?) {
        // An active private chat is toggled off first, so the stop is queued ahead of the member
        // change.
        if (DMCUtils.isPrivateChatActive()) {
            togglePrivateChat()
        }
        // The change is queued only when the member differs from the current unicast rider; the
        // result is ignored.
        if (groupMember != currentGroupValue?.unicastRider) {
            Device.putOperationInQueue(
                SetUnicastMemberOperation(
                    groupMember,
                    object : OperationCallback {
                        override fun onSuccess() {}
                        override fun onError() {}
                    })
            )
        }
    }

    fun isDeviceSupportBluetoothMode() : Boolean{
        // False while no headset config has arrived.
        return Device.headsetConfigParamsDataHolder.currentValue?.ppfConfig?.hasBluetoothSupport() ?: false
    }

    private fun isDevicePackTalkSKI() : Boolean{
        // Unlike isSkiDevice, a null device type is passed straight to contains.
        return VersionChecker.packtalkSkiFamily.contains( Device.headsetConfigParamsDataHolder.currentValue?.hsTypeConfig?.deviceType)
    }

    /**
     * True only when bluetooth mode is unsupported and the grouping role is MEMBER.
     */
    fun isDeviceIsMemberWithoutBluetoothMode(): Boolean {
        if (!isDeviceSupportBluetoothMode()) {
            return Device.groupingRecordDataHolder.currentValue?.gropeRole == GroupRole.MEMBER
        }
        return false
    }

    /**
     * When the chosen member is already the unicast rider and a chat is active, this queues a stop
     * and then a start, restarting the chat.
     */
    fun setUnicastAndStart(groupMember: Rider?) {
        setUnicastMember(groupMember)
        togglePrivateChat()
    }


    /**
     * Same result as isDevicePackTalkSKI, but returns false before the lookup when the device type
     * is null.
     */
    val isSkiDevice : Boolean
        get() {
            val headsetConfigParams = Device.headsetConfigParamsDataHolder.currentValue
            if(headsetConfigParams?.hsTypeConfig?.deviceType != null){
                if(VersionChecker.packtalkSkiFamily.contains(headsetConfigParams.hsTypeConfig.deviceType)){
                    return  true
                }
            }
            return false
        }

    /**
     * Shows the rider from the private-chat service, then recomputes the button from the held
     * group and topology.
     */
    private val unicastStateObserver = Observer<DMCPrivateChatService> {
        view?.onUnicastSetted(it?.privateChatRider)
        setupUnicastButtonState(currentGroupValue, currentTopologyValue)
    }

    /**
     * The list comes from the on-range topology holder. With no active group, the view is left
     * untouched.
     */
    private val groupTopologyObserver = Observer<List<Int>> {
        val groupInfo = currentGroupValue

        if (DeviceGroupUtils.isNoActiveGroupAvailable()) {
            return@Observer
        }
        view?.addGroupMembersListToRecyclerView(groupInfo, !isDevicePackTalkSKI())

        // More than one entry enables the private chat button. With a unicast rider set, the
        // button follows the range check; without one, it shows DEFAULT. One or no entries gives
        // DISABLE.
        if (it.size > 1) {
            if(groupInfo?.unicastRider != null) {
                setupUnicastButtonState(groupInfo,it);
            } else {
                view?.updatePrivateChatButtonState(UnicastButtonState.DEFAULT)
            }
        } else {
            view?.updatePrivateChatButtonState(UnicastButtonState.DISABLE)
        }
    }

    /**
     * Each observer is a field, so the same instance can later be passed to
     * unsubscribeFromUpdates.
     */
    override fun subscribeToUpdates() {
        Device.serviceStateDataHolder.subscribeToLiveData(stateObserver)
        Device.headsetConfigParamsDataHolder.subscribeToLiveData(headsetConfigsObserver)
        Device.dmcPrivateChatDataHolder.subscribeToLiveData(unicastStateObserver)
        Device.onRangeTopologyServiceDataHolder.subscribeToLiveData(groupTopologyObserver)
        Device.groupingRecordDataHolder.subscribeToLiveData(currentDMCGroupInfoObserver)
        Device.connectedChannelsDataHolder.subscribeToLiveData(connectedChannelsObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.serviceStateDataHolder.unsubscribeFromLiveData(stateObserver)
        Device.headsetConfigParamsDataHolder.unsubscribeFromLiveData(headsetConfigsObserver)
        Device.onRangeTopologyServiceDataHolder.unsubscribeFromLiveData(groupTopologyObserver)
        Device.dmcPrivateChatDataHolder.unsubscribeFromLiveData(unicastStateObserver)
        Device.groupingRecordDataHolder.unsubscribeFromLiveData(currentDMCGroupInfoObserver)
        Device.connectedChannelsDataHolder.unsubscribeFromLiveData(connectedChannelsObserver)
    }

    /**
     * Outcome of the toggle is ignored; button state comes from the private-chat observer instead.
     */
    inner class UnicastStartOperationCallback : OperationCallback {
        override fun onSuccess() {

        }

        override fun onError() {

        }
    }

    /**
     * Both methods are empty, so success and failure are ignored alike.
     */
    inner class UnicastStopOperationCallback : OperationCallback {
        override fun onSuccess() {

        }

        override fun onError() {

        }
    }
}
