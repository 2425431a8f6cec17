/*
 * Headset and intercom states, each paired with the numeric value that HeadsetStateHelper.getState
 * maps to it; the values run from 0x00 to 0x18 in declaration order, so each equals the constant's
 * ordinal.
 */
package com.weldetro.bluetooth.packet.messeges.services;

public enum StateType {
    headserLimbo(0x00),
    headsetConnectable(0x01),
    headsetConnDiscoverable(0x02),
    headsetConnected(0x03),
    headsetOutgoingCallEstablish(0x04),
    headsetIncomingCallEstablish(0x05),
    headsetActiveCallSCO(0x06),
    headsetThreeWayCallWaiting(0x07),
    headsetThreeWayCallOnHold(0x08),
    headsetThreeWayMulticall(0x09),
    headsetIncomingCallOnHold(0x0a),
    headsetActiveCallNoSCO(0x0b),
    headsetA2DPStreaming(0x0c),
    headsetA2DPSharingPsgnr(0x0d),
    headsetStandAloneSCO(0x0e),
    icStatePairing(0x0f),
    icStateConnecting(0x10),
    icStateActive(0x11),
    icStateCTLIncoming(0x12),
    icStateCTLOutgoing(0x13),
    icStateWaitTriple(0x14),
    mbStateWaitTriple(0x15),
    fmStateActive(0x16),
    auxStateActive(0x17),
    voiceMenuState(0x18);

   private int mStateType;

    StateType(int stateType){
        mStateType = stateType;
    }

    /**
     * getState does not read these values but has its own switch, so a new constant also needs a
     * case there.
     */
    public int getStateTypeIndex(){
        return mStateType;
    }
}
