package com.weldetro.smartset.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Turns phone-state broadcasts into call events; subclasses override only the hooks they care
 * about. State is static because each broadcast may arrive on a fresh instance.
 */
public abstract class PhonecallReceiver extends BroadcastReceiver {

    //The receiver will be recreated whenever android feels like it.
    //We need a static variable to remember data between instantiations

    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    private static boolean isIncoming;
    private static String savedNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        //We listen to two intents.  The new outgoing call only tells us of an outgoing call.  We use it to get the number.
        if (intent.getAction() != null && intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL") &&
                intent.getExtras() != null)
            savedNumber = intent.getExtras().getString("android.intent.extra.PHONE_NUMBER");
        else {
            // A state broadcast with no extras carries nothing to act on, so it is dropped.
            if (intent.getExtras() == null) return;
            String stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            String number = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
            int state;
            if (stateStr == null) return;
            if (stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)){
                state = TelephonyManager.CALL_STATE_IDLE;
            } else if (stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)){
                state = TelephonyManager.CALL_STATE_OFFHOOK;
            } else if (stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)){
                state = TelephonyManager.CALL_STATE_RINGING;
            } else {
                // Any unknown state string is treated as idle, which can end a call.
                state = TelephonyManager.CALL_STATE_IDLE;
            }

            onCallStateChanged(context, state, number);
        }
    }

    //Derived classes should override these to respond to specific events of interest
    protected void onIncomingCallStarted(Context ctx, String number) {}

    protected void onOutgoingCallStarted(Context ctx, String number) {}

    protected void onIncomingCallEnded(Context ctx, String number) {}

    protected void onOutgoingCallEnded(Context ctx, String number) {}

    protected void onMissedCall(Context ctx, String number) {}

    protected void onIncomingCallRinging(Context ctx, String number) {}

    //Deals with actual events
    public void onCallStateChanged(Context context, int state, String number) {
        // The same state is often broadcast more than once; only a real transition fires a hook.
        if(lastState == state){
            //No change, debounce extras
            return;
        }
        // This overwrites the number saved from an outgoing-call broadcast, but not with null when
        // the state extra carries no number.
        if (number != null) savedNumber = number;
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                isIncoming = true;
                onIncomingCallRinging(context, savedNumber);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //Transition of ringing->offhook is the pickup of an incoming call, anything else is an outgoing call
                if(lastState != TelephonyManager.CALL_STATE_RINGING){
                    isIncoming = false;
                    onOutgoingCallStarted(context, savedNumber);
                }
                else {
                    onIncomingCallStarted(context, savedNumber);
                }

                break;
            case TelephonyManager.CALL_STATE_IDLE:
                //Went to idle-  this is the end of a call.  What type depends on previous state(s)
                if(lastState == TelephonyManager.CALL_STATE_RINGING){
                    //Ring but no pickup-  a miss
                    onMissedCall(context, savedNumber);
                }
                else if(isIncoming){
                    onIncomingCallEnded(context, savedNumber);
                }
                else{
                    onOutgoingCallEnded(context, savedNumber);
                }
                break;
        }
        // Set only after a change, so the next broadcast is compared against the last real
        // transition.
        lastState = state;
    }

}
