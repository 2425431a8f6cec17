/*
 * Decodes a headset software version record from fixed byte offsets. A device letter sits at 0,
 * version, sub-version and software version at 1 to 3, and three flash version fields at 5 to 7;
 * offset 4 is not read. A payload shorter than eight bytes leaves every number at 0 and the letter
 * null. The class only parses, and its getters return the stored values.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class HSSWVersion extends HeadsetConfigs
{
    //--------------------------------------------
    //              Const
    //--------------------------------------------
    private static final int DEVICE_LETTER = 0;
    private static final int VERSION = 1;
    private static final int SUB_VERSION = 2;
    private static final int SW_VERSION = 3;
    private static final int FLASH_VERSION = 5;
    private static final int FLASH_SUB_VERSION = 6;
    /**
     * The highest offset read; the constructor requires the payload size to exceed it, which means
     * at least eight bytes.
     */
    private static final int FLASH_REVISION = 7;


    //--------------------------------------------
    //              Members
    //--------------------------------------------
    private DeviceLetter mDeviceLetter;
    private int mVersion;
    private int mSubVersion;
    private int mSwVersion;
    private int mFlashVersion;
    private int mFlashSubVersion;
    private int mFlashRevision;


    //--------------------------------------------
    //              C'tor
    //--------------------------------------------
    public HSSWVersion(List<Byte> payloadData)
    {
        super(payloadData);
        if (mPayloadData.size() != 0 && mPayloadData.size() > FLASH_REVISION )
        {
            // Only 'Q' and 'T' set the letter; any other leaves it null, and the log line below
            // then prints null.
            String DeviceByt = Character.toString((char) (byte) mPayloadData.get(DEVICE_LETTER));
            switch (DeviceByt)
            {
                case "Q":
                    mDeviceLetter = DeviceLetter.Q;
                    break;
                case "T":
                    mDeviceLetter = DeviceLetter.T;
                    break;
            }
            // Each Byte unboxes and widens with sign extension, so a raw 0xC8 is stored as -56,
            // not 200.
            mVersion = mPayloadData.get(VERSION);
            mSubVersion = mPayloadData.get(SUB_VERSION);
            mSwVersion = mPayloadData.get(SW_VERSION);
            mFlashVersion = mPayloadData.get(FLASH_VERSION);
            mFlashSubVersion =   mPayloadData.get(FLASH_SUB_VERSION);
            mFlashRevision = mPayloadData.get(FLASH_REVISION);
            Log.d("HeadsetConfigs", "HSSWVersion " + "mDeviceLetter " + mDeviceLetter + "\n" +
                    "mVersion " + mVersion + "\n" +
                    "mSubVersion " + mSubVersion + "\n" +
                    "mSwVersion " + mSwVersion + "\n" +
                    "mFlashVersion " + mFlashVersion + "\n" +
                    "mFlashSubVersion " + mFlashSubVersion + "\n" +
                    "mFlashRevision " + mFlashRevision + "\n");
        }
    }

    //--------------------------------------------
    //              Getters
    //--------------------------------------------
    public DeviceLetter getDeviceLetter()
    {
        return mDeviceLetter;
    }

    public int getVersion()
    {
        return mVersion;
    }

    public int getSubVersion()
    {
        return mSubVersion;
    }

    public int getSwVersion()
    {
        return mSwVersion;
    }

    public int getFlashVersion()
    {
        return mFlashVersion;
    }

    public int getFlashSubVersion()
    {
        return mFlashSubVersion;
    }

    public int getFlashRevision()
    {
        return mFlashRevision;
    }

    @Override
    public SettingsType getSettingsType()
    {
        return SettingsType.hsSW;
    }

    /** Enum */
    public enum DeviceLetter{
        /**
         * Only these two letters are recognised when parsing.
         */
        Q,T
    }
}
