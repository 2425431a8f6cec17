/*
 * Holds one boolean setting decoded from, and encoded to, a single payload byte, where 0x00 means
 * true and any other received byte means false.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class A2DPOverICConfig extends HeadsetConfigs {

  private boolean isICoverA2DP;

  public A2DPOverICConfig(List<Byte> payloadData) {
    super(payloadData);
    // An empty payload leaves the flag false.
    if (mPayloadData.size() == 0) return;
    isICoverA2DP = mPayloadData.get(0) == 0x00 ? true : false ;
    Log.d("HeadsetConfigs", "A2DPOverICConfig " + isICoverA2DP);
  }

  public boolean isICoverA2DP() {
    return isICoverA2DP;
  }

  public void setICoverA2DP(boolean ICoverA2DP) {
    isICoverA2DP = ICoverA2DP;
  }

  @Override
  public List<Byte> getPayloadData() {
    // Encodes the inverse mapping: true becomes 0x00 and false 0x01, so a received 0x05 is sent
    // back as 0x01.
    int value = isICoverA2DP ? 0x00 : 0x01;

    List payLoad = new ArrayList<Byte>();
    payLoad.add((byte) value);
    return payLoad;
  }

  @Override
  public SettingsType getSettingsType() {
    return SettingsType.A2DPOverIC;
  }
}
