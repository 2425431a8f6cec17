/*
 * Shows two buttons during an active call, one for the DMC bridge and one for a private chat with
 * a single rider, and keeps their enabled, highlighted and message states in line with the headset
 * state. The headset's listener callbacks carry rider lists, range, unicast and bridge changes
 * into helpers that read the headset's service handler and recolour the buttons. Clicks send
 * DMCUnicast START/STOP or DMCBridge packets. currentState and isPrivateChatMode remember the last
 * button pressed, so that when a private chat stops the bridge is switched off or back on after a
 * one-second delay. isACtiveDMCGroup, set from the rider list, gates the bridge updates.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCBridge;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast;
import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.GroupHeader;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCBridgeRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCRecord;
import com.weldetro.smartset.R;
import com.weldetro.smartset.device.Device;
import com.weldetro.smartset.listener.OnDMCInterectionListener;
import com.weldetro.smartset.mvp.intercom.database.DatabaseManager;
import com.weldetro.smartset.mvp.intercom.database.IntercomGroupModel;

import java.util.List;

public class DMCFragmentActiveCall extends Fragment implements OnDMCInterectionListener {

    /**
     * These views are set by ButterKnife.bind in onCreateView, so the helpers that touch them
     * guard with getActivity() != null.
     */
    @BindView(R.id.dmc_bridge_btn)      LinearLayout mDMCBridgeBtn;
    @BindView(R.id.dmc_bridge_icon)     ImageView mDMCBridgeIcon;
    @BindView(R.id.dmc_bridge_text)     TextView mDMCBridgeText;
    @BindView(R.id.private_btn)         LinearLayout mPrivateBtn;
    @BindView(R.id.private_icon)        ImageView mPrivateIcon;
    @BindView(R.id.private_txt)         TextView mPrivateText;
    @BindView(R.id.group_riders_count)  TextView mGroupRidersCount;
    @BindView(R.id.message_dmc)         TextView mMessageDmc;

    /**
     * The parent fragment's callback is taken in onAttach and told in onCreateView once the views
     * are bound.
     */
    private IntercomFragmentActiveCall.OnFragmentCreated mOnFragmentCreated;
    private BluetoothHeadset mBluetoothHeadset;

    /**
     * Set by every press of the private button, even when no rider exists.
     * checkUIForActivePrivateChat clears it the one time it turns the bridge back on.
     */
    private boolean isPrivateChatMode = false;
    /**
     * True between onOutGoingIncomingCallActive and onOutGoingCallUnActive. Range changes are
     * ignored outside that window.
     */
    private boolean isActiveOutGoingIncomingCall = false;
    /**
     * Only the two click handlers change this, so it always holds the last button pressed.
     */
    private CurrentState currentState = CurrentState.NONE;
    /**
     * Holds the name from the asynchronous database lookup. It stays unchanged, and null at first,
     * until a lookup returns a name.
     */
    private String mDMCGroupName;
    /**
     * True only when the last rider list handled had at least one rider. Bridge state changes and
     * the initial private button setup do nothing while it is false.
     */
    private boolean isACtiveDMCGroup;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dmc_active_call, container, false);
        // Binding comes before notifying the parent so that the views exist by the time the parent
        // learns the fragment was created.
        ButterKnife.bind(this, v);
        mOnFragmentCreated.onFragmentCreated();
        // The headset is read only here, so it stays null until the view is created.
        // isPrivateChatRiderAvailable and setInitialViewForDMCGroup check for that.
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        return v;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The parent fragment is cast to the callback interface, so it has to implement it.
        mOnFragmentCreated = ((IntercomFragmentActiveCall.OnFragmentCreated) getParentFragment());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     *
     * Callback Listeners */
    @Override
    public void onBridgeChangeStateListener(HeadsetStateHelper headsetStateHelper) {
        if(isACtiveDMCGroup) {
            // The bridge is drawn as active only when it is ON, no private chat is running, and
            // the private button was not the last one pressed. Any other combination restores the
            // default look.
            if (isDMCBridgeActive() && !isPrivatChatActive() && (currentState != CurrentState.PRIVATE)) {
                setDMCBridgeBtnsState(true);
            } else {
                setDMCBridgeBtnsState(false);
            }
        }
    }

    @Override
    public void onGroupRecordGhangeListener(List<Rider> list) {
        // A new rider list updates the count and enables or disables both buttons, then reapplies
        // the private button's range state and rider name on top.
        setUIForActiveDMCGroup(list);
        showIfIsPrivateChat();
    }

    @Override
    public void onUnicastChangeListener(DMCUnicastService dmcUnicastService) {
        // The enabled state and name are refreshed first, then checkUIForActivePrivateChat decides
        // the highlight and any bridge toggling.
        showIfIsPrivateChat();
        checkUIForActivePrivateChat();
    }

    @Override
    public void onRidersRangeChangeListener(List<Integer> list) {
        if(isActiveOutGoingIncomingCall) {
            if (isPrivateChatRiderAvailable()) {
                if (isPrivateChatRiderOnRange()) {
                    // Enabling is skipped while the chat runs, because enabling resets the icon
                    // and text colours that the active highlight sets to white.
                    if(!isPrivatChatActive()) {
                        setEnableDisablePrivateChatBtn(true);
                    }
                } else {
                    setEnableDisablePrivateChatBtn(false);
                }
            }
        }
    }

    @Override
    public void onOutGoingCallUnActive() {
        // Ending the call greys out both buttons but keeps the rider name on the private button.
        isActiveOutGoingIncomingCall = false;
        setEnableDisableDMCBridgeBtn(false);
        setDisablePrivateChat();
    }

    @Override
    public void onOutGoingIncomingCallActive() {
        isActiveOutGoingIncomingCall = true;
        // The order matters: the rider list sets isACtiveDMCGroup, which
        // setInitialViewForActiveDMCGroup reads in the last step.
        setInitialViewForDMCGroup();
        showIfIsPrivateChat();
        setInitialViewForActiveDMCGroup();
    }

    @Override
    public void onMuteGroupChangeStateListener(DMCRecord.State state) {}

    /**
     * Call to set btn states
     * if we have open dmc group the DMC call section button is enable
     * */
    private void setInitialViewForActiveDMCGroup() {
        // This only runs with an active group and an existing unicast service. It highlights the
        // private button when the chat is running, restores the default look when it is not, and
        // disables the button when no rider exists.
        if(isACtiveDMCGroup) {
            if(mBluetoothHeadset.getServiceMessagesHandler().getDMCUnicastService() != null) {
                if (isPrivateChatRiderAvailable()) {
                    if(isPrivatChatActive()){
                        setPrivateChatBtnsState(true);
                    }else {
                        setPrivateChatBtnsState(false);
                    }
                } else {
                    setEnableDisablePrivateChatBtn(false);
                }
            }
        }
    }


    /**
     * Starts or stops the private chat with the private chat rider
     * */
    @OnClick(R.id.private_btn)
    protected void onPrivateBtnClick() {
        // The state is recorded before sending. On a later unicast update with the chat inactive,
        // PRIVATE makes checkUIForActivePrivateChat switch the bridge off.
        currentState = CurrentState.PRIVATE;
        if(isPrivateChatRiderAvailable()) {
            // The button toggles: STOP when the chat is active, START otherwise. Nothing is sent
            // when there is no rider.
            if (isPrivatChatActive()) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(
                        mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider(),
                        DMCUnicast.Request.STOP));
            } else {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider(),
                        DMCUnicast.Request.START));
            }
        }
        isPrivateChatMode = true;
    }

    private void showIfIsPrivateChat() {
        // All work is skipped when the fragment is not attached. With a rider, the button is
        // enabled only in range, but the icon and rider name are shown either way.
        if(getActivity() != null) {
            if (isPrivateChatRiderAvailable()) {
                if (isPrivateChatRiderOnRange()) {
                    setEnableDisablePrivateChatBtn(true);
                } else {
                    setEnableDisablePrivateChatBtn(false);
                }
                mPrivateIcon.setImageResource(R.drawable.ic_private2);
                mPrivateText.setText(mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider().getRiderName());
            } else {
                setEnableDisablePrivateChatBtn(false);
            }
        }
    }

    private void setDisablePrivateChat() {
        if(getActivity() != null) {
            // Unlike showIfIsPrivateChat, this always disables the button and still shows the
            // rider's name.
            if (isPrivateChatRiderAvailable()) {
                setEnableDisablePrivateChatBtn(false);
                mPrivateIcon.setImageResource(R.drawable.ic_private2);
                mPrivateText.setText(mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider().getRiderName());
            }
        }
    }

    /**
     * Call to set UI for
     * dmc bridge section
     * */
    private void setInitialViewForDMCGroup() {
        // Each level is null-checked, so the view stays as it was while the headset, the grouping
        // record or its rider list is missing.
        if(mBluetoothHeadset != null) {
            if (mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null) {
                if (mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getRiderList() != null) {
                    setUIForActiveDMCGroup(mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getRiderList());
                }
            }
        }
    }

    private void setUIForActiveDMCGroup(List<Rider> riders) {
        if(riders != null) {
            // The count is applied even for an empty list, which hides it. An empty list also
            // marks the group inactive and greys out both buttons.
            setGroupRidersCount(riders.size());
            if(riders.size() > 0){
                checkIsActiveDMCGroup(true);
                isACtiveDMCGroup = true;
            }else {
                checkIsActiveDMCGroup(false);
                isACtiveDMCGroup = false;
            }
        }
    }

    private void setGroupRidersCount(int numberOfRiders) {
        if(numberOfRiders > 0) {
            mDMCBridgeIcon.setImageResource(R.drawable.ic_group_of_riders);
            mGroupRidersCount.setVisibility(View.VISIBLE);
            // The label shows the list size plus one. For example, 3 riders shows "4".
            mGroupRidersCount.setText(String.valueOf(numberOfRiders + 1));
        }else {
            mDMCBridgeIcon.setImageResource(R.drawable.ic_dmc_group);
            mGroupRidersCount.setVisibility(View.GONE);
        }
    }

    private void checkIsActiveDMCGroup(boolean isActiveGroup) {
        if(isActiveGroup) {
            // Enabling the bridge also starts the group name lookup.
            setEnableDisableDMCBridgeBtn(true);
            setEnableDisablePrivateChatBtn(true);
        }else {
            setEnableDisableDMCBridgeBtn(false);
            setEnableDisablePrivateChatBtn(false);
        }
    }

    /**
     * Enables or disables the private chat button*/
    private void setEnableDisablePrivateChatBtn(boolean isButtonEnable) {
        if(getActivity() != null) {
            // Disabling resets the background to the plain ripple. Enabling leaves the background
            // alone, so a blue highlight set elsewhere survives.
            if (!isButtonEnable) {
                mPrivateBtn.setBackgroundResource(R.drawable.ripple_effect);
                mPrivateIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.warmGrey));
                mPrivateText.setTextColor(ContextCompat.getColor(getActivity(), R.color.warmGrey));
                mPrivateBtn.setEnabled(false);
                mPrivateBtn.setClickable(false);
            } else {
                mPrivateBtn.setEnabled(true);
                mPrivateBtn.setClickable(true);
                mPrivateIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dmc_section_default_icon_colors));
                mPrivateText.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrayElements));
            }
        }
    }

    /**
     * Enables or disables the DMC bridge button*/
    private void setEnableDisableDMCBridgeBtn(boolean isButtonEnable) {
        if(getActivity() != null) {
            if (!isButtonEnable) {
                mDMCBridgeBtn.setBackgroundResource(R.drawable.ripple_effect);
                mDMCBridgeIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.warmGrey));
                mDMCBridgeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.warmGrey));
                mDMCBridgeBtn.setEnabled(false);
                mDMCBridgeBtn.setClickable(false);
            } else {
                // A new lookup starts each time the bridge is enabled. The label is updated later,
                // in onPostExecute.
                setDMCGroupName();
                mDMCBridgeBtn.setEnabled(true);
                mDMCBridgeBtn.setClickable(true);
                mDMCBridgeIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dmc_section_default_icon_colors));
                mDMCBridgeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrayElements));
            }
        }
    }

    /**
     * Set DMC Group Name using Async task
     * */
    private void setDMCGroupName() {
        // The database lookup runs in doInBackground off the UI thread. onPostExecute then applies
        // the result on the UI thread.
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... strings) {
                GroupHeader header = null;
                // With no current grouping value or header, the lookup is skipped and null is
                // returned.
                if(Device.INSTANCE.getGroupingRecordDataHolder().getCurrentValue() != null) {
                    header = Device.INSTANCE.getGroupingRecordDataHolder().getCurrentValue().getGroupHeader();
                }
                if(header != null) {
                    // The group is looked up by the header's name, and the stored model's group
                    // name is shown.
                    IntercomGroupModel model = DatabaseManager.INSTANCE.getGroup(header.getName());
                    if(model != null) {
                        return model.getGroupName();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String groupName) {
                // A null result leaves both the label and mDMCGroupName as they were.
                if(groupName == null) return;
                mDMCGroupName = groupName;
                mDMCBridgeText.setText(mDMCGroupName);
            }
        }.execute();
    }

    private void setPrivateChatBtnsState(boolean isOnBridge) {
        if(getActivity() != null) {
            // True gives a blue background, a white icon and text, and a message naming the rider.
            // False restores the default colours and the prompt to add the group.
            if (isOnBridge) {
                setTextForPrivateChat();
                mPrivateBtn.setBackgroundResource(R.drawable.ripple_effect_blue);
                mPrivateText.setTextColor(ContextCompat.getColor(getActivity(), R.color.backgroundWhite));
                mPrivateIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.backgroundWhite));
            } else {
                mPrivateBtn.setBackgroundResource(R.drawable.ripple_effect);
                mPrivateText.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrayElements));
                mPrivateIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dmc_section_default_icon_colors));
                mMessageDmc.setText(R.string.activeCallMiscAddGroup);
            }
        }

    }

    private void setTextForPrivateChat() {
        // This needs a private chat rider. Both shown callers check that one exists before passing
        // true to setPrivateChatBtnsState.
        mMessageDmc.setText(String.format(getString(R.string.activeCallMiscAddedToCall),
                mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider().getRiderName()));
    }

    @OnClick(R.id.dmc_bridge_btn)
    protected void onDMCBridgeBtnClick() {
        currentState = CurrentState.DMC_BRIDGE;
        // A running private chat is stopped first. The same DMCBridge packet both switches the
        // bridge on and switches it off (see the two turn...IfNeccessary methods), so when the
        // bridge is already ON the method returns rather than send it and switch it off.
        if(isPrivatChatActive()){
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset,
                    new DMCUnicast(mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider(), DMCUnicast.Request.STOP));
            if(isDMCBridgeActive()){
                return;
            }
        }
        // This is reached when no private chat was running or when the bridge was off.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCBridge());
    }

    /**
     * Set UI when user active call is on DMC Group
     *
     * **/
    private void setDMCBridgeBtnsState(boolean isOnBridge) {
        if(getActivity() != null) {
            // On shows the group name in the message and white content on blue. Off restores the
            // defaults but resets the message only without a private chat, so the rider's message
            // is kept.
            if(isOnBridge){
                mMessageDmc.setText(String.format(getString(R.string.activeCallMiscAddedToCall), mDMCGroupName));
                mDMCBridgeBtn.setBackgroundResource(R.drawable.ripple_effect_blue);
                mDMCBridgeIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.backgroundWhite));
                mDMCBridgeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.backgroundWhite));
                mGroupRidersCount.setTextColor(ContextCompat.getColor(getActivity(), R.color.backgroundWhite));
            }else {
                mDMCBridgeBtn.setBackgroundResource(R.drawable.ripple_effect);
                mDMCBridgeIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.dmc_section_default_icon_colors));
                mDMCBridgeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrayElements));
                mGroupRidersCount.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrayElements));
                if(!isPrivatChatActive()) {
                    mMessageDmc.setText(R.string.activeCallMiscAddGroup);
                }
            }
        }
    }

    /**
     * Use this method to check if Private call rider is available
     *
     * This method go's to BluetoothHeadset object and check
     * if the module and model are not null*/
    private boolean isPrivateChatRiderAvailable() {
        // Short-circuiting gives false, without a null dereference, when the headset, service or
        // rider is missing.
        return ((mBluetoothHeadset != null) && (mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService() != null) &&
                (mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider() != null));
    }

    /**
     * Use this method to check if the Private call Rider is on range*/
    private boolean isPrivateChatRiderOnRange(){
        // The availability check runs first, so isRiderOnRange is only called on an existing
        // rider.
        return isPrivateChatRiderAvailable() && mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider().isRiderOnRange();
    }

    /**
     * Check if Private chat UI has to be update
     *
     * Get data from the Service module and check*/
    private void checkUIForActivePrivateChat() {
        // Nothing changes when the rider is absent or out of range. An active chat clears the
        // bridge highlight and highlights the private button. An inactive chat turns the bridge
        // off after a private press, or back on once after a bridge press that followed a private
        // press, then restores the private button's default look.
        if (isPrivateChatRiderOnRange()){
                if (isPrivatChatActive()) {
                    if (isDMCBridgeActive()) {
                        setDMCBridgeBtnsState(false);
                    }
                    setPrivateChatBtnsState(true);
                } else {
                    if (currentState == CurrentState.PRIVATE) {
                        turnOFFBridgeIfNeccessary();
                    } else if (currentState == CurrentState.DMC_BRIDGE) {
                        if (isPrivateChatMode) {
                            isPrivateChatMode = false;
                            turnONBridgeIfNeccessary();
                        }
                    }
                    setPrivateChatBtnsState(false);
                }

    }}

    private void turnOFFBridgeIfNeccessary() {
        // The Handler runs on the calling thread's looper. Bridge state is checked again when the
        // runnable runs 1000 ms later, so the packet goes out only if the bridge is still ON.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDMCBridgeActive()) {
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset,
                            new DMCBridge());
                }
            }
        }, 1000);
    }

    private void turnONBridgeIfNeccessary() {
        Handler handler = new Handler();
        // This mirrors turnOFFBridgeIfNeccessary, sending the packet only if the bridge is still
        // not ON after 1000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDMCBridgeActive()) {
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset,
                            new DMCBridge());
                }
            }
        }, 1000);
    }

    /**
     * Use this method to check if Private Chat is active
     *
     * Go to BluetoothHeadset module and check if model is active*/
    private boolean isPrivatChatActive() {
        // This is false when the private chat service or rider is missing, otherwise it is the
        // rider's own active flag.
        return ((mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService() != null) && (mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider() != null)
                && (mBluetoothHeadset.getServiceMessagesHandler().getDMCPrivateChatService().getPrivateChatRider().isPrivateChatActive()));
    }

    /**
     * Use this method to check if DMC Bridge is active
     *
     * Go to BluetoothHeadset module and check record state is active*/
    private boolean isDMCBridgeActive() {
        // Only BridgeState.ON counts as active. Every other state reads as inactive.
        return (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getDMCBridgeRecord().getBridgeState() == DMCBridgeRecord.BridgeState.ON);
    }

    /**
     * The last button the user pressed; after a private chat ends
     * it tells whether the bridge has to be turned on or off again*/
    private enum CurrentState {
        NONE,
        PRIVATE,
        DMC_BRIDGE
    }
}
