/*
 * Sends analytics events about a connected headset, both on direct calls from the app and on its
 * own when headset data changes. On construction it subscribes observers to several Device data
 * holders; these record the device type, firmware version and peak group size in fields, then call
 * the matching send method. Every event carries the last recorded device type, so events sent
 * before the first config update carry an empty string. Daily events are sent at most once per
 * calendar day: each is gated by comparing a timestamp saved in SharedPreferences under its own
 * key with today, and the send time is saved afterwards. Two paths wait on the main-thread Handler
 * before reading state: 5 seconds for intercom channels and 2 minutes for group size.
 */
package com.weldetro.smartset.utils.analytics

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.util.Log

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.Channel
import com.weldetro.bluetooth.packet.messeges.services.DisconnectService
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.smartset.R
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.models.Contact

import java.util.Calendar
import java.util.concurrent.TimeUnit

class AnalyticsService(private val context: Context) {
    private val LOG = "AnalyticsService"

    /**
     * The constant's name string is sent as the event value.
     */
    private enum class SpeedDialUpdateValue {
        new_,
        updated,
    }

    /**
     * Maps a 1-based favorite slot to its name; from() returns null for any other position, such
     * as 0 or 4.
     */
    private enum class FavoriteDialType(val index: Int) {
        favorite1(1),
        favorite2(2),
        favorite3(3);
        companion object {
            fun from(value: Int) = FavoriteDialType.values().firstOrNull { it.index == value }
        }
    }

    /**
     * Maps a channel index 0..3 to the name reported for it; from() returns null for any other
     * index.
     */
    private enum class ChannelType(val index: Int) {
        rider_a(0),
        rider_b(1),
        rider_c(2),
        conference(3);
        companion object {
            fun from(value: Int) = ChannelType.values().firstOrNull { it.index == value }
        }
    }

    /**
     * Each key below holds the millis of the last send of one daily event in this preferences
     * file.
     */
    private val PREFS_FILENAME = "com.weldetro.smartset.prefs"
    private val DEVICE_ACTIVE_DAILY_KEY = "device-active-daily-key"
    private val DMC_GROUP_DAILY_KEY = "dmc-group-daily-key"
    private val DMC_GROUP_ACTIVE_DAILY_KEY = "dmc-group-active-daily-key"
    private val IC_DAILY_KEY = "ic-paired-daily-key"

    internal val BLUETOOTH_CHANNELS_DELAY = 5000L
    /**
     * 2 minutes, that is 120000 ms.
     */
    private val DMC_ACTIVE_MEMBERS_DELAY = TimeUnit.MINUTES.toMillis(2)
    /**
     * Set on the first topology update with more than one member and never cleared, so the
     * group-active path is scheduled at most once per instance, even across days.
     */
    private var firstUpdateReceived = false

    private var deviceType: String = ""
    private var firmwareVersion: String = ""
    /**
     * Highest topology size seen so far; it is never lowered.
     */
    private var activeMembers: Int = 0

    /**
     * Read anew on each use, so every daily check and saved timestamp goes by the day it runs on.
     */
    private val currentDate: Calendar get() = Calendar.getInstance()

    /**
     * The device type is only overwritten by a non-null name; a missing version turns into the
     * string "null" through Kotlin's nullable toString.
     */
    private val headsetConfigParamsObserver = Observer<HeadsetConfigsHelper> { it ->
        it?.hsTypeConfig?.deviceType?.name?.let {
            deviceType = it
        }

        firmwareVersion = it?.publicHSVersionConfig?.version.toString()

        sendDeviceActiveDailyEvent()
    }

    /**
     * Reports the group size only when the rider list is non-empty; the once-per-day gate is
     * applied inside the send method.
     */
    private val groupingRecordServiceObserver = Observer<GroupingRecord> {
        it?.getRiderIdsWithMe()?.let {
            val riderIds = it
            val numberOfMembers = riderIds.size

            if (numberOfMembers > 0)
                sendDMCGroupDailyEvent(numberOfMembers)
        }
    }

    /**
     * Each emission schedules its own delayed read; the list read is the current connected channel
     * types, not the emitted value. The send happens only when DMC mode is known to be off; a null
     * config skips it.
     */
    private val bluetoothChannelsServiceObserver = Observer<Channel> {
        // Allow time to set DMC/IC value before proceeding with the event
        Handler().postDelayed({
            Device.caipHeadsetHandler?.serviceMessagesHandler?.connectedChannelsTypes?.let {
                val connectedChannels = it
                if (Device.headsetConfigParamsDataHolder.currentValue?.packTalkToogleConfig?.isDMCModeEnabled == false) {
                    sendIntercomDailyEvent(connectedChannels)
                }
            }
        }, BLUETOOTH_CHANNELS_DELAY)
    }

    /**
     * For example, sizes 1, 3, 2 leave activeMembers at 3, and scheduling starts at the first
     * update where the peak exceeds 1.
     */
    private val topologyServiceObserver = Observer<List<Int>> { topology ->
        topology?.let {
            val currentActiveMembers = it.size

            if (currentActiveMembers > activeMembers) activeMembers = currentActiveMembers
            if (!firstUpdateReceived && activeMembers > 1) sendDMCGroupActiveDailyEvent()
        }
    }

    /**
     * Not gated per day: every state update with an active channel maps to a known index and sends
     * an event.
     */
    private val stateServiceObserver = Observer<HeadsetStateHelper> { state ->
        state?.let {
            if (it.icRecord?.activeChannel != Channel.NONE) {
                ChannelType.from(it.icRecord.activeChannel.getChannelIndex())?.let {
                    val activeChannel = it
                    sendIntercomActiveCallEvent(activeChannel)
                }
            }
        }
    }

    /**
     * Only the conference status sends an event, reported as the conference channel type.
     */
    private val disconnectedService = Observer<DisconnectService.DisconnectStatus> { status ->
        status?.let {
            if (status == DisconnectService.DisconnectStatus.conference) {
                sendIntercomActiveCallEvent(ChannelType.conference)
            }
        }
    }

    /**
     * Observers are registered on construction, so events can fire as soon as the holders emit.
     */
    init {
        Device.headsetConfigParamsDataHolder.subscribeToLiveData(headsetConfigParamsObserver)
        Device.groupingRecordDataHolder.subscribeToLiveData(groupingRecordServiceObserver)
        Device.connectedChannelsDataHolder.subscribeToLiveData(bluetoothChannelsServiceObserver)
        Device.onRangeTopologyServiceDataHolder.subscribeToLiveData(topologyServiceObserver)
        Device.serviceStateDataHolder.subscribeToLiveData(stateServiceObserver)
        Device.disconnectServiceDataHolder.subscribeToLiveData(disconnectedService)
    }

    /**
     * Uses the single key/value form of addEvent rather than a parameter map.
     */
    fun sendDeviceNameUpdateEvent() {
        AnalyticsUtils.addEvent(
                context.getString(R.string.device_name_update),
                context.getString(R.string.device_type),
                deviceType)

        Log.e(LOG, "device_name_update $deviceType ")
    }

    fun sendDeviceSpeedDialCallEvent() {
        val eventParams: MutableMap<String, String> = HashMap()
        eventParams[context.getString(R.string.device_type)] = deviceType

        AnalyticsUtils.addEvent(context.getString(R.string.device_speed_dial_call), eventParams)

        Log.e(LOG, "device_speed_dial_call")
    }

    /**
     * An out-of-range position still sends the event, just without a favorite_type parameter.
     */
    fun sendDeviceFavoriteDialCallEvent(position: Int) {
        val favoriteDialType = FavoriteDialType.from(position)
        val eventParams: MutableMap<String, String> = HashMap()
        eventParams[context.getString(R.string.device_type)] = deviceType
        favoriteDialType?.name?.let { eventParams[context.getString(R.string.favorite_type)] = it }

        AnalyticsUtils.addEvent(context.getString(R.string.favorite_dial_call), eventParams)

        Log.e(LOG, "favorite_dial_call - ${favoriteDialType?.name}")
    }

    private fun sendDeviceSpeedDialEvent(updateValue: SpeedDialUpdateValue) {
        val eventParams: MutableMap<String, String> = HashMap()
        eventParams[context.getString(R.string.device_type)] = deviceType
        eventParams[context.getString(R.string.set_type)] = updateValue.name

        AnalyticsUtils.addEvent(context.getString(R.string.device_speed_dial_update), eventParams)

        Log.e(LOG, "device_speed_dial_update - ${updateValue.name}")
    }

    /**
     * Unlike the call event, the parameter key here is the slot name itself, for example favorite2
     * mapped to updated.
     */
    private fun sendDeviceFavoriteDialEvent(updateValue: SpeedDialUpdateValue, favoriteType: Int) {
        val favoriteDialType = FavoriteDialType.from(favoriteType)?.name
        val eventParams: MutableMap<String, String> = HashMap()
        eventParams[context.getString(R.string.device_type)] = deviceType
        favoriteDialType?.let { eventParams[it] = updateValue.name }

        AnalyticsUtils.addEvent(context.getString(R.string.favorite_dial_set), eventParams)

        Log.e(LOG, "favorite_dial_set - $favoriteDialType : ${updateValue.name}")
    }

    /**
     * An empty number is reported as new_; any other value, for example a stored number being
     * replaced, as updated.
     */
    fun sendDeviceSetSpeedDialEvent(phoneNumber: String) {
        if (phoneNumber.isEmpty())
            sendDeviceSpeedDialEvent(SpeedDialUpdateValue.new_)
        else
            sendDeviceSpeedDialEvent(SpeedDialUpdateValue.updated)
    }

    /**
     * A contact whose name equals the free-slot resource string counts as a newly set favorite.
     */
    fun sendDeviceSetFavoriteDialEvent(contact: Contact, position: Int) {
        if (contact.name == context.getString(R.string.phonePhoneNumberFree))
            sendDeviceFavoriteDialEvent(SpeedDialUpdateValue.new_, position)
        else
            sendDeviceFavoriteDialEvent(SpeedDialUpdateValue.updated, position)
    }

    /**
     * The timestamp is saved only after addEvent, so a config update arriving later the same day
     * sends nothing.
     */
    private fun sendDeviceActiveDailyEvent() {
        if (checkIfUniqueEventPerDay(DEVICE_ACTIVE_DAILY_KEY)) {
            val eventParams: MutableMap<String, String> = HashMap()
            eventParams[context.getString(R.string.device_type)] = deviceType
            eventParams[context.getString(R.string.firmware_version)] = firmwareVersion
            eventParams[context.getString(R.string.device_firmware)] = "${deviceType}_$firmwareVersion"

            AnalyticsUtils.addEvent(context.getString(R.string.device_active_daily), eventParams)
            saveUniqueEventToPrefs(context, DEVICE_ACTIVE_DAILY_KEY)

            Log.e(LOG, "DEVICE_ACTIVE_DAILY_KEY - $eventParams")
        }
    }

    private fun sendDMCGroupDailyEvent(numberOfMembers: Int) {
        if (checkIfUniqueEventPerDay(DMC_GROUP_DAILY_KEY)) {
            val eventParams: MutableMap<String, String> = HashMap()
            eventParams[context.getString(R.string.device_type)] = deviceType
            eventParams[context.getString(R.string.members)] = numberOfMembers.toString()

            AnalyticsUtils.addEvent(context.getString(R.string.dmc_group_daily), eventParams)
            saveUniqueEventToPrefs(context, DMC_GROUP_DAILY_KEY)

            Log.e(LOG, "DMC_GROUP_DAILY_KEY - $eventParams")
        }
    }

    /**
     * The flag is set before the day check, so topology updates stop scheduling even when today's
     * event was already sent.
     */
    private fun sendDMCGroupActiveDailyEvent() {
        firstUpdateReceived = true

        if (checkIfUniqueEventPerDay(DMC_GROUP_ACTIVE_DAILY_KEY)) {
            // The day check runs now, but the parameters and the saved time are taken after the
            // delay, so the member count is the peak reached within these 2 minutes.
            Handler().postDelayed({
                val eventParams: MutableMap<String, String> = HashMap()
                eventParams[context.getString(R.string.device_type)] = deviceType
                eventParams[context.getString(R.string.active_members)] = activeMembers.toString()


                AnalyticsUtils.addEvent(context.getString(R.string.dmc_group_active_daily), eventParams)
                saveUniqueEventToPrefs(context, DMC_GROUP_ACTIVE_DAILY_KEY)

                Log.e(LOG, "DMC_GROUP_ACTIVE_DAILY_KEY - $eventParams")
            }, DMC_ACTIVE_MEMBERS_DELAY)
        }
    }

    internal fun sendIntercomDailyEvent(connectedChannels: List<Channel>) {
        if (checkIfUniqueEventPerDay(IC_DAILY_KEY)) {
            val eventParams: MutableMap<String, String> = HashMap()
            eventParams[context.getString(R.string.device_type)] = deviceType
            eventParams[context.getString(R.string.paired_channels)] = getChannelsTypesEventList(connectedChannels)

            AnalyticsUtils.addEvent(context.getString(R.string.ic_daily), eventParams)
            saveUniqueEventToPrefs(context, IC_DAILY_KEY)

            Log.e(LOG, "IC_DAILY_KEY - $eventParams")
        }
    }

    /**
     * Sent on every call, with no daily gate.
     */
    private fun sendIntercomActiveCallEvent(activeChannel: ChannelType) {
        val eventParams: MutableMap<String, String> = HashMap()
        eventParams[context.getString(R.string.device_type)] = deviceType
        eventParams[context.getString(R.string.active_channel)] = activeChannel.name

        AnalyticsUtils.addEvent(context.getString(R.string.ic_call_active), eventParams)

        Log.e(LOG, "IC_ACTIVE_CALL - $eventParams")
    }

    private fun getChannelsTypesEventList(connectedChannels: List<Channel>): String {
        val connectedChannelsString: MutableList<ChannelType?> = mutableListOf()
        // map is used only for its side effect; an unknown index adds null, which prints as
        // "null".
        connectedChannels.map { it ->
            connectedChannelsString.add(ChannelType.from(it.getChannelIndex()))
        }

        // For example, indexes 0 and 3 give "[rider_a, conference]", which is trimmed to "rider_a,
        // conference"; an empty list gives "".
        return connectedChannelsString.toString().removePrefix("[").removeSuffix("]")
    }

    /**
     * Reports whether the event stored under this key has not yet been sent on today's
     * calendar day, going by day-of-year plus year. A key that was never saved reads as 0 millis,
     * which lands in 1970 (or late 1969 in negative offsets), so the first call always returns
     * true.
     */
    private fun checkIfUniqueEventPerDay(specificDate: String): Boolean {
        val savedDate = getSavedDateForUniqueEventFromPrefs(context, specificDate)
        val today = currentDate

        // Both fields must match, so the same day-of-year in a different year still counts as a
        // new day.
        return !(savedDate[Calendar.DAY_OF_YEAR] == today[Calendar.DAY_OF_YEAR] &&
                savedDate[Calendar.YEAR] == today[Calendar.YEAR])
    }

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
    }

    /**
     * A missing key yields 0 millis, which the daily check treats as a day other than today.
     */
    private fun getSavedDateForUniqueEventFromPrefs(context: Context, specificDate: String): Calendar {
        val sharedPrefs = getSharedPreferences(context)
        val timeInMillis = sharedPrefs.getLong(specificDate, 0)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeInMillis

        return calendar
    }

    private fun saveUniqueEventToPrefs(context: Context, specificDate: String) {
        val sharedPrefs = getSharedPreferences(context)
        // Stores the send time, so a delayed send counts against the day it is sent on.
        sharedPrefs.edit().putLong(specificDate, currentDate.timeInMillis).apply()
    }
}
