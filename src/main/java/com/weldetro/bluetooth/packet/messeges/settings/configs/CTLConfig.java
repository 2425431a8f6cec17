/*
 * Holds an enabled flag in one payload byte, with the opposite polarity to the sibling flag
 * configs: here 0x01 means enabled.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class CTLConfig extends HeadsetConfigs {


  private boolean isEnabled;

  public CTLConfig(List<Byte> payloadData) {
    super(payloadData);

    // A null or empty payload leaves the flag false.
    if (mPayloadData == null || mPayloadData.size() == 0)return;


    // Only exactly 0x01 reads as enabled; 0x00 or any other byte, e.g. 0x02, reads as disabled and
    // is re-encoded as 0x00.
    isEnabled = mPayloadData.get(0) == 0x01 ? true : false ;
    Log.d("HeadsetConfigs", "CTLConfig "+isEnabled);

  }

  public void setConfig(boolean value){
    isEnabled = value;
  }

  @Override
  public List<Byte> getPayloadData() {
    int value = isEnabled ? 0x01 : 0x00;

    List payLoad = new ArrayList<Byte>();
    payLoad.add((byte) value);
    return payLoad;
  }

  public boolean isEnabled() {
    return isEnabled;
  }

  @Override
  public SettingsType getSettingsType() {
    return SettingsType.CTL;
  }

}
