/*
 * Identifies the headset model from the first byte of its payload, or takes a known DeviceType
 * directly through the other constructor or setDeviceType. The parsing constructor switches on
 * that byte against the private constants and maps any unlisted value to UNKNOWN. An empty payload
 * leaves the type null. DeviceType pairs each model with a display name that getDeviceName
 * returns.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

/**
 * HSTypeConfig is a configuration that represent
 * the type of the cardo device
 */
@SuppressWarnings("MagicNumber")
public class HSTypeConfig extends HeadsetConfigs
{
    //--------------------------------------------
    //              Members
    //--------------------------------------------
    private DeviceType mDeviceType;

    //--------------------------------------------
    //              Const
    //--------------------------------------------
    private static final int SRS_C3 = 0x0;
    /**
     * These constants are case labels in a switch on a byte, so each must fit the byte range; a
     * value above 0x7F would not compile there. Codes with no constant, such as 0x01 to 0x05,
     * 0x09, 0x12, 0x14, 0x1A, 0x1F and 0x20, parse as UNKNOWN.
     */
    private static final int G_9 = 0x06;
    private static final int SRS_S2 = 0x07;
    private static final int SRS_C3_PRO = 0x08;
    private static final int Q_1 = 0x0A;
    private static final int Q_3 = 0x0B;
    private static final int SHOE_I = 0x0c;
    private static final int Q_Z = 0x0d;
    private static final int G_9X = 0x0e;
    private static final int SRS_ML = 0xf;
    private static final int PACKTALK = 0x10;
    private static final int SRS_PRO = 0x11;
    private static final int SMARTPACK = 0x13;
    private static final int FREECOM_1 = 0x15;
    private static final int FREECOM_2 = 0x16;
    private static final int FREECOM_4 = 0x17;
    private static final int SMARTH = 0x18;
    private static final int Q_SOLO = 0x19;
    private static final int FREECOM_1_FM= 0x1B;
    private static final int PACKTALK_BOLD = 0x1c;
    private static final int PACKTALK_SLIM = 0x1d;
    private static final int TERRANO_XT = 0x1e;
    private static final int FREECOM_4_PLUS = 0x21;
    private static final int FREECOM_2_PLUS = 0x22;
    private static final int FREECOM_1_PLUS = 0x23;
    private static final int FREECOM_4_PLUS_CR = 0x24;
    private static final int FREECOM_SOLO = 0x25;
    private static final int TERRANO_SOLO = 0x26;
    private static final int INSYDE = 0x27;



    //--------------------------------------------
    //              C'tor
    //--------------------------------------------
    public HSTypeConfig(DeviceType deviceType)
    {
        super();
        // No payload is parsed here; the type is used as given.
        mDeviceType = deviceType;
    }

    /**
     * HSTypeConfig
     * @param payloadData byte array
     */
    public HSTypeConfig(List<Byte> payloadData)
    {
        super(payloadData);
        // An empty payload skips both the switch and the log call, leaving mDeviceType null, so
        // getDeviceType can return null.
        if (mPayloadData.size() != 0){
            byte hstype = mPayloadData.get(0);
            // The byte is signed, so raw values 0x80 to 0xFF arrive negative, match no case and
            // become UNKNOWN. Example: 0x1c selects packtalkBold.
            switch (hstype)
            {
                case SRS_C3:
                    mDeviceType = DeviceType.SRS_C3;
                    break;
                case G_9:
                    mDeviceType = DeviceType.G_9;
                    break;
                case SRS_S2:
                    mDeviceType = DeviceType.SRS_S2;
                    break;
                case SRS_C3_PRO:
                    mDeviceType = DeviceType.SRS_C3_PRO;
                    break;
                case G_9X:
                    mDeviceType = DeviceType.G_9X;
                    break;
                case Q_Z:
                    mDeviceType = DeviceType.Q_Z;
                    break;
                case Q_1:
                    mDeviceType = DeviceType.Q_1;
                    break;
                case Q_3:
                    mDeviceType = DeviceType.Q_3;
                    break;
                case SHOE_I:
                    mDeviceType = DeviceType.SHOE_I;
                    break;
                case SRS_ML:
                    mDeviceType = DeviceType.SRS_ML;
                    break;
                case PACKTALK:
                    mDeviceType = DeviceType.packtalk;
                    break;
                case SRS_PRO:
                    mDeviceType = DeviceType.SRS_PRO;
                    break;
                case SMARTPACK:
                    mDeviceType = DeviceType.smartpack;
                    break;
                case FREECOM_1:
                    mDeviceType = DeviceType.freecom1;
                    break;
                case FREECOM_2:
                    mDeviceType = DeviceType.freecom2;
                    break;
                case FREECOM_4:
                    mDeviceType = DeviceType.freecom4;
                    break;
                case SMARTH:
                    mDeviceType = DeviceType.smarth;
                    break;
                case Q_SOLO:
                    mDeviceType = DeviceType.Q_SOLO;
                    break;
                case FREECOM_1_FM:
                    mDeviceType = DeviceType.freecom1FM;
                    break;
                case PACKTALK_BOLD:
                    mDeviceType = DeviceType.packtalkBold;
                    break;
                case PACKTALK_SLIM:
                    mDeviceType = DeviceType.packtalkSlim;
                    break;
                case TERRANO_XT:
                    mDeviceType = DeviceType.TERRANO_XT;
                    break;
                case FREECOM_4_PLUS:
                    mDeviceType = DeviceType.freecom4Plus;
                    break;
                // 0x24 maps to freecom4Plus, the same constant as 0x21, so this switch never
                // yields freecom4PlusCR.
                case FREECOM_4_PLUS_CR:
                    mDeviceType = DeviceType.freecom4Plus;
                    break;
                case FREECOM_2_PLUS:
                    mDeviceType = DeviceType.freecom2Plus;
                    break;
                case FREECOM_1_PLUS:
                    mDeviceType = DeviceType.freecom1Plus;
                    break;
                case FREECOM_SOLO:
                    mDeviceType = DeviceType.freecomSolo;
                    break;
                case TERRANO_SOLO:
                    mDeviceType = DeviceType.terranoSolo;
                    break;
                case INSYDE:
                    mDeviceType = DeviceType.insyde;
                    break;
                default:
                    mDeviceType = DeviceType.UNKNOWN;
            }
            // name() runs only after the switch has assigned a value, so it never meets null here.
            Log.d("HeadsetConfigs", "HSTypeConfig " + mDeviceType.name());
        }
    }

    //--------------------------------------------
    //              Public functions
    //--------------------------------------------
    public void setDeviceType(DeviceType deviceType)
    {
        // Replaces whatever either constructor set, a parsed value included.
        this.mDeviceType = deviceType;
    }

    public DeviceType getDeviceType()
    {
        return mDeviceType;
    }

    @Override
    public SettingsType getSettingsType()
    {
        return SettingsType.hsType;
    }

    /**
     * DeviceType represent the cardo device types
     */
    public enum DeviceType
    {
        /**
         * Display names are not unique. freecom1 and freecom1FM both give "FREECOM 1",
         * freecom4Plus and freecom4PlusCR both give "FREECOM 4+", and packtalkSlim shares its name
         * with a later constant, so a name cannot be mapped back to a single constant.
         */
        packtalk("PACKTALK"),
        freecom1("FREECOM 1"),
        freecom2("FREECOM 2"),
        freecom4("FREECOM 4"),
        freecom4Plus("FREECOM 4+"),
        freecom4PlusCR("FREECOM 4+"),
        freecom2Plus("FREECOM 2+"),
        freecom1Plus("FREECOM 1+"),
        smarth("SMARTH"),
        freecom1FM("FREECOM 1"),
        packtalkBold("PACKTALK BOLD"),
        packtalkSlim("PACKTALK SLIM"),
        smartpack("SMARTPACK"),
        TERRANO_XT("TERRANO-XT"),
        /**
         * Like packtalkBlack, freecom4PlusCR and the three constants after insyde, this one has no
         * byte code in the parser, so it reaches this class only through the DeviceType
         * constructor or setDeviceType.
         */
        packtalkBoldDucati("PACKTALK BOLD DUCATI"),
        packtalkBlack("PACKTALK BLACK"),
        freecomSolo("FREECOM SOLO"),
        terranoSolo("TERRANO SOLO"),
        insyde("INSYDE"),
        mcLaren("PACKTALK SLIM"),
        packtalkSki("PACKTALK SKI"),
        packtalkLouis("PACKTALK LOUIS"),


        /**
         * Constant names and display names differ in places: G_9 and G_9X display as "Q9" and
         * "Q9X".
         */
        Q_1("Q1"),
        Q_3("Q3"),
        Q_SOLO("Q Solo"),
        Q_Z("QZ"),
        G_9("Q9"),
        G_9X("Q9X"),
        SRS_ML("SRS ML"),
        SRS_C3("SRS C3"),
        SHOE_I("SHOE I"),
        SRS_S2("SRS S2"),
        SRS_C3_PRO("SRS C3 Pro"),
        SRS_PRO("SRS Pro"),
        UNKNOWN("UNKNOWN");

        private String mDeviceName;

        DeviceType(String s)
        {
            this.mDeviceName = s;
        }

        /**
         * Returns the display string given in the constant's declaration, which may differ from
         * name(): SRS_C3_PRO gives "SRS C3 Pro".
         */
        public String getDeviceName()
        {
            return mDeviceName;
        }
    }

}
