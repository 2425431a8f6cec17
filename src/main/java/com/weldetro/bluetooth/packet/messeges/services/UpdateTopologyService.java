/*
 * Reads a topology update packet, in which byte 5 selects the kind of update. Only kind 0 is
 * decoded, into a Topology holding the DMC version from byte 9 and the riders in range, which
 * IntegerExtension derives from bytes 8 and 7. Kinds 1 and 2, and any other value, leave mTopology
 * null.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.utils.IntegerExtension;

import java.util.List;

public class UpdateTopologyService {
    private static final String TAG = "UpdateTopologyService";
    private static final int SERVICE_ID = 5;
    private static final int MESSAGE_INDEX = 1;
    private static final int PRINT_INDEX = 2;
    private static final int TOPOLOGY_INDEX = 0;
    private Topology mTopology;

    public UpdateTopologyService(byte[] data) {
        // Arrays of 6 bytes or fewer leave mTopology null.
        if (data.length <= SERVICE_ID) return;
        switch (data[SERVICE_ID]) {
            case TOPOLOGY_INDEX:
                // With fewer than 10 bytes the Topology keeps version 0 and a null riders list,
                // and the log line below prints null.
                mTopology = new Topology(data);
                Log.d(TAG, "mTopology RidersInRange " + mTopology.getRidersInRange());
                Log.d(TAG, "mTopology DMCVersion " + mTopology.getDMCVersion());
                break;
            case MESSAGE_INDEX:
                break;
            case PRINT_INDEX:
                break;
        }
    }

    public Topology getTopology() {
        return mTopology;
    }

    /**
     * An inner class, so each instance needs an enclosing UpdateTopologyService.
     */
    public class Topology {
        private static final int TOPOLOGY_MSB = 8;
        private static final int TOPOLOGY_LSB = 7;
        private static final int DMC_VERSION = 9;

        private List<Integer> mRidersInRange;
        private int mDMCVersion;

        public Topology(byte[] data) {
            if (data.length <= DMC_VERSION) return;
            // Read as a signed byte, so versions 128 to 255 come out negative.
            mDMCVersion = data[DMC_VERSION];
            mRidersInRange = IntegerExtension.getMembers(IntegerExtension.makeWord(data[TOPOLOGY_MSB], data[TOPOLOGY_LSB]));
        }

        public int getDMCVersion() {
            return mDMCVersion;
        }

        public List<Integer> getRidersInRange() {
            return mRidersInRange;
        }
    }

}
