/*
 * Decodes a gain setting from the first payload byte into AGCStatus and re-encodes it as one byte.
 * The wire codes do not follow the enum's order: 0 is MEDIUM, 1 LOW, 2 HIGH, 3 and 4 the next two
 * levels, and 7 OFF.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class AGCConfig extends HeadsetConfigs {

  private AGCStatus mStatus;

  /**
   * Wire codes matched against the first payload byte in the constructor; they mirror the values
   * held by the AGCStatus constants.
   */
  private static final int MEDIUM = 0;
  private static final int LOW = 1;
  private static final int HIGH = 2;
  private static final int SCHUBERTH = 3;
  private static final int OFF = 7;
  private static final int MAX = 4;

  public enum AGCStatus {
    MEDIUM(0),
    LOW(1),
    HIGH(2),
    SCHUBERTH(3),
    OFF(7),
    MAX(4);

    private int mValue;

    AGCStatus(int value) {
      mValue = value;
    }

    public int getValue() {
      return mValue;
    }
  }

  public AGCConfig(List<Byte> payloadData) {
    super(payloadData);
    // A null or empty payload leaves mStatus null.
    if (mPayloadData == null || mPayloadData.size() == 0) return;
    // An unlisted code leaves mStatus null; getPayloadData then returns the received bytes as they came.
    switch (mPayloadData.get(0)) {
      case MEDIUM:
        mStatus = AGCStatus.MEDIUM;
        break;
      case LOW:
        mStatus = AGCStatus.LOW;
        break;
      case HIGH:
        mStatus = AGCStatus.HIGH;
        break;
      case SCHUBERTH:
        mStatus = AGCStatus.SCHUBERTH;
        break;
      case OFF:
        mStatus = AGCStatus.OFF;
        break;
      case MAX:
        mStatus = AGCStatus.MAX;
        break;
    }
    Log.d("HeadsetConfigs", "AGCConfig " + mStatus);
  }

  /**
   * Maps a 0 to 2 position onto a level, with 0 and 1 swapped relative to the wire codes: 0 gives
   * LOW (code 1), 1 gives MEDIUM (code 0), 2 gives HIGH. Any other value keeps the current status.
   */
  public void setConfig(int value) {
    switch (value) {
      case 0:
        mStatus = AGCStatus.LOW;
        break;
      case 1:
        mStatus = AGCStatus.MEDIUM;
        break;
      case 2:
        mStatus = AGCStatus.HIGH;
        break;
    }
  }

  public void setConfig(AGCStatus status) {
    mStatus = status;
  }

  @Override
  public List<Byte> getPayloadData() {
    // With no decoded or set status, the payload received by the constructor is returned
    // unchanged.
    if (mStatus == null) return mPayloadData;
    List payLoad = new ArrayList<Byte>();
    // Sends the enum's code, not its ordinal: OFF goes out as 7 and MAX as 4.
    payLoad.add((byte) mStatus.getValue());
    return payLoad;
  }

  public AGCStatus getStatus() {
    return mStatus;
  }

  @Override
  public SettingsType getSettingsType() {
    return SettingsType.AGC;
  }
}
