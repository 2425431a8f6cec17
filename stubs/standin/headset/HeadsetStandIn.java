// Stand-in for the intercom headset, a device that is not rebuilt here. It speaks the headset's
// serial protocol over a pair of streams: frames [version][opcode][payload length][payload][0] both
// ways. It keeps its own state (name, settings, battery, paired riders and intercom calls, phone
// call, FM radio and presets, sharing, DMC group and riders) and answers and reports service
// changes computed from that state. Work that takes time on a headset (pairing, dialling, scanning)
// finishes after STEP_MS, and each frame takes FRAME_MS on the link.
package standin.headset;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HeadsetStandIn {

    public static final long STEP_MS = 300;
    /** Time that one frame takes over the radio link. */
    private static final long FRAME_MS = 20;

    private static final byte VERSION = 2;
    private static final int PROTOCOL_VERSION = 9;
    // opcodes
    private static final int OP_VERSION = 0x00, OP_GET_SETTINGS = 0x01, OP_SET_SETTINGS = 0x02, OP_DEVICE_NAME = 0x03,
            OP_SERVICE = 0x10, OP_COMMAND = 0x20, OP_SET_NAME = 0x23, OP_GROUPING = 0x25;
    // services
    private static final int SRV_STATE = 1, SRV_BATTERY = 2, SRV_DISCONNECT = 3, SRV_CHANNEL = 4, SRV_GROUPING = 5,
            SRV_TOPOLOGY = 6, SRV_UNICAST = 7, SRV_FM_SHARING = 8, SRV_NAME = 9;
    // settings
    private static final int S_LANGUAGE = 7, S_FM_REGION = 8, S_HOT_DIAL = 12, S_FM_STATION = 13, S_VOLUMES = 15,
            S_HS_TYPE = 16, S_HS_SERIAL = 17, S_DMC_MODE = 19, S_PPF = 22, S_PUBLIC_VERSION = 23;
    // headset states
    private static final int CONNECTED = 3, OUTGOING_CALL = 4, INCOMING_CALL = 5, ACTIVE_CALL = 6, A2DP = 12, PAIRING = 15,
            IC_CONNECTING = 16, IC_ACTIVE = 17, FM_ACTIVE = 22, VOICE_MENU = 24;
    /** FM stations the stand-in receives, in hundredths of MHz. */
    private static final int[] STATIONS = {8810, 9150, 9430, 9790, 10110, 10460, 10720};
    /** Riders that the stand-in's DMC group meets on the road. */
    private static final String[] OTHER_RIDERS = {"Anna", "Ben", "Carla", "Dev"};

    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "headset-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<Integer, byte[]> mSettings = new LinkedHashMap<>();
    private OutputStream mOut;
    private int mConnection;

    private String mName;
    private int mBattery = 4;
    // intercom: the paired rider's address per channel, and the channels in a call
    private final byte[][] mChannels = new byte[3][];
    private final boolean[] mChannelActive = new boolean[3];
    private int mPairingChannel = -1;
    // phone
    private int mCallState;
    private String mLastNumber = "";
    private final boolean[] mRiderInCall = new boolean[3];
    // FM
    private boolean mFmOn;
    private int mFrequency = STATIONS[0];
    private int mStation;
    private int mFmMode;
    private boolean mFmSharing;
    private boolean mMusicSharing;
    private boolean mA2dp;
    // DMC: grouping 0 idle, 1 joining, 2 creating; the group's header bytes and its riders
    private int mGrouping;
    private byte[] mGroupHeader;
    private int mGroups;
    private final Map<Integer, byte[]> mRiders = new LinkedHashMap<>();
    private boolean mMuted;
    private boolean mBridge;
    private boolean mUnicastActive;
    private int mUnicastMember = -1;
    private int mEqualizer = 1;

    public HeadsetStandIn(String name) {
        mName = name;
        resetSettings();
    }

    // region link

    /** A phone opened the serial link: frames from fromPhone are answered on toPhone. */
    public synchronized void connect(InputStream fromPhone, OutputStream toPhone) {
        int connection = ++mConnection;
        mExecutor.execute(() -> mOut = toPhone);
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    byte[] header = readFully(fromPhone, 3);
                    byte[] rest = readFully(fromPhone, (header[2] & 0xFF) + 1);
                    byte[] payload = Arrays.copyOf(rest, rest.length - 1);
                    mExecutor.execute(() -> {
                        if (connection == mConnection) handle(header[1], payload);
                    });
                }
            } catch (IOException e) {
                mExecutor.execute(() -> {
                    if (connection == mConnection) mOut = null;
                });
            }
        }, "headset-stand-in-reader");
        reader.setDaemon(true);
        reader.start();
    }

    /** Runs on the stand-in's own thread after the given time, like the headset finishing work. */
    private void later(long delayMs, Runnable work) {
        mExecutor.schedule(work, delayMs, TimeUnit.MILLISECONDS);
    }

    /** Runs the given change on the stand-in's thread, for a start or a test acting as the outside world. */
    public void post(Runnable change) {
        mExecutor.execute(change);
    }

    private static byte[] readFully(InputStream in, int size) throws IOException {
        byte[] data = new byte[size];
        int read = 0;
        while (read < size) {
            int count = in.read(data, read, size - read);
            if (count < 0) throw new IOException("link closed");
            read += count;
        }
        return data;
    }

    private void send(int opcode, byte[] payload) {
        if (mOut == null) return;
        byte[] frame = new byte[payload.length + 4];
        frame[0] = VERSION;
        frame[1] = (byte) opcode;
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        try {
            mOut.write(frame);
            mOut.flush();
            Thread.sleep(FRAME_MS);
        } catch (IOException e) {
            mOut = null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A service report: [service][0][sub-service or state][length of the rest][data...]. */
    private void sendService(int service, int sub, byte... data) {
        byte[] payload = new byte[data.length + 4];
        payload[0] = (byte) service;
        payload[2] = (byte) sub;
        payload[3] = (byte) (data.length + 1);
        System.arraycopy(data, 0, payload, 4, data.length);
        send(OP_SERVICE, payload);
    }

    // endregion

    private void handle(byte opcode, byte[] p) {
        switch (opcode) {
            case OP_VERSION:
                send(OP_VERSION, new byte[]{PROTOCOL_VERSION});
                break;
            case OP_GET_SETTINGS:
                List<Integer> types = new ArrayList<>();
                for (int i = 0; i + 1 < p.length; i += 2) types.add((int) p[i]);
                sendSettings(types.isEmpty() ? new ArrayList<>(mSettings.keySet()) : types);
                break;
            case OP_SET_SETTINGS:
                setSettings(p);
                break;
            case OP_DEVICE_NAME:
                send(OP_DEVICE_NAME, concat(new byte[]{38, 0, 0}, ascii(mName)));
                break;
            case OP_SERVICE:
                reportAll();
                break;
            case OP_COMMAND:
                if (p.length > 1) command(p[1], Arrays.copyOfRange(p, 2, p.length));
                break;
            case OP_SET_NAME:
                mName = new String(p, StandardCharsets.US_ASCII).replace("\0", "");
                sendName();
                break;
            case OP_GROUPING:
                grouping(p);
                break;
            default:
                break;
        }
    }

    // region settings

    private void resetSettings() {
        mSettings.clear();
        // The device's identity comes first, so the phone can check it from the first answer.
        mSettings.put(S_HS_TYPE, new byte[]{0x1d});
        mSettings.put(S_HS_SERIAL, ascii("MC20260001"));
        mSettings.put(S_PUBLIC_VERSION, new byte[]{0, 1, 0, 6});
        mSettings.put(18, new byte[]{'T', 1, 6, 2, 0, 1, 0, 3});
        // ppf: unicast and bridge on (bits 3, 4 clear); channels A B C, FM, FM and music sharing,
        // universal pairing, conference; DMC, voice menu and CTL, no equalizer profiles yet.
        mSettings.put(S_PPF, new byte[]{0x07, 0, (byte) 0xFF, (byte) 0xD0, 0});
        mSettings.put(S_DMC_MODE, new byte[]{0});
        mSettings.put(28, new byte[]{0x11});
        mSettings.put(S_FM_REGION, new byte[]{1});
        mSettings.put(S_FM_STATION, stationsRecord(new int[6], 0));
        mSettings.put(14, stationsRecord(new int[6], 0));
        mSettings.put(S_LANGUAGE, new byte[]{0});
        // Language list: its third byte holds the list's length, which is no language code.
        mSettings.put(21, new byte[]{0, 20, 10, 40, 60, 80, 100, 120, (byte) 140, (byte) 220});
        mSettings.put(S_VOLUMES, new byte[]{0, 5, 6, 6, 6, 6, 6, 6, 6, 1});
        mSettings.put(S_HOT_DIAL, new byte[2]);
        for (int type : new int[]{0, 1, 2, 3, 4, 5, 6, 9, 10, 11, 20, 24, 27, 32, 33, 34}) mSettings.put(type, new byte[]{0});
        mSettings.put(25, new byte[]{0, 'T', 0, 1, 0, 2, 0, 3, 0, 0, 0, 1, 0, 0, 0, 1});
        mSettings.put(26, new byte[]{50, 50});
    }

    /** Answers with the given settings, as many records per frame as fit. */
    private void sendSettings(List<Integer> types) {
        List<byte[]> records = new ArrayList<>();
        for (int type : types) {
            byte[] value = mSettings.get(type);
            if (value != null) records.add(concat(new byte[]{(byte) type, (byte) value.length}, value));
        }
        byte[] frame = new byte[0];
        for (byte[] record : records) {
            if (frame.length + record.length > 255) {
                send(OP_GET_SETTINGS, frame);
                frame = new byte[0];
            }
            frame = concat(frame, record);
        }
        if (frame.length > 0 || records.isEmpty()) send(OP_GET_SETTINGS, frame);
    }

    private void setSettings(byte[] p) {
        List<Integer> changed = new ArrayList<>();
        for (int i = 0; i + 1 < p.length; ) {
            int type = p[i];
            int length = p[i + 1] & 0xFF;
            byte[] value = Arrays.copyOfRange(p, i + 2, Math.min(p.length, i + 2 + length));
            i += 2 + length;
            switch (type) {
                case S_PPF:
                    // An unlock key only works with keys this headset was made with; it has none.
                    break;
                case S_VOLUMES:
                    // Levels are set without the leading byte that the headset reports.
                    mSettings.put(type, concat(new byte[]{0}, value));
                    break;
                case S_FM_REGION:
                    // A new region drops the presets that it carries as zeros.
                    mSettings.put(type, new byte[]{value.length > 0 ? value[0] : 1});
                    mSettings.put(S_FM_STATION, stationsRecord(new int[6], 0));
                    changed.add(S_FM_STATION);
                    break;
                case S_HOT_DIAL:
                    // No number is kept as zeros, as the headset stores it.
                    mSettings.put(type, value.length == 0 ? new byte[2] : value);
                    break;
                case S_DMC_MODE:
                    mSettings.put(type, value);
                    later(STEP_MS, this::sendState);
                    break;
                default:
                    mSettings.put(type, value);
            }
            changed.add(type);
        }
        sendSettings(changed);
    }

    private static byte[] stationsRecord(int[] stations, int selected) {
        byte[] record = new byte[15];
        record[2] = (byte) selected;
        for (int i = 0; i < 6; i++) {
            record[3 + 2 * i] = (byte) (stations[i] >> 8);
            record[4 + 2 * i] = (byte) stations[i];
        }
        return record;
    }

    private int[] presets() {
        byte[] record = mSettings.get(S_FM_STATION);
        int[] stations = new int[6];
        for (int i = 0; i < 6; i++) stations[i] = ((record[3 + 2 * i] & 0xFF) << 8) | (record[4 + 2 * i] & 0xFF);
        return stations;
    }

    private boolean dmcMode() {
        return mSettings.get(S_DMC_MODE)[0] == 1;
    }

    // endregion

    // region commands

    private void command(int command, byte[] args) {
        int arg = args.length > 0 ? args[0] : 0;
        switch (command) {
            case 0x01: startIntercomCall(arg); break;
            case 0x02: endIntercomCall(arg); break;
            case 0x03: // conference of two paired riders
                if (args.length > 1 && paired(arg) && paired(args[1])) {
                    mChannelActive[arg] = mChannelActive[args[1]] = true;
                    sendState();
                }
                break;
            case 0x04: case 0x05: pair(arg); break;
            case 0x06: resetPairing(); break;
            case 0x10: dial(hotDialNumber()); break;
            case 0x11: dial(mLastNumber); break;
            case 0x12: // voice dial opens the voice menu until the rider speaks
                mCallState = VOICE_MENU;
                sendState();
                later(4 * STEP_MS, () -> {
                    if (mCallState == VOICE_MENU) mCallState = 0;
                    sendState();
                });
                break;
            case 0x13: // end the phone call
                mCallState = 0;
                Arrays.fill(mRiderInCall, false);
                sendState();
                break;
            case 0x14: // add a paired rider to the phone call
                if (mCallState == ACTIVE_CALL && arg >= 0 && arg < 3 && paired(arg)) {
                    mRiderInCall[arg] = true;
                    mChannelActive[arg] = true;
                    sendState();
                }
                break;
            case 0x30: setFm(arg == 1); break;
            case 0x31: tune(arg == 0 ? 1 : -1, 0); break; // seek
            case 0x32: tune(arg == 0 ? 1 : -1, arg == 0 ? 2 : 3); break; // scan
            case 0x33: if (mFmMode > 1) { mFmMode = 1; sendState(); } break;
            case 0x34: playPreset(arg); break;
            case 0x35: if (args.length > 1) { mFrequency = ((args[0] & 0xFF) << 8) | (args[1] & 0xFF); mFmOn = true; mFmMode = 1; sendState(); } break;
            case 0x36: autotune(); break;
            case 0x37: savePreset(arg, args); break;
            case 0x38: mFmSharing = !mFmSharing; sendService(SRV_FM_SHARING, 0, (byte) (mFmSharing ? 1 : 0)); sendState(); break;
            case 0x39: // from FM to the phone's music, or back
                mA2dp = mFmOn;
                setFm(!mFmOn);
                break;
            case 0x40: startGrouping(2); break;
            case 0x41: startGrouping(1); break;
            case 0x42: mGrouping = 0; sendState(); break;
            case 0x43: leaveGroup(); break;
            case 0x44: mMuted = !mMuted; sendState(); break;
            case 0x45: mBridge = !mBridge; sendState(); break;
            case 0x46: // switch between DMC and Bluetooth intercom
                mSettings.put(S_DMC_MODE, new byte[]{(byte) (dmcMode() ? 0 : 1)});
                later(STEP_MS, () -> {
                    sendSettings(Arrays.asList(S_DMC_MODE));
                    sendState();
                });
                break;
            case 0x47: unicast(arg, args.length > 1 ? args[1] : -1); break;
            case 0x50: mMusicSharing = !mMusicSharing; sendState(); break;
            case 0x60: mEqualizer = arg; sendState(); break;
            case (byte) 0xF0: // reset to factory settings: the pairings go too, this phone's as well
                resetSettings();
                Arrays.fill(mChannels, null);
                dropLink(5);
                break;
            default:
                break;
        }
    }

    private boolean paired(int channel) {
        return channel >= 0 && channel < 3 && mChannels[channel] != null;
    }

    private void pair(int channel) {
        if (channel < 0 || channel > 2) return;
        mPairingChannel = channel;
        sendState();
        later(2 * STEP_MS, () -> {
            mChannels[channel] = new byte[]{0x00, 0x1a, 0x7d, (byte) 0xda, 0x71, (byte) (0x10 + channel), 0};
            mPairingChannel = -1;
            sendChannel(channel);
            sendState();
        });
    }

    private void sendChannel(int channel) {
        byte[] name = ascii("Rider " + (char) ('A' + channel));
        sendService(SRV_CHANNEL, 0, concat(concat(new byte[]{(byte) channel, 0}, mChannels[channel]), name));
    }

    /** The pairings go, this phone's link as well. */
    private void resetPairing() {
        Arrays.fill(mChannels, null);
        Arrays.fill(mChannelActive, false);
        dropLink(5);
    }

    private void startIntercomCall(int channel) {
        if (!paired(channel)) return;
        for (int i = 0; i < 3; i++) mChannelActive[i] = false;
        mPairingChannel = -1;
        sendState(IC_CONNECTING);
        later(STEP_MS, () -> {
            mChannelActive[channel] = true;
            sendState();
        });
    }

    private void endIntercomCall(int channel) {
        if (channel < 0 || channel > 2) return;
        mChannelActive[channel] = false;
        mRiderInCall[channel] = false;
        sendState();
    }

    private String hotDialNumber() {
        return new String(mSettings.get(S_HOT_DIAL), StandardCharsets.US_ASCII).replace("\0", "");
    }

    private void dial(String number) {
        if (number.isEmpty()) return;
        mLastNumber = number;
        mCallState = OUTGOING_CALL;
        sendState();
        later(2 * STEP_MS, () -> {
            if (mCallState != OUTGOING_CALL) return;
            mCallState = ACTIVE_CALL;
            sendState();
        });
    }

    /** The phone's call, from outside: the phone rings the rider, and the call is taken. */
    public void onPhoneCall(String number) {
        post(() -> {
            mLastNumber = number;
            mCallState = INCOMING_CALL;
            sendState();
            later(STEP_MS, () -> {
                if (mCallState != INCOMING_CALL) return;
                mCallState = ACTIVE_CALL;
                sendState();
            });
        });
    }

    private void setFm(boolean on) {
        mFmOn = on;
        mFmMode = on ? 1 : 0;
        if (on) mA2dp = false;
        sendState();
    }

    /** Moves to the next received station up or down; a scan shows its mode until it stops there. */
    private void tune(int direction, int scanMode) {
        if (!mFmOn) return;
        int next = mFrequency;
        for (int i = 0; i < STATIONS.length; i++) {
            int candidate = STATIONS[direction > 0 ? i : STATIONS.length - 1 - i];
            if (direction > 0 ? candidate > mFrequency : candidate < mFrequency) {
                next = candidate;
                break;
            }
        }
        if (next == mFrequency) next = direction > 0 ? STATIONS[0] : STATIONS[STATIONS.length - 1];
        int found = next;
        if (scanMode == 0) {
            mFrequency = found;
            sendState();
            return;
        }
        mFmMode = scanMode;
        sendState();
        later(STEP_MS, () -> {
            if (mFmMode != scanMode) return;
            mFrequency = found;
            mFmMode = 1;
            sendState();
        });
    }

    /** Presets are numbered 1 to 6; station 0 means none. */
    private void playPreset(int station) {
        int[] presets = presets();
        if (station < 1 || station > 6 || presets[station - 1] == 0) return;
        mStation = station;
        mFrequency = presets[station - 1];
        mFmOn = true;
        mFmMode = 1;
        mSettings.put(S_FM_STATION, stationsRecord(presets, station));
        sendState();
    }

    private void savePreset(int slot, byte[] args) {
        if (slot < 1 || slot > 6 || args.length < 3) return;
        int[] presets = presets();
        presets[slot - 1] = ((args[1] & 0xFF) << 8) | (args[2] & 0xFF);
        mSettings.put(S_FM_STATION, stationsRecord(presets, slot));
        sendSettings(Arrays.asList(S_FM_STATION));
        sendState();
    }

    /** Fills the six presets with the first six stations received, one step per preset. */
    private void autotune() {
        mFmOn = true;
        mFmMode = 4;
        autotuneStep(0, new int[6]);
    }

    private void autotuneStep(int slot, int[] found) {
        if (mFmMode != 4) return;
        if (slot == 6) {
            mSettings.put(S_FM_STATION, stationsRecord(found, 1));
            mFmMode = 1;
            mStation = 1;
            mFrequency = found[0];
            sendSettings(Arrays.asList(S_FM_STATION));
            sendState();
            return;
        }
        found[slot] = STATIONS[slot];
        mStation = slot + 1;
        mFrequency = STATIONS[slot];
        sendState();
        later(STEP_MS, () -> autotuneStep(slot + 1, found));
    }

    // endregion

    // region DMC

    /**
     * Creating (2) a group makes it at once, with this rider alone, and other riders join it after a
     * while; joining (1) another rider's group takes a while too.
     */
    private void startGrouping(int status) {
        if (status == 2 && mGroupHeader == null) {
            mRiders.clear();
            newGroup(0);
            sendGroup();
        }
        mGrouping = status;
        sendState();
        later(2 * STEP_MS, () -> {
            if (mGrouping != status) return;
            if (status == 2) {
                int id = 0;
                while (mRiders.containsKey(id)) id++;
                if (id >= OTHER_RIDERS.length) return;
                addRider(id);
            } else {
                mRiders.clear();
                newGroup(1);
                mGrouping = 0;
            }
            sendGroupNotification("joined");
            sendGroup();
            sendState();
        });
    }

    private void newGroup(int member) {
        mGroupHeader = new byte[]{(byte) member, 0, 15, 0x3A, (byte) (0x40 + ++mGroups), 0, 0, 0, 0};
        addRider(member);
        if (member != 0) addRider(0);
    }

    private void addRider(int id) {
        String name = id == memberId() ? mName : OTHER_RIDERS[id % OTHER_RIDERS.length];
        byte[] rider = concat(new byte[]{0x11, 0x22, (byte) (0x30 + id), (byte) id, 0x10, 0x0F, 0x24, (byte) name.length()}, ascii(name));
        mRiders.put(id, rider);
        int mask = riderMask();
        mGroupHeader[1] = (byte) mRiders.size();
        mGroupHeader[5] = (byte) (mask >> 8);
        mGroupHeader[6] = (byte) mask;
    }

    private int memberId() {
        return mGroupHeader == null ? 0 : mGroupHeader[0];
    }

    private void leaveGroup() {
        mGroupHeader = null;
        mRiders.clear();
        mUnicastActive = false;
        mUnicastMember = -1;
        sendGroup();
        sendState();
    }

    private void sendGroup() {
        // "FFFF" as the group's name means that the headset is in no group.
        byte[] header = mGroupHeader != null ? mGroupHeader : new byte[]{0, 0, 15, (byte) 0xFF, (byte) 0xFF, 0, 0, 0, 0};
        sendService(SRV_GROUPING, 2, header);
        int mask = riderMask();
        sendService(SRV_TOPOLOGY, 0, (byte) mask, (byte) (mask >> 8), (byte) 1);
    }

    private void sendGroupNotification(String what) {
        byte[] name = ascii(what);
        sendService(SRV_GROUPING, 5, concat(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) name.length}, name));
    }

    /** One bit per rider of the group, by rider id. */
    private int riderMask() {
        int mask = 0;
        for (int id : mRiders.keySet()) mask |= 1 << id;
        return mask;
    }

    private void grouping(byte[] p) {
        if (p.length < 2) return;
        byte[] data = Arrays.copyOfRange(p, 2, Math.min(p.length, 2 + (p[1] & 0xFF)));
        switch (p[0]) {
            case 0x01: // the phone sets a saved group's header; its riders follow
                if (data.length < 9) return;
                mGroupHeader = data;
                mRiders.clear();
                sendService(SRV_GROUPING, 4);
                break;
            case 0x06: // one rider of that group
                if (data.length < 8 || mGroupHeader == null) return;
                mRiders.put(data[3] & 0xFF, data);
                sendService(SRV_GROUPING, 4);
                sendGroup();
                break;
            case 0x04: // the phone asks for one rider of the group
                byte[] rider = data.length > 0 ? mRiders.get(data[0] & 0xFF) : null;
                if (rider != null) sendService(SRV_GROUPING, 3, rider);
                break;
            default:
                break;
        }
    }

    private void unicast(int request, int rider) {
        if (request == 0 && rider >= 0) mUnicastMember = rider;
        if (request == 1 && mUnicastMember >= 0) mUnicastActive = true;
        if (request == 2) mUnicastActive = false;
        sendUnicast();
        sendState();
    }

    private void sendUnicast() {
        byte[] record = unicastRecord();
        sendService(SRV_UNICAST, 0, Arrays.copyOfRange(record, 2, record.length));
    }

    /** The private chat: active or not, the rider in it and the rider set up for it, as bit masks. */
    private byte[] unicastRecord() {
        int configured = mUnicastMember >= 0 ? 1 << mUnicastMember : 0;
        int active = mUnicastActive ? configured : 0;
        return module(9, mUnicastActive ? 1 : 0, active >> 8, active, 0, 0, 0, configured >> 8, configured);
    }

    // endregion

    // region reports

    /** The phone registered for services: it gets the whole current picture. */
    private void reportAll() {
        sendService(SRV_BATTERY, mBattery);
        sendState();
        for (int channel = 0; channel < 3; channel++) {
            if (mChannels[channel] != null) sendChannel(channel);
        }
        sendGroup();
        sendUnicast();
        sendService(SRV_FM_SHARING, 0, (byte) (mFmSharing ? 1 : 0));
    }

    /** The serial number that the headset was made with; its first letters name its make. */
    public void setSerialNumber(String serial) {
        post(() -> mSettings.put(S_HS_SERIAL, ascii(serial)));
    }

    /** The rider switches the headset off: it says so and drops the link. */
    public void switchOff() {
        post(() -> dropLink(4));
    }

    /** Says why the link ends, and drops it. */
    private void dropLink(int reason) {
        sendService(SRV_DISCONNECT, reason, (byte) 0, (byte) 0);
        try {
            if (mOut != null) mOut.close();
        } catch (IOException ignored) {
            // the link is gone either way
        }
        mOut = null;
        mConnection++;
    }

    /** The rider pairs another rider's headset on this channel (0 to 2) with the headset's buttons. */
    public void pairWithButtons(int channel) {
        post(() -> pair(channel));
    }

    /** The riders form a DMC group with their headsets' buttons, this one creating it. */
    public void formGroupWithButtons() {
        post(() -> {
            mSettings.put(S_DMC_MODE, new byte[]{1});
            sendSettings(Arrays.asList(S_DMC_MODE));
            startGrouping(2);
            later(3 * STEP_MS, () -> {
                mGrouping = 0;
                sendState();
            });
        });
    }

    /** The battery, from outside: its level from 0 (critical) to 5 (full). */
    public void setBattery(int level) {
        post(() -> {
            mBattery = level;
            sendService(SRV_BATTERY, level);
        });
    }

    private void sendName() {
        send(OP_SERVICE, concat(new byte[]{SRV_NAME, 0, 0}, ascii(mName)));
    }

    private void sendState() {
        sendState(-1);
    }

    private void sendState(int override) {
        boolean anyChannel = mChannelActive[0] || mChannelActive[1] || mChannelActive[2];
        int state = override >= 0 ? override
                : mCallState != 0 ? mCallState
                : mPairingChannel >= 0 ? PAIRING
                : anyChannel ? IC_ACTIVE
                : mFmOn ? FM_ACTIVE
                : mA2dp ? A2DP
                : CONNECTED;
        byte[] modules = concat(
                module(1, mCallState == ACTIVE_CALL ? 1 : 0, 0),
                module(2, mChannelActive[0] ? 1 : 0, mChannelActive[1] ? 1 : 0, mChannelActive[2] ? 1 : 0),
                module(3, mA2dp ? 1 : 0, 0),
                module(4, 0),
                module(5, mMusicSharing ? 1 : 0),
                module(6, mFmSharing ? 1 : 0),
                module(7, mStation, 1, mFrequency >> 8, mFrequency, mFmOn ? mFmMode : 0),
                module(8, dmcMode() ? 1 : 0, mMuted ? 2 : mGroupHeader != null ? 1 : 0),
                unicastRecord(),
                module(10, mBridge ? 1 : 0),
                module(11, mGrouping),
                module(12, mEqualizer));
        sendService(SRV_STATE, state, modules);
    }

    private static byte[] module(int type, int... values) {
        byte[] record = new byte[values.length + 2];
        record[0] = (byte) type;
        record[1] = (byte) values.length;
        for (int i = 0; i < values.length; i++) record[i + 2] = (byte) values[i];
        return record;
    }

    // endregion

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] concat(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) length += part.length;
        byte[] result = new byte[length];
        int at = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, result, at, part.length);
            at += part.length;
        }
        return result;
    }
}
