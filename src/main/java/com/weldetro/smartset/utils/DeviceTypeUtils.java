/*
 * Maps each headset device type to the drawable shown for it, with a default icon for any type not
 * listed.
 */
package com.weldetro.smartset.utils;

import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;
import com.weldetro.smartset.R;

public class DeviceTypeUtils {

    /**
     * Some types share an icon: freecom1 with freecom1FM, packtalkBold with packtalkLouis, and
     * freecom4Plus with freecom4PlusCR. Any DeviceType constant not named here falls to the
     * default drawable. A null type throws NullPointerException at the switch.
     */
    public static int getDeviceDrawableResource(HSTypeConfig.DeviceType type) {
        switch (type) {
            case freecom1:
            case freecom1FM:
                return R.drawable.ic_freecom1_on;
            case freecom2:
                return R.drawable.ic_freecom2_on;
            case freecom4:
                return R.drawable.ic_freecom4_on;
            case packtalkBold:
                return R.drawable.ic_packtalkbold_on;
            case packtalkSlim:
                return R.drawable.ic_packtalkslim_on;
            case smarth:
                return R.drawable.ic_smarth_on;
            case smartpack:
                return R.drawable.ic_smartpack_on;
            case freecom1Plus:
                return R.drawable.ic_freecom1_plus;
            case freecom2Plus:
                return R.drawable.ic_freecom2_plus;
            case freecom4Plus:
                return R.drawable.ic_freecom4_plus;
            case TERRANO_XT:
                return R.drawable.ic_terrano_xt;
            case freecomSolo:
                return R.drawable.ic_freecom_solo;
            case packtalkBoldDucati:
                return R.drawable.ic_packtalk_bold_ducati;
            case packtalkBlack:
                return R.drawable.ic_packtalk_black;
            case insyde:
                return R.drawable.ic_insyde;
            case mcLaren:
                return R.drawable.ic_packtalk_slim_mclaren;
            case packtalkLouis:
                return R.drawable.ic_packtalkbold_on;
            case freecom4PlusCR:
                return R.drawable.ic_freecom4_plus;
            default:
                return R.drawable.ic_packtalk_on;
        }
    }
}
