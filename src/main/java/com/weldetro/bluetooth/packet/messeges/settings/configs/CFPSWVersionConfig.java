/*
 * Parses a fixed-layout version record: a device letter and six unsigned version numbers at set
 * byte offsets, plus one reserved byte that only appears in the log. The class has getters and no
 * setters, and it defines no payload encoder of its own.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class CFPSWVersionConfig extends HeadsetConfigs {

  public enum DeviceLetter{
    Q,
    T
  }

  // Byte offsets of the fields in the payload
  private static final int DEVICE_LETTER = 1;
  /**
   * The reserved byte at offset 4 sits between VERSION at 3 and SUB_VERSION at 5. Offsets 0, 2, 6,
   * 8 to 10, 12 and 14 are never read.
   */
  private static final int RESERVED = 4;
  private static final int VERSION = 3;
  private static final int SUB_VERSION = 5;
  private static final int SW_REVISION = 7;
  private static final int FLASH_VERSION = 11;
  private static final int FLASH_SUB_VERSION = 13;
  private static final int FLASH_REVISION = 15;


  private DeviceLetter mDeviceLetter;
  private int mVersion;
  private int mSubVersion;
  private int mSwRevision;
  private int mFlashVersion;
  private int mFlashSubVersion;
  private int mFlashRevision;
  /**
   * Used only in the constructor's log output; no getter returns it.
   */
  private int reserved;


  public CFPSWVersionConfig(List<Byte> payloadData) {
    super(payloadData);


    // Requires at least 16 bytes, since FLASH_REVISION is offset 15. A shorter payload leaves
    // every field at its default: a null letter and zeros.
    if (mPayloadData.size() == 0||mPayloadData.size()<=FLASH_REVISION) return;


    // Only the ASCII letters Q and T are recognised; any other byte leaves mDeviceLetter null.
    switch (Character.toString ((char) (byte) mPayloadData.get(DEVICE_LETTER))){
        case "Q":
          mDeviceLetter =DeviceLetter.Q;
          break;
        case "T":
          mDeviceLetter =DeviceLetter.T;
          break;
    }

    // Each field is masked with 0xFF so byte values 128 to 255 stay positive.
    mVersion = mPayloadData.get(VERSION) & 0xFF;

    mSubVersion = mPayloadData.get(SUB_VERSION) & 0xFF;

    mSwRevision = mPayloadData.get(SW_REVISION) & 0xFF;

    reserved = mPayloadData.get(RESERVED) & 0xFF;

    mFlashVersion = mPayloadData.get(FLASH_VERSION) & 0xFF;

    mFlashSubVersion = mPayloadData.get(FLASH_SUB_VERSION) & 0xFF;

    mFlashRevision = mPayloadData.get(FLASH_REVISION) & 0xFF;


    Log.d("HeadsetConfigs", "CFPSWVersionConfig mDeviceLetter "+mDeviceLetter+"\n"+
            "mVersion "+mVersion+"\n"+
            "mSubVersion "+mSubVersion+"\n"+
            "reserved "+reserved+"\n"+
            "mSwRevision "+mSwRevision+"\n"+
            "mFlashVersion "+mFlashVersion+"\n"+
            "mFlashSubVersion "+mFlashSubVersion+"\n"+
            "mFlashRevision "+mFlashRevision+"\n");

  }

  public DeviceLetter getDeviceLetter() {
    return mDeviceLetter;
  }

  public int getVersion() {
    return mVersion;
  }

  public int getSubVersion() {
    return mSubVersion;
  }

  public int getSwRevision() {
    return mSwRevision;
  }

  public int getFlashVersion() {
    return mFlashVersion;
  }

  public int getFlashSubVersion() {
    return mFlashSubVersion;
  }

  public int getFlashRevision() {
    return mFlashRevision;
  }

  @Override
  public SettingsType getSettingsType() {
    return SettingsType.cfpSWVersionConfig;
  }

}
