/*
 * Wraps a string into a packet with opcode 0x23, converts it to bytes through
 * HotDialConfig.convertStringToDecimalArray, and reports that the payload needs no zero padding.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HotDialConfig;

import java.util.List;

public class SetDeviceName extends BluetoothPacket {

	private String mDeviceName;

	public SetDeviceName(String deviceName) {
		mDeviceName = deviceName;
	}

	@Override
	public List<Byte> getPayloadData() {
		return HotDialConfig.convertStringToDecimalArray(mDeviceName);
	}

	@Override
	public byte getOpcode() {
		return (byte) 0x23;
	}

	@Override
	public boolean isRequiresZeroPadding() {
		return false;
	}
}
