/*
 * Reads an enabled flag from the first payload byte, where 0x00 means enabled; the class has no
 * setter for it.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class CFPMixingConfig extends HeadsetConfigs {


  private boolean isEnabled = false;

  public CFPMixingConfig(List<Byte> payloadData) {
    super(payloadData);

    // An empty payload leaves the flag false.
    if(mPayloadData.size()==0)return;

    // Any non-zero byte, e.g. 0x01, reads as disabled.
    isEnabled = mPayloadData.get(0) == 0x00 ? true : false;
    Log.d("HeadsetConfigs", "CFPMixingConfig "+isEnabled);
  }

  public boolean isEnabled() {
    return isEnabled;
  }


  @Override
  public SettingsType getSettingsType() {
    return SettingsType.cfpMixing;
  }

}
