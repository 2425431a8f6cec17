/*
 * Defines a command packet with opcode 0x20 and a fixed three-byte payload whose middle byte is
 * 0x2b; it otherwise matches ResetToFactory.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import com.weldetro.bluetooth.packet.BluetoothPacket;

import java.util.ArrayList;
import java.util.List;

public class SwitchPhonePriority extends BluetoothPacket {

	@Override
	public List<Byte> getPayloadData() {
		List<Byte> bytes = new ArrayList<>();
		bytes.add((byte) 0x00);
		bytes.add((byte) 0x2b);
		bytes.add((byte) 0x00);
		return bytes;
	}

	@Override
	public byte getOpcode() {
		return (byte) 0x20;
	}
}
