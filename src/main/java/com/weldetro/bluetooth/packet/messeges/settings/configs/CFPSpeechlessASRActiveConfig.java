/*
 * Holds an enabled flag that round-trips through one payload byte, with 0x00 meaning enabled and
 * 0x01 disabled.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class CFPSpeechlessASRActiveConfig extends HeadsetConfigs {


  private boolean isEnabled;

  public CFPSpeechlessASRActiveConfig(List<Byte> payloadData) {
    super(payloadData);

    // A null or empty payload leaves the flag false.
    if (mPayloadData == null || mPayloadData.size() == 0)return;


    isEnabled = mPayloadData.get(0) == 0x00 ? true : false ;
    Log.d("HeadsetConfigs", "CFPSpeechlessASRActiveConfig "+isEnabled);

  }

  /**
   * Changes only the local flag; getPayloadData reflects it on the next call, as 0x00 for true.
   */
  public void setConfig(boolean value){
    isEnabled = value;
  }

  @Override
  public List<Byte> getPayloadData() {
    // A received 0x02 reads as disabled and is sent back as 0x01.
    int value = isEnabled ? 0x00 : 0x01;

    List payLoad = new ArrayList<Byte>();
    payLoad.add((byte) value);
    return payLoad;
  }

  public boolean isEnabled() {
    return isEnabled;
  }

  @Override
  public SettingsType getSettingsType() {
    return SettingsType.cfpSpeechlessASRActive;
  }

}
