/*
 * Holds two confidence thresholds, read as unsigned values from the first two payload bytes and
 * written back in the same order.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class ASRConfidenceThreshold extends HeadsetConfigs {


  private static final int END_DETECT_TH = 0;
  private static final int OK_GOOGLE_TH = 1;


  public int endDetectValue = 0;
  public int okGoogleValue = 0;


  public ASRConfidenceThreshold (List<Byte> payloadData) {
    super(payloadData);
    // A null or empty payload keeps both thresholds at 0.
    if (mPayloadData == null || mPayloadData.size() == 0) return;

    // Masking with 0xFF reads the byte as unsigned, so 0xC8 becomes 200 rather than -56.
    endDetectValue = mPayloadData.get(END_DETECT_TH) & 0xFF;
    okGoogleValue = mPayloadData.get(OK_GOOGLE_TH) & 0xFF;

    Log.d("ASRConfidenceThreshold", "endDetectValue " + endDetectValue);
    Log.d("ASRConfidenceThreshold", "okGoogleValue " + okGoogleValue);
  }

  @Override
  public List<Byte> getPayloadData() {
    List payLoad = new ArrayList<Byte>();
    // The cast keeps only the low 8 bits, so a threshold set to 300 is sent as 44.
    payLoad.add((byte) endDetectValue);
    payLoad.add((byte) okGoogleValue);
    return payLoad;
  }

  @Override
  public SettingsType getSettingsType() {
    return SettingsType.asrConfidence;
  }

  public int getEndDetectValue() {
    return endDetectValue;
  }

  /**
   * No range check is made here; values above 255 are truncated only when encoded.
   */
  public void setEndDetectValue(int endDetectValue) {
    this.endDetectValue = endDetectValue;
  }

  public int getOkGoogleValue() {
    return okGoogleValue;
  }

  public void setOkGoogleValue(int okGoogleValue) {
    this.okGoogleValue = okGoogleValue;
  }
}
