/*
 * Keeps one RFCOMM link to a bonded headset and turns its byte frames into parsed service objects
 * and listener calls. startService starts a thread that tries each bonded device, registers the
 * services, asks for the version and then stays on to read frames. Each frame is posted to the
 * main thread, where handleFrame dispatches on the opcode and handleService on the service byte,
 * storing the result in the shared ServiceMessagesHandler before notifying listeners. Writes go
 * through send onto one writer thread. Read and write failures go through onConnectionLost, which
 * closes the link and tells connection listeners once per socket.
 */
package com.weldetro.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.weldetro.bluetooth.listeners.BatteryStatusListener;
import com.weldetro.bluetooth.listeners.BluetoothConnectionListener;
import com.weldetro.bluetooth.listeners.ConnectedChannelsListener;
import com.weldetro.bluetooth.listeners.DMCPrivateChatListener;
import com.weldetro.bluetooth.listeners.DisconnectStatusListenner;
import com.weldetro.bluetooth.listeners.FMSharingListener;
import com.weldetro.bluetooth.listeners.GroupNotificationListener;
import com.weldetro.bluetooth.listeners.GroupingRecordListener;
import com.weldetro.bluetooth.listeners.OnBluetoothStateChanged;
import com.weldetro.bluetooth.listeners.OnRangeRidersListener;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.listeners.SetRiderListener;
import com.weldetro.bluetooth.listeners.SettingsResponse;
import com.weldetro.bluetooth.listeners.UnicastRiderListener;
import com.weldetro.bluetooth.listeners.VersionCheckerListener;
import com.weldetro.bluetooth.packet.CAIPProtocol;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.services.BatteryStatus;
import com.weldetro.bluetooth.packet.messeges.services.DMCPrivateChatService;
import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.DeviceNameService;
import com.weldetro.bluetooth.packet.messeges.services.DisconnectService;
import com.weldetro.bluetooth.packet.messeges.services.FMSharingService;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.RegisterServices;
import com.weldetro.bluetooth.packet.messeges.services.ServiceMessagesHandler;
import com.weldetro.bluetooth.packet.messeges.services.UpdateTopologyService;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.bluetooth.packet.messeges.settings.GetDeviceName;
import com.weldetro.bluetooth.packet.messeges.settings.GetSettings;
import com.weldetro.bluetooth.packet.messeges.settings.GetVersion;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The connection to the headset: an RFCOMM socket to the bonded headset, frames written on a
 * writer thread and read on a reader thread. Each frame read is parsed and reported on the main
 * thread, so listeners may touch views.
 */
public class BluetoothHeadset {

    private static final String TAG = "BluetoothHeadset";
    /**
     * The serial port service record that each bonded device is tried on; a device must answer on
     * it to be taken as the headset.
     */
    private static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Registered with the headset right after connecting. These are the same nine services that
     * handleService dispatches on, so a service added here also needs a case there.
     */
    private static final List<Byte> SERVICES = Arrays.asList(CAIPProtocol.SERVICE_STATE, CAIPProtocol.SERVICE_BATTERY,
            CAIPProtocol.SERVICE_DISCONNECT, CAIPProtocol.SERVICE_CHANNEL_CONNECTED, CAIPProtocol.SERVICE_GROUPING,
            CAIPProtocol.SERVICE_TOPOLOGY, CAIPProtocol.SERVICE_UNICAST, CAIPProtocol.SERVICE_FM_SHARING,
            CAIPProtocol.SERVICE_DEVICE_NAME);

    /**
     * Passed to every VersionChecker, both the one built from the version answer and the one built
     * from the first settings answer.
     */
    private final int mVendorType;
    /**
     * Frames, connection losses and connecting or disconnected notices are posted here, so parsing
     * and most listener calls run one at a time on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so frames are written in the order send was called and never interleave on
     * the stream.
     */
    private final ExecutorService mWriter = Executors.newSingleThreadExecutor();
    /**
     * Outlives connections and holds the last message of each service; connect clears only its
     * disconnect service.
     */
    private final ServiceMessagesHandler mServiceMessagesHandler = new ServiceMessagesHandler();
    /**
     * Null until the first settings answer of a connection; connect resets it so the next headset
     * starts fresh.
     */
    private HeadsetConfigsHelper mHeadsetConfigsHelper;
    /**
     * Null means the device status is not yet decided for this connection. It is set by an
     * unsupported version answer or by the first settings answer, whichever comes first.
     */
    private VersionChecker mVersionChecker;
    private String mDeviceName;
    private Context mContext;
    /**
     * The socket of the current link. onConnectionLost compares against it to ignore failures from
     * an older or already closed socket.
     */
    private BluetoothSocket mSocket;
    private OutputStream mOutputStream;
    /**
     * Volatile because the connect thread, the writer thread and the main thread all read these
     * flags.
     */
    private volatile boolean mConnected;
    private volatile boolean mConnecting;

    /**
     * Copy-on-write lists let a listener add or remove itself during a notification, because
     * iteration runs over a snapshot. add keeps duplicates, so a listener added twice is called
     * twice and each remove takes out one copy.
     */
    private final List<BluetoothConnectionListener> mConnectionListeners = new CopyOnWriteArrayList<>();
    private final List<ServiceStateListener> mServiceStateListeners = new CopyOnWriteArrayList<>();
    private final List<SettingsResponse> mSettingsResponseListeners = new CopyOnWriteArrayList<>();
    private final List<VersionCheckerListener> mVersionCheckerListeners = new CopyOnWriteArrayList<>();
    private final List<GroupingRecordListener> mGroupingRecordListeners = new CopyOnWriteArrayList<>();
    private final List<GroupNotificationListener> mGroupNotificationListeners = new CopyOnWriteArrayList<>();
    private final List<OnRangeRidersListener> mOnRangeRidersListeners = new CopyOnWriteArrayList<>();
    private final List<DMCPrivateChatListener> mDmcPrivateChatListeners = new CopyOnWriteArrayList<>();
    private final List<ConnectedChannelsListener> mConnectedChannelsListeners = new CopyOnWriteArrayList<>();
    private final List<DisconnectStatusListenner> mDisconnectStatusListeners = new CopyOnWriteArrayList<>();
    private final List<BatteryStatusListener> mBatteryStatusListeners = new CopyOnWriteArrayList<>();
    private final List<FMSharingListener> mFMSharingListeners = new CopyOnWriteArrayList<>();
    private final List<UnicastRiderListener> mUnicastRiderListeners = new CopyOnWriteArrayList<>();
    /**
     * Single listeners: each set replaces the previous one, and null clears it because both are
     * null-checked before use.
     */
    private OnBluetoothStateChanged mOnBluetoothStateChanged;
    private SetRiderListener mSetRiderListener;

    private final BroadcastReceiver mBluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the extra is missing, the result is ERROR, which matches neither branch, so the
            // intent is ignored.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                notifyBluetoothState(true);
                // Reconnects when Bluetooth comes back; startService returns at once if a link is
                // already up or being made.
                startService();
            } else if (state == BluetoothAdapter.STATE_OFF) {
                notifyBluetoothState(false);
                // The open link is lost like any other, so its listeners hear of it once.
                if (mSocket != null) onConnectionLost(mSocket);
            }
        }
    };

    public BluetoothHeadset(int vendorType) {
        mVendorType = vendorType;
    }

    /** Follows the phone's Bluetooth being switched on and off. */
    public void startBluetooth(Context context) {
        // A second call is ignored while the receiver is registered. It does not connect by
        // itself; connecting starts on a STATE_ON broadcast or a startService call.
        if (mContext != null) return;
        // The application context is held so the receiver is not tied to the lifetime of the
        // caller.
        mContext = context.getApplicationContext();
        mContext.registerReceiver(mBluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public void stopBluetooth() {
        if (mContext != null) {
            mContext.unregisterReceiver(mBluetoothStateReceiver);
            mContext = null;
        }
        // Closing the socket makes the reader's blocked read throw. Its onConnectionLost then
        // finds mSocket already cleared and returns, so listeners are not told of this close.
        closeConnection();
    }

    /**
     * Connects to the first bonded device that answers on the serial port service, then asks for
     * the headset's version. Connection failures are reported as a disconnect.
     */
    public synchronized void startService() {
        // Together with synchronized, the two flags keep a single connect thread at a time. The
        // second of two quick calls returns here.
        if (mConnected || mConnecting) return;
        mConnecting = true;
        mMainHandler.post(() -> {
            for (BluetoothConnectionListener listener : mConnectionListeners) listener.onDeviceConnecting();
        });
        // connect blocks on socket.connect and then on reads, so it gets its own thread, which
        // becomes the reader thread of the link.
        new Thread(this::connect, "headset-connect").start();
    }

    private void connect() {
        // Null on a phone without Bluetooth. In that case, as when the adapter is off, no device
        // is tried and the failure branch below reports a disconnect.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothSocket socket = null;
        if (adapter != null && adapter.isEnabled()) {
            // Devices are tried in the set's iteration order. The first one whose connect succeeds
            // is kept and the rest are not tried.
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                try {
                    socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT_UUID);
                    socket.connect();
                    break;
                } catch (IOException e) {
                    Log.d(TAG, "no headset at " + device.getAddress());
                    // Cleared so that the last failing device's socket is not mistaken for a
                    // connection when the loop ends.
                    socket = null;
                }
            }
        }
        // No device answered, so connection listeners that were told of connecting are told of a
        // disconnect instead.
        if (socket == null) {
            mConnecting = false;
            mMainHandler.post(() -> {
                for (BluetoothConnectionListener listener : mConnectionListeners) listener.onDeviceDisconnected();
            });
            return;
        }
        try {
            InputStream inputStream = socket.getInputStream();
            // The stream and socket are stored before mConnected is set. Because mConnected is
            // volatile, send on another thread that sees true also sees this link's stream and
            // socket.
            mOutputStream = socket.getOutputStream();
            mSocket = socket;
            // Per-connection state is reset so that the version check and the first-settings
            // handling run again for this headset.
            mVersionChecker = null;
            mHeadsetConfigsHelper = null;
            mServiceMessagesHandler.setDisconnectService(null);
            mConnected = true;
            mConnecting = false;
            // Both requests are queued on the writer in this order, before any frame is read.
            PacketHandler.sendPacketToHeadset(this, new RegisterServices(SERVICES));
            PacketHandler.sendPacketToHeadset(this, new GetVersion());
            // Does not return until the link ends.
            read(socket, inputStream);
        } catch (IOException e) {
            // Cleared so that a later startService can try again.
            mConnecting = false;
            onConnectionLost(socket);
        }
    }

    /** Reads frames until the socket ends, on the connecting thread. */
    private void read(BluetoothSocket socket, InputStream inputStream) {
        try {
            while (true) {
                // A frame is the 3-byte header, then header[2] payload bytes read as unsigned (0
                // to 255), then END_OF_FRAME. For example, header {2, 0x10, 8} leads to 9 more
                // bytes being read, giving a 12-byte frame.
                byte[] header = readFully(inputStream, CAIPProtocol.HEADER_SIZE);
                byte[] rest = readFully(inputStream, (header[2] & 0xFF) + 1);
                // copyOf extends the header with zeros, and arraycopy then fills in the payload
                // and the end byte.
                byte[] frame = Arrays.copyOf(header, header.length + rest.length);
                System.arraycopy(rest, 0, frame, header.length, rest.length);
                // A new array is made for each frame, so each posted task owns its bytes. Tasks
                // run in posting order, so frames are handled in the order they were read.
                mMainHandler.post(() -> handleFrame(frame));
            }
        } catch (IOException e) {
            // Ends the loop on end of stream, on a read error, or when closeConnection closes the
            // socket.
            onConnectionLost(socket);
        }
    }

    /**
     * Loops because read may return fewer bytes than asked for. For example, asking for 9 and
     * getting 4 then 5 gives one array of 9. End of stream (-1) becomes an IOException, so a
     * partial frame is never returned.
     */
    private static byte[] readFully(InputStream inputStream, int size) throws IOException {
        byte[] data = new byte[size];
        int read = 0;
        while (read < size) {
            int count = inputStream.read(data, read, size - read);
            if (count < 0) throw new IOException("headset closed the connection");
            read += count;
        }
        return data;
    }

    private void onConnectionLost(BluetoothSocket socket) {
        // Posted so that it runs on the main thread, in order with frame handling and with other
        // loss reports.
        mMainHandler.post(() -> {
            // A loss for a socket that is not the current one is dropped. This way, a reader and a
            // writer failing on the same link report it once, and failures from an older link are
            // ignored.
            if (socket != mSocket) return;
            closeConnection();
            for (BluetoothConnectionListener listener : mConnectionListeners) listener.onDeviceDisconnected();
        });
    }

    private void closeConnection() {
        // Cleared first so that send stops queuing writes for this link. mConnecting is left as it
        // is.
        mConnected = false;
        if (mSocket != null) {
            try {
                // Closing unblocks the reader thread, whose read then throws.
                mSocket.close();
            } catch (IOException e) {
                Log.d(TAG, "close: " + e.getMessage());
            }
            mSocket = null;
        }
    }

    private void handleFrame(byte[] frame) {
        // Byte 1 of every frame is the opcode.
        switch (frame[1]) {
            case CAIPProtocol.OPCODE_VERSION:
                // The version is the first payload byte, at index HEADER_SIZE.
                VersionChecker versionChecker = new VersionChecker(frame[CAIPProtocol.HEADER_SIZE], mVendorType);
                // For a supported headset, the status is reported later by handleSettings, after
                // the settings arrive. For any other status, it is stored and reported now, which
                // makes handleSettings treat later answers as not first.
                if (versionChecker.getDeviceStatus() == VersionChecker.DeviceStatus.SUPPORTED) {
                    PacketHandler.sendPacketToHeadset(this, new GetSettings());
                    PacketHandler.sendPacketToHeadset(this, new GetDeviceName());
                } else {
                    mVersionChecker = versionChecker;
                    for (VersionCheckerListener listener : mVersionCheckerListeners) listener.onDeviceStatusSeted(versionChecker.getDeviceStatus());
                }
                break;
            case CAIPProtocol.OPCODE_GET_SETTINGS:
                handleSettings(frame);
                break;
            case CAIPProtocol.OPCODE_DEVICE_NAME:
                handleDeviceName(frame);
                break;
            case CAIPProtocol.OPCODE_SERVICE:
                handleService(frame);
                break;
            default:
                // Frames with unknown opcodes are logged and dropped, and reading goes on.
                Log.d(TAG, "unknown opcode " + frame[1]);
        }
    }

    /**
     * Later answers update the settings already known, so a reply with only the changed settings
     * keeps the others. The version is checked once per connection, on the first answer.
     */
    private void handleSettings(byte[] frame) {
        // The first answer of a connection builds the helper, and later answers are merged into
        // it.
        if (mHeadsetConfigsHelper == null) {
            mHeadsetConfigsHelper = new HeadsetConfigsHelper(frame);
        } else {
            mHeadsetConfigsHelper.setHeadsetSettings(HeadsetConfigsHelper.ALL_AVAILABLE_SETTINGS);
            mHeadsetConfigsHelper.parseData(frame);
        }
        // True only while nothing in this connection has set mVersionChecker yet, that is, no
        // unsupported version answer and no earlier settings answer.
        boolean firstAnswer = mVersionChecker == null;
        if (firstAnswer) mVersionChecker = new VersionChecker(mHeadsetConfigsHelper, mVendorType);
        if (firstAnswer && mHeadsetConfigsHelper.getPPFConfig() != null) {
            // One slot per channel the headset supports; channels already reported fill theirs.
            mServiceMessagesHandler.addSupportedChannels(mHeadsetConfigsHelper.getPPFConfig().getSupportedChanels());
            // Iterates over a copy, so re-adding channels cannot disturb the loop if the handler's
            // list changes.
            for (O2OConnectivityService channel : new ArrayList<>(mServiceMessagesHandler.getConnectedChannels())) {
                mServiceMessagesHandler.addConnectedChannels(channel);
            }
        }
        // Settings listeners get every answer. Version listeners are told only on the first
        // answer, and after the settings listeners.
        for (SettingsResponse listener : mSettingsResponseListeners) listener.onSuccessSettings(mHeadsetConfigsHelper);
        if (firstAnswer) {
            for (VersionCheckerListener listener : mVersionCheckerListeners) listener.onDeviceStatusSeted(mVersionChecker.getDeviceStatus());
        }
    }

    private void handleDeviceName(byte[] frame) {
        // Used for both the DEVICE_NAME opcode answer and the DEVICE_NAME service message. The
        // name is kept for getDeviceName.
        mDeviceName = new DeviceNameService(frame).getDeviceName();
        for (BluetoothConnectionListener listener : mConnectionListeners) listener.onNameUpdateListener(mDeviceName);
    }

    private void handleService(byte[] frame) {
        // Read before the switch. It stays null until the first non-done grouping message, and the
        // cases below allow for that.
        GroupingRecord groupingRecord = mServiceMessagesHandler.getGroupingRecord();
        // Byte 3 is the first payload byte, the service id.
        switch (frame[3]) {
            case CAIPProtocol.SERVICE_STATE:
                HeadsetStateHelper state = new HeadsetStateHelper(frame);
                mServiceMessagesHandler.setHeadsetStateHelper(state);
                for (ServiceStateListener listener : mServiceStateListeners) listener.onServiceStateChanged(state);
                break;
            case CAIPProtocol.SERVICE_BATTERY:
                BatteryStatus batteryStatus = new BatteryStatus(frame);
                mServiceMessagesHandler.setBatteryStatus(batteryStatus);
                for (BatteryStatusListener listener : mBatteryStatusListeners) listener.onBatteryStatusChange(batteryStatus.getStatus());
                break;
            case CAIPProtocol.SERVICE_DISCONNECT:
                DisconnectService disconnectService = new DisconnectService(frame);
                mServiceMessagesHandler.setDisconnectService(disconnectService);
                for (DisconnectStatusListenner listener : mDisconnectStatusListeners) listener.onDisconnectStatusListenner(disconnectService.getStatus());
                break;
            case CAIPProtocol.SERVICE_CHANNEL_CONNECTED:
                O2OConnectivityService channel = new O2OConnectivityService(frame);
                mServiceMessagesHandler.addConnectedChannels(channel);
                for (ConnectedChannelsListener listener : mConnectedChannelsListeners) listener.onChannelConnected(channel);
                break;
            case CAIPProtocol.SERVICE_GROUPING:
                // Byte 5 is the grouping sub-service. A done message goes only to the single
                // SetRiderListener as the raw frame and leaves the record untouched.
                if (frame[5] == CAIPProtocol.GROUPING_DONE) {
                    if (mSetRiderListener != null) mSetRiderListener.onRiderSetted(frame);
                    break;
                }
                // The first grouping message creates the record and stores it, and later ones add
                // riders to the same record.
                if (groupingRecord == null) {
                    groupingRecord = new GroupingRecord(frame, this);
                    mServiceMessagesHandler.setGroupingRecord(groupingRecord);
                } else {
                    groupingRecord.parseRiders(frame);
                }
                // Applies the last known topology, so a record created after a topology message
                // still knows which riders are in range.
                UpdateTopologyService topologyService = mServiceMessagesHandler.getUpdateService();
                if (topologyService != null && topologyService.getTopology() != null) {
                    groupingRecord.setRidersOnRangeState(topologyService.getTopology().getRidersInRange());
                }
                for (GroupingRecordListener listener : mGroupingRecordListeners) listener.onGroupingRecordListenerConnected(groupingRecord);
                break;
            case CAIPProtocol.SERVICE_TOPOLOGY:
                UpdateTopologyService topology = new UpdateTopologyService(frame);
                mServiceMessagesHandler.setUpdateService(topology);
                // A topology message that yields no topology is stored but not passed on to the
                // record or to listeners.
                if (topology.getTopology() == null) break;
                List<Integer> ridersInRange = topology.getTopology().getRidersInRange();
                if (groupingRecord != null) groupingRecord.setRidersOnRangeState(ridersInRange);
                for (OnRangeRidersListener listener : mOnRangeRidersListeners) listener.onRangeRidersId(ridersInRange);
                break;
            case CAIPProtocol.SERVICE_UNICAST:
                DMCUnicastService unicastService = new DMCUnicastService(frame);
                // Parsed with the record, which may still be null if no grouping message has
                // arrived.
                DMCPrivateChatService privateChatService = new DMCPrivateChatService(frame, groupingRecord);
                mServiceMessagesHandler.setDMCUnicastService(unicastService);
                mServiceMessagesHandler.setDMCPrivateChatService(privateChatService);
                if (groupingRecord != null) groupingRecord.setUnicastRider(privateChatService.getPrivateChatRider());
                for (UnicastRiderListener listener : mUnicastRiderListeners) listener.onUnicastRiderStarted(unicastService);
                for (DMCPrivateChatListener listener : mDmcPrivateChatListeners) listener.onPrivateChatServiceChange(privateChatService);
                break;
            case CAIPProtocol.SERVICE_FM_SHARING:
                FMSharingService fmSharingService = new FMSharingService(frame);
                mServiceMessagesHandler.setFMSharingService(fmSharingService);
                for (FMSharingListener listener : mFMSharingListeners) listener.onFmSharingServiceStatusChanged(fmSharingService.getStatus());
                break;
            case CAIPProtocol.SERVICE_DEVICE_NAME:
                handleDeviceName(frame);
                break;
            default:
                Log.d(TAG, "unknown service " + frame[3]);
        }
    }

    /** Writes a frame on the writer thread; nothing is sent while disconnected. */
    public void send(byte[] data) {
        // Frames are dropped silently while there is no link.
        if (!mConnected) return;
        // The stream and socket are captured now, so a write queued before a reconnect still goes
        // to its own link and reports any failure against that socket.
        OutputStream outputStream = mOutputStream;
        BluetoothSocket socket = mSocket;
        mWriter.execute(() -> {
            try {
                outputStream.write(data);
                outputStream.flush();
            } catch (IOException e) {
                // A write failure ends the link the same way a read failure does, and is reported
                // at most once per socket.
                onConnectionLost(socket);
            }
        });
    }

    public boolean isConnected() {
        return mConnected;
    }

    /**
     * Reports the current state to the state listener once, without waiting for a broadcast.
     */
    public void checkBluetoothState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        notifyBluetoothState(adapter != null && adapter.isEnabled());
    }

    private void notifyBluetoothState(boolean isOn) {
        if (mOnBluetoothStateChanged != null) mOnBluetoothStateChanged.onBluetoothStateChanged(isOn);
    }

    public ServiceMessagesHandler getServiceMessagesHandler() {
        return mServiceMessagesHandler;
    }

    public HeadsetConfigsHelper getHeadsetConfigsHelper() {
        return mHeadsetConfigsHelper;
    }

    public VersionChecker getVersionChecker() {
        return mVersionChecker;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public boolean isDMCModeActivated() {
        // False until the first settings answer of the connection arrives, or when the headset
        // sends no pack-talk config.
        return mHeadsetConfigsHelper != null && mHeadsetConfigsHelper.getPackTalkToogleConfig() != null
                && mHeadsetConfigsHelper.getPackTalkToogleConfig().isDMCModeEnabled();
    }

    public void notifyGroupNotificationListeners(GroupingRecord.GroupNotificationType type) {
        // Public and not posted: the listeners run on the caller's thread.
        for (GroupNotificationListener listener : mGroupNotificationListeners) listener.onGroupNotificationChange(type);
    }

    public void setOnBluetoothStateChanged(OnBluetoothStateChanged listener) {
        mOnBluetoothStateChanged = listener;
    }

    public void setSetRiderListener(SetRiderListener listener) {
        mSetRiderListener = listener;
    }

    public void addBluetoothConnectionListener(BluetoothConnectionListener listener) {
        mConnectionListeners.add(listener);
    }

    public void removeBluetoothConnectionListener(BluetoothConnectionListener listener) {
        mConnectionListeners.remove(listener);
    }

    public void addServiceStateListeners(ServiceStateListener listener) {
        mServiceStateListeners.add(listener);
    }

    public void removeServiceStateListener(ServiceStateListener listener) {
        mServiceStateListeners.remove(listener);
    }

    public void addSettingsResponseListener(SettingsResponse listener) {
        mSettingsResponseListeners.add(listener);
    }

    public void removeSettingsResponseListener(SettingsResponse listener) {
        mSettingsResponseListeners.remove(listener);
    }

    public void addVersionCheckerListener(VersionCheckerListener listener) {
        mVersionCheckerListeners.add(listener);
    }

    public void removeVersionCheckerListener(VersionCheckerListener listener) {
        mVersionCheckerListeners.remove(listener);
    }

    public void addGroupingRecordListener(GroupingRecordListener listener) {
        mGroupingRecordListeners.add(listener);
    }

    public void removeGroupingRecordListener(GroupingRecordListener listener) {
        mGroupingRecordListeners.remove(listener);
    }

    public void addGroupNotificationListener(GroupNotificationListener listener) {
        mGroupNotificationListeners.add(listener);
    }

    public void addOnRangeRidersListeners(OnRangeRidersListener listener) {
        mOnRangeRidersListeners.add(listener);
    }

    public void removeOnRangeRidersdListener(OnRangeRidersListener listener) {
        mOnRangeRidersListeners.remove(listener);
    }

    public void addDmcPrivateChatListener(DMCPrivateChatListener listener) {
        mDmcPrivateChatListeners.add(listener);
    }

    public void addConnectedChannelsListener(ConnectedChannelsListener listener) {
        mConnectedChannelsListeners.add(listener);
    }

    public void removeConnectedChannelsListener(ConnectedChannelsListener listener) {
        mConnectedChannelsListeners.remove(listener);
    }

    public void addDisconnectStatusListener(DisconnectStatusListenner listener) {
        mDisconnectStatusListeners.add(listener);
    }

    public void removeDisconnectStatusListener(DisconnectStatusListenner listener) {
        mDisconnectStatusListeners.remove(listener);
    }

    public void addBatteryStatusListener(BatteryStatusListener listener) {
        mBatteryStatusListeners.add(listener);
    }

    public void removeBatteryStatusListener(BatteryStatusListener listener) {
        mBatteryStatusListeners.remove(listener);
    }

    public void addFMSharingChangedListener(FMSharingListener listener) {
        mFMSharingListeners.add(listener);
    }

    public void removeFMSharingChangedListener(FMSharingListener listener) {
        mFMSharingListeners.remove(listener);
    }

    public void addUnicastRiderListener(UnicastRiderListener listener) {
        mUnicastRiderListeners.add(listener);
    }

    public void removeUnicastRiderListener(UnicastRiderListener listener) {
        mUnicastRiderListeners.remove(listener);
    }
}
