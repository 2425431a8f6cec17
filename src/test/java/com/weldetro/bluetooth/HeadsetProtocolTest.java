/*
 * Checks the headset protocol in both directions: the byte frames that command, setting and
 * group-header messages build, the parsing of version and grouping records, and the delivery of a
 * simulated headset's messages to registered listeners. The frame tests compare getByteArrayToSend
 * against arrays made with bytes, while grouping and rider assemble incoming grouping reports for
 * GroupingRecord. The last test registers its listeners before starting the link, then drives the
 * headset through a battery change, grouping and power-off, waiting for each effect in turn.
 */
package com.weldetro.bluetooth;

import com.weldetro.bluetooth.listeners.BluetoothConnectionListener;
import com.weldetro.bluetooth.listeners.SettingsResponse;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCSetGroupHeader;
import com.weldetro.bluetooth.packet.messeges.fm.FMSaveStation;
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartChannelCall;
import com.weldetro.bluetooth.packet.messeges.phone.PhoneRedial;
import com.weldetro.bluetooth.packet.messeges.services.BatteryStatus;
import com.weldetro.bluetooth.packet.messeges.services.DisconnectService;
import com.weldetro.bluetooth.packet.messeges.services.GroupHeader;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.bluetooth.packet.messeges.settings.configs.PublicHSVersionConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.RDSConfig;
import com.weldetro.smartset.BuildConfig;
import com.weldetro.smartset.host.Host;
import com.weldetro.smartset.host.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The headset protocol: frames as the headset must receive them, and its frames reaching their listeners. */
public class HeadsetProtocolTest extends Screens {

    /**
     * Takes ints so hex literals above 0x7F can be written plainly; the cast keeps the low eight
     * bits, so 0xDE becomes the byte -34 that the message sends.
     */
    private static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) bytes[i] = (byte) values[i];
        return bytes;
    }

    @Test
    public void commandsArePaddedAndRecordsAreNot() {
        // [version][opcode][length][payload][end]; a command's payload is [0][command][parameters] padded to eight.
        assertArrayEquals(bytes(2, 0x20, 8, 0, 0x11, 0, 0, 0, 0, 0, 0, 0), new PhoneRedial().getByteArrayToSend());
        assertArrayEquals(bytes(2, 0x20, 8, 0, 0x01, 1, 0, 0, 0, 0, 0, 0), new ICStartChannelCall(Channel.B).getByteArrayToSend());
        // The frequency 99.5 is expected as 0x26 0xDE, which is 9950 with its high byte first.
        assertArrayEquals(bytes(2, 0x20, 8, 0, 0x37, 3, 0x26, 0xDE, 0, 0, 0, 0), new FMSaveStation(3, 99.5).getByteArrayToSend());
        // Settings go as [type][length][value] records, with no padding.
        RDSConfig rds = new RDSConfig(Arrays.asList((byte) 5, (byte) 1, (byte) 0));
        // The record was built with value 0, so this shows that setConfig(true) changes the sent
        // value to 1.
        rds.setConfig(true);
        assertArrayEquals(bytes(2, 0x02, 3, 5, 1, 1, 0), new SetSettings(rds).getByteArrayToSend());
        // A group header: member 1 of 2, up to 4, mask 0x1234, riders 1 and 2, private chat with 2.
        GroupHeader header = new GroupHeader(1, 2, 4, 0x12, 0x34, Arrays.asList(1, 2), Arrays.asList(2), "Group 1");
        // Length 11 covers 0x01, 9 and the nine data bytes; riders 1 and 2 become the two-byte
        // mask 6 (bits 1 and 2), and the private chat with 2 becomes 4.
        assertArrayEquals(bytes(2, 0x25, 11, 0x01, 9, 1, 2, 4, 0x12, 0x34, 0, 6, 0, 4, 0),
                new DMCSetGroupHeader(header).getByteArrayToSend());
    }

    @Test
    public void aVersionPartAbove127ReadsAsUnsigned() {
        // The public version record [23][4][0][major][0][minor]: version 1.130.
        List<Byte> record = Arrays.asList((byte) 23, (byte) 4, (byte) 0, (byte) 1, (byte) 0, (byte) 130);
        // Byte 130 is -126 as a signed Java byte, so a signed read could not give the expected
        // minor part 130; 1.130 as a double equals 1.13, hence the zero tolerance.
        assertEquals(1.13, new PublicHSVersionConfig(record).getVersion(), 0);
    }

    /** A grouping report as the headset frames it: [version][opcode][length][service 5][0][sub][length][data]. */
    private static byte[] grouping(int sub, int... data) {
        // The outer length, data plus four, counts the service, the 0, the sub type and the inner
        // length; the inner length, data plus one, counts itself and the data.
        byte[] frame = bytes(2, 0x10, data.length + 4, 5, 0, sub, data.length + 1);
        byte[] whole = Arrays.copyOf(frame, frame.length + data.length);
        for (int i = 0; i < data.length; i++) whole[frame.length + i] = (byte) data[i];
        return whole;
    }

    private static byte[] rider(int id, char initial) {
        // Only the rider id and the initial, its name, change between riders.
        return grouping(3, 0x11, 0x22, 0x30 + id, id, 0x10, 0x0F, 0x24, 1, initial);
    }

    @Test
    public void aGroupReportedAgainWhileItsRidersAreFetchedEndsWithEveryRider() {
        // Member 0 of a group of riders 0 and 1; the header comes twice before the first answer.
        byte[] header = grouping(2, 0, 2, 15, 0x3A, 0x41, 0, 3, 0, 0);
        GroupingRecord record = new GroupingRecord(header, null);
        // Parsing the header again, after the constructor has already parsed it, is the repeated
        // report that the test needs.
        record.parseRiders(header);
        record.parseRiders(rider(0, 'M'));
        // A duplicate answer for rider 0 must not add a second entry.
        record.parseRiders(rider(0, 'M'));
        record.parseRiders(rider(1, 'B'));
        List<Integer> ids = new ArrayList<>();
        for (Rider rider : record.getRiderListWithMe()) ids.add(rider.getRiderId());
        assertEquals(Arrays.asList(0, 1), ids);
        // getRiderList leaves out the member itself, rider 0, so its first entry is rider 1, named
        // by the initial 'B'.
        assertEquals("B", record.getRiderList().get(0).getRiderName());
    }

    @Test
    public void theHeadsetsMessagesReachTheirListeners() {
        BluetoothHeadset link = new BluetoothHeadset(BuildConfig.VENDOR_TYPE);
        // Listener callbacks add to this list while the waiting predicates read it, and a
        // copy-on-write list lets both happen without failing.
        List<Object> heard = new CopyOnWriteArrayList<>();
        link.addSettingsResponseListener(new SettingsResponse() {
            @Override
            public void onSuccessSettings(HeadsetConfigsHelper response) {
                heard.add(response.getHSSerialNumberConfig().getSerialNumber());
            }

            @Override
            public void onError(Exception e) {
                heard.add(e);
            }
        });
        link.addBluetoothConnectionListener(new BluetoothConnectionListener() {
            @Override
            public void onDeviceConnecting() {
            }

            @Override
            public void onDeviceDisconnected() {
                heard.add("disconnected");
            }

            @Override
            public void onNameUpdateListener(String name) {
                heard.add("name " + name);
            }
        });
        link.addServiceStateListeners(state -> heard.add(state.getStateType()));
        link.addBatteryStatusListener(heard::add);
        link.addGroupingRecordListener(record -> heard.add("group of " + record.getGroupHeader().getNumberOfUnits()));
        link.addDisconnectStatusListener(heard::add);
        // Every listener is added before the link starts, so the first settings, name and state
        // messages have somewhere to go.
        link.startBluetooth(RuntimeEnvironment.getApplication());
        link.startService();

        Host.waitFor("the settings, name and state", () -> heard.contains("MC20260001")
                && heard.contains("name " + link.getDeviceName()) && heard.contains(StateType.headsetConnected));
        host.headset.setBattery(1);
        Host.waitFor("the battery", () -> heard.contains(BatteryStatus.Status.low));
        host.headset.formGroupWithButtons();
        // The unit count is not fixed here, so any message starting with "group of" counts as the
        // group report.
        Host.waitFor("the group", () -> heard.stream().anyMatch(message -> String.valueOf(message).startsWith("group of ")));
        host.headset.switchOff();
        // Power-off must produce both the shutdown status and the connection listener's disconnect
        // before the link is stopped.
        Host.waitFor("the headset off", () -> heard.contains(DisconnectService.DisconnectStatus.shutdown) && heard.contains("disconnected"));
        link.stopBluetooth();
    }
}
