/*
 * Maps a one-byte HFP mix setting to ENABLE, DISABLE or NONE, and writes the current status back
 * as a single byte. Incoming 0x00 means ENABLE and 0x01 means DISABLE, the same values getIndex
 * sends, so a parsed status round-trips unchanged.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class HFPMixConfig extends HeadsetConfigs {

    /**
     * Stays NONE with the no-argument constructor and with an empty payload.
     */
    private HFPMixStatus status = HFPMixStatus.NONE;

    public HFPMixConfig(List<Byte> payloadData) {
        super(payloadData);

        if (mPayloadData.size() != 0 ){
            byte hfpmix  = mPayloadData.get(0);
            switch (hfpmix) {
                case 0x00:
                    status = HFPMixStatus.ENABLE;
                    break;
                case 0x01:
                    status =HFPMixStatus.DISABLE;
                    break;
                // Any byte other than 0x00 or 0x01, negative ones included, ends up here.
                default:
                    status = HFPMixStatus.NONE;
            }
            Log.d("HeadsetConfigs", "HFPMIX status " + status.name());
        }
    }

    public HFPMixConfig() {
        super();
    }

    public HFPMixStatus getStatus() {
        return status;
    }


    public void setStatus(HFPMixStatus status) {
        this.status = status;
    }


    @Override
    public List<Byte> getPayloadData() {
        int index = status.getIndex();
        List<Byte> indexPayload = new ArrayList<>();
        // NONE has index -1, which the byte cast sends as 0xFF.
        indexPayload.add((byte) index);
        return indexPayload;
    }


    @Override
    public SettingsType getSettingsType() {
        return SettingsType.hfp_mix;
    }

    /** Enum */
    public enum HFPMixStatus
    {
        ENABLE(0) ,DISABLE(1) ,NONE(-1);

        private int index;
        HFPMixStatus(int index){
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}
