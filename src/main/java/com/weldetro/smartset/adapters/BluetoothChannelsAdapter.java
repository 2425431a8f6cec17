/*
 * Shows one RecyclerView row per O2OConnectivityService slot, using a paired layout or a
 * free-channel layout as BluetoothUtils.isChannelPaired decides, with list index 0, 1 and the rest
 * drawn as channels A, B and C. Paired rows read their name from shared preferences, offer a popup
 * menu and an inline rename mode, and are styled by whether the headset reports that channel
 * active. Taps send start or end intercom packets to the headset, while long presses on two
 * channels in turn request a conference through the listener. Shared adapter fields drive every
 * rebind, and the public setters change them and then call notify so rows redraw.
 */
package com.weldetro.smartset.adapters;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.intercom.ICEndCall;
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartChannelCall;
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnActivityLayoutGrayOut;
import com.weldetro.smartset.listener.OnCallOrConferenceStartClickListener;
import com.weldetro.smartset.listener.OnPairBluetoothRiderBottomSheetListener;
import com.weldetro.smartset.utils.BluetoothUtils;
import com.weldetro.smartset.utils.CustomTypeFaceSpan;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.weldetro.smartset.utils.SoftKeyboardUtils;

import java.util.List;
import java.util.Locale;

public class BluetoothChannelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; any value other than PAIRED_CHANNEL inflates the free-channel row.
     */
    private final static int PAIRED_CHANNEL = 0;
    private final static int UNPAIRED_CHANNEL = 1;
    /**
     * Position in this list is treated as the channel index: setChannelAsPaired writes at
     * getChannelIndex() and channelStateChanged refreshes that same position.
     */
    private List<O2OConnectivityService> mChannelsList;
    private BluetoothHeadset mBluetoothHeadset;
    private OnCallOrConferenceStartClickListener mOnCallOrConferenceClickListener;
    private OnPairBluetoothRiderBottomSheetListener mOnPairBluetoothRiderBottomSheetListener;
    private PopupMenu.OnMenuItemClickListener mOnMenuItemClickListener;
    private OnActivityLayoutGrayOut mOnIntercomActivityGrayOutListener;
    /**
     * Pending long-press marks, one per channel, shared by every row's ChannelLongClickListener.
     * Starting from all false, each handler leaves at most one of them true, so a later long press
     * on another channel pairs with it.
     */
    private boolean isChannelAButtonClickedLong, isChannelBButtonClickedLong, isChannelCButtonClickedLong;
    /**
     * While true, bindChannelItem opens the editor only on the row whose list index equals
     * viewPositionToRename and grays out the other paired rows, and channelStateChanged skips its
     * refresh.
     */
    private boolean isRenamingActive = false;
    private int viewPositionToRename = 0;
    /**
     * Position of the last tapped free-channel row, or -1 once setLastPairedViewHolderUnactive
     * resets it; setLastPairedViewHolderActive refreshes the row at this position.
     */
    private int lastClickedPositionToPairView = -1;

    public BluetoothChannelsAdapter(List<O2OConnectivityService> mChannelsList,
                                    BluetoothHeadset bluetoothHeadset,
                                    OnCallOrConferenceStartClickListener onCallOrConferenceClickListener,
                                    OnPairBluetoothRiderBottomSheetListener onPairBluetoothRiderBottomSheetListener,
                                    PopupMenu.OnMenuItemClickListener onMenuItemClickListener,
                                    OnActivityLayoutGrayOut onIntercomActivityGrayOutListener) {
        this.mChannelsList = mChannelsList;
        this.mBluetoothHeadset = bluetoothHeadset;
        this.mOnCallOrConferenceClickListener = onCallOrConferenceClickListener;
        this.mOnPairBluetoothRiderBottomSheetListener = onPairBluetoothRiderBottomSheetListener;
        this.mOnMenuItemClickListener = onMenuItemClickListener;
        this.mOnIntercomActivityGrayOutListener = onIntercomActivityGrayOutListener;
    }

    @Override
    public int getItemCount() {
        return mChannelsList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == PAIRED_CHANNEL) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_paired_bluetooth_channel, parent, false);
            return new PairedChannelViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_unpaired_bluetooth_channel, parent, false);
            return new UnpairedChannelViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row type is recomputed on every call, so after the list or pairing state changes, a
        // notify call can switch a row between the two layouts.
        if (BluetoothUtils.isChannelPaired(position, mChannelsList)) {
            return PAIRED_CHANNEL;
        } else {
            return UNPAIRED_CHANNEL;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Paired rows get the service object itself, while free rows get only the position, which
        // is all bindUnpairedChannel uses to pick the A, B or C icon.
        if (holder.getItemViewType() == PAIRED_CHANNEL) {
            ((PairedChannelViewHolder) holder).bindChannelItem(mChannelsList.get(position));
        } else {
            ((UnpairedChannelViewHolder) holder).bindUnpairedChannel(position);
        }
    }

    /**
     * Row for a paired rider: shows a read-only name in mChannelNameStaticText and swaps in the
     * mChannelName EditText with Save, Cancel and clear controls when this row is being renamed.
     */
    class PairedChannelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.paired_channel_name)
        EditText mChannelName;
        @BindView(R.id.paired_channel_icon)
        ImageView mChannelIcon;
        @BindView(R.id.paired_channel_layout)
        RelativeLayout mParentLayout;
        @BindView(R.id.paired_channel_divider)
        View mChannelDivider;
        @BindView(R.id.paired_channel_kebap_icon)
        ImageView mMoreIcon;
        @BindView(R.id.paired_channel_active_call_icon)
        ImageView mActiveCallIcon;
        @BindView(R.id.paired_channel_rename_save_button)
        Button mSaveButton;
        @BindView(R.id.paired_channel_rename_cancel_button)
        Button mCancelButton;
        @BindView(R.id.paired_channel_rename_divider)
        View mDivider;
        @BindView(R.id.paired_channel_delete_button)
        ImageView mClearButton;
        @BindView(R.id.paired_channel_name_static_tv)
        TextView mChannelNameStaticText;
        /**
         * Built once per holder and reused across binds; bindChannelItem dismisses it first so a
         * recycled row never keeps a menu open from its previous item.
         */
        private PopupMenu mPopupMenu;
        /**
         * The EditText's original key listener, kept because the read-only state sets it to null
         * and the renaming state has to put it back to make the field typeable again.
         */
        private KeyListener mRiderNameKeyListener;

        PairedChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The popup is anchored to the kebab icon and its item clicks go to the adapter-wide
            // listener; the icon's click handler stores the rider's address and channel in
            // preferences when it shows the menu.
            mPopupMenu = new PopupMenu(itemView.getContext(), mMoreIcon, Gravity.END, R.attr.actionOverflowMenuStyle, 0);
            mPopupMenu.inflate(R.menu.bluetooth_rider_menu);
            mPopupMenu.setOnMenuItemClickListener(mOnMenuItemClickListener);
            Menu menu = mPopupMenu.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                applyFontToMenuItem(menu.getItem(i));
            }
            // Captured in the constructor, before any bind has cleared it.
            mRiderNameKeyListener = mChannelName.getKeyListener();
        }

        /**
         * Restyles one menu title: the whole title becomes a SpannableString covered by a
         * CustomTypeFaceSpan with the bundled font and dark gray color. The font is loaded from
         * assets on every call, so once per menu item.
         */
        private void applyFontToMenuItem(MenuItem item) {
            Typeface font = Typeface.createFromAsset(
                    itemView.getContext().getAssets(),
                    "fonts/default_font.ttf"
            );
            SpannableString riderNamePopupRiderName = new SpannableString(
                    item.getTitle()
            );
            riderNamePopupRiderName.setSpan(
                    new CustomTypeFaceSpan("", font,
                            ContextCompat.getColor(itemView.getContext(), R.color.darkGrayElements)),
                    0,
                    riderNamePopupRiderName.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
            );
            item.setTitle(riderNamePopupRiderName);
        }

        void bindChannelItem(O2OConnectivityService channelService) {
            //Always dismiss popupMenu before re-bind
            mPopupMenu.dismiss();
            // Each bind stores the service in the row's tag and installs new listeners that read
            // the tag at click time, so clicks act on the item currently shown rather than one
            // from an earlier bind.
            itemView.setTag(channelService);
            itemView.setOnClickListener(new ChannelClickListener());
            itemView.setOnLongClickListener(new ChannelLongClickListener());
            // A name saved for this rider's Bluetooth address wins; an empty stored name falls
            // back to the localized default string with the channel filled in. Both the editable
            // and the static name views get the same text, so entering rename mode starts from
            // what is displayed.
            if (!SharedPreferenceUtils.getRiderNameFromSharedPrefs(itemView.getContext(),
                    channelService.getBDAddress()).isEmpty()) {
                mChannelName.setText(SharedPreferenceUtils.getRiderNameFromSharedPrefs(itemView.getContext(),
                        channelService.getBDAddress()));
                mChannelNameStaticText.setText(SharedPreferenceUtils.getRiderNameFromSharedPrefs(itemView.getContext(),
                        channelService.getBDAddress()));
            } else {
                mChannelName.setText(String.format(Locale.getDefault(),
                        itemView.getContext().getString(R.string.bluetoothIntercomPairedRidersRider),
                        channelService.getChannel()));
                mChannelNameStaticText.setText(String.format(Locale.getDefault(),
                        itemView.getContext().getString(R.string.bluetoothIntercomPairedRidersRider),
                        channelService.getChannel()));
            }

            // The icon comes from indexOf, the first list element equal to this service: index 0
            // shows A, 1 shows B, and any other result, including -1 when no element matches,
            // shows C.
            if (mChannelsList.indexOf(channelService) == 0) {
                mChannelIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),
                        R.drawable.ic_a));
            } else if (mChannelsList.indexOf(channelService) == 1) {
                mChannelIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),
                        R.drawable.ic_b));
            } else {
                mChannelIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),
                        R.drawable.ic_c));
            }

            // Tapping the kebab icon opens the popup and records this rider's Bluetooth address
            // and channel name in preferences; the menu's click callback receives only the
            // MenuItem, so the row's identity is left in preferences for it.
            mMoreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupMenu.show();
                    O2OConnectivityService channelService = (O2OConnectivityService)
                            itemView.getTag();
                    SharedPreferenceUtils.putLastRiderBluetoothAddress(itemView.getContext(),
                            channelService.getBDAddress());
                    SharedPreferenceUtils.putLastClickedChannel(
                            itemView.getContext(),
                            channelService.getChannel().name());
                }
            });

            mSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is read at click time, so the typed name is stored under the
                    // Bluetooth address of the service bound to this row now.
                    O2OConnectivityService channelService = (O2OConnectivityService) itemView.getTag();
                    SharedPreferenceUtils.saveNewRiderNameInSharedPrefs(itemView.getContext(),
                            channelService.getBDAddress(),
                            mChannelName.getText().toString());
                    // Leaving rename mode resets the adapter flag and rebinds every row, which
                    // returns this row to its read-only state showing the newly stored name.
                    setAllChannelsRenamingStateDefault();
                    mOnIntercomActivityGrayOutListener.onActivityLayoutNormalState();
                }
            });
            mCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setAllChannelsRenamingStateDefault();
                    mOnIntercomActivityGrayOutListener.onActivityLayoutNormalState();
                }
            });
            // Clearing the text fires NameTextWatcher with length 0, which disables Save until
            // something is typed.
            mClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mChannelName.getText().clear();
                }
            });
            // Rename mode overrides call styling: the row at viewPositionToRename opens its editor
            // and every other paired row is grayed out. Example: renaming channel B sets
            // viewPositionToRename to 1, so the row at index 1 edits while rows 0 and 2 gray out.
            if (isRenamingActive) {
                if (mChannelsList.indexOf(channelService) == viewPositionToRename) {
                    setChannelRenamingState();
                } else {
                    setChannelGrayedOutState();
                }
            } else {
                // Outside rename mode, the headset's active state for this channel's index picks
                // the blue active style or the default one.
                if (BluetoothUtils.checkIfCurrentChannelISActive(mBluetoothHeadset,
                        channelService.getChannel().getChannelIndex())) {
                    setChannelActiveCallState(mChannelIcon, mChannelNameStaticText,
                            mParentLayout, mChannelDivider, mMoreIcon,
                            mActiveCallIcon);
                } else {
                    setChannelUnactiveCallState(mChannelIcon, mChannelNameStaticText,
                            mParentLayout, mChannelDivider, mMoreIcon,
                            mActiveCallIcon);
                }
            }
            // Save is enabled only while the name field is non-empty; NameTextWatcher keeps the
            // button in step with each edit.
            setTextWatcher(mChannelName, mSaveButton);
        }

        /**
         * Active-call look: white icon, text and divider on the blue ripple background, with the
         * kebab menu replaced by the call icon.
         */
        private void setChannelActiveCallState(ImageView channelIcon,
                                               TextView channelName,
                                               RelativeLayout layoutParent,
                                               View view,
                                               ImageView moreIcon,
                                               ImageView callStateIcon) {
            channelIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(),
                    R.color.backgroundWhite));
            channelName.setTextColor(ContextCompat.getColor(itemView.getContext(),
                    R.color.backgroundWhite));
            layoutParent.setBackground(ContextCompat.getDrawable(itemView.getContext(),
                    R.drawable.ripple_effect_blue));
            view.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
                    R.color.backgroundWhite));
            // Must run before the next line: it makes the kebab icon visible, and the following
            // GONE then hides it again for an active call.
            setChannelEditNameHiddenState();
            moreIcon.setVisibility(View.GONE);
            callStateIcon.setVisibility(View.VISIBLE);
        }

        /**
         * Default look for a paired channel with no call. It also re-enables the kebab icon and
         * restores its tint, undoing setChannelGrayedOutState on a row that was grayed out during
         * an earlier rename.
         */
        private void setChannelUnactiveCallState(ImageView channelIcon,
                                                 TextView channelName,
                                                 RelativeLayout layoutParent,
                                                 View view,
                                                 ImageView moreIcon,
                                                 ImageView callStateIcon) {
            channelIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(),
                    R.color.intercom_section_default_icon_colors));
            channelName.setTextColor(ContextCompat.getColor(itemView.getContext(),
                    R.color.darkGrayElements));
            layoutParent.setBackground(ContextCompat.getDrawable(itemView.getContext(),
                    R.drawable.ripple_effect));
            view.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
                    R.color.pinkishGrey));
            callStateIcon.setVisibility(View.GONE);
            setChannelEditNameHiddenState();
            moreIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(),
                    R.color.darkGrayTitles));
            moreIcon.setEnabled(true);
            moreIcon.setClickable(true);
        }

        /**
         * Opens the inline editor: the row grows to the renaming height, the static name and menu
         * hide, and Save, Cancel, clear and the EditText appear.
         */
        private void setChannelRenamingState() {
            mParentLayout.getLayoutParams().height = (int) itemView.getContext().getResources().
                    getDimension(R.dimen.bluetooth_channel_height_renaming);
            setViewsGoneInEditNameMode();
            setViewsVisibleInEditNameMode();
            // A disabled row does not perform its own click, so tapping it cannot start or end a
            // call while the name is being edited.
            itemView.setEnabled(false);
            mChannelName.setEnabled(true);
            // Restoring the saved key listener makes the EditText accept typing again; removing
            // the ellipsis shows the full name while editing.
            mChannelName.setKeyListener(mRiderNameKeyListener);
            mChannelName.setEllipsize(null);
            mChannelName.requestFocusFromTouch();
            SoftKeyboardUtils.showSoftKeyboard(itemView.getContext(), mChannelName);
            // Asks the host to dim the rest of the screen; Save, Cancel and
            // setAllChannelsRenamingStateDefault undo it through onActivityLayoutNormalState.
            mOnIntercomActivityGrayOutListener.onActivityLayoutGrayOut();
        }

        /**
         * Read-only name state: the EditText is disabled, has no key listener and is hidden, while
         * the static TextView shows the name at the normal row height.
         */
        private void setChannelEditNameHiddenState() {
            mSaveButton.setVisibility(View.GONE);
            mCancelButton.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
            itemView.setEnabled(true);
            mChannelName.setEnabled(false);
            mChannelName.setKeyListener(null);
            mChannelName.setEllipsize(TextUtils.TruncateAt.END);
            mClearButton.setVisibility(View.GONE);
            mMoreIcon.setVisibility(View.VISIBLE);
            mParentLayout.getLayoutParams().height = (int) itemView.getContext().getResources().
                    getDimension(R.dimen.bluetooth_channel_height);
            mChannelDivider.setVisibility(View.VISIBLE);
            mChannelNameStaticText.setVisibility(View.VISIBLE);
            mChannelName.setVisibility(View.GONE);
        }

        /**
         * Applied to paired rows that are not being renamed while rename mode is on: warm gray
         * tint, with the row and the kebab icon disabled so neither a call nor the menu can be
         * triggered.
         */
        private void setChannelGrayedOutState() {
            mParentLayout.setBackground(ContextCompat.getDrawable(itemView.getContext(),
                    R.drawable.ripple_effect));
            mChannelIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(),
                    R.color.warmGrey));
            mChannelNameStaticText.setTextColor(ContextCompat.getColor(itemView.getContext(),
                    R.color.warmGrey));
            itemView.setEnabled(false);
            mMoreIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(),
                    R.color.warmGrey));
            mActiveCallIcon.setVisibility(View.GONE);
            mMoreIcon.setEnabled(false);
            mMoreIcon.setClickable(false);
        }

        private void setTextWatcher(EditText editText, Button saveButton) {
            editText.addTextChangedListener(new NameTextWatcher(saveButton));
        }

        private void setViewsGoneInEditNameMode() {
            mMoreIcon.setVisibility(View.GONE);
            mChannelDivider.setVisibility(View.GONE);
            mChannelNameStaticText.setVisibility(View.GONE);
        }

        private void setViewsVisibleInEditNameMode() {
            mSaveButton.setVisibility(View.VISIBLE);
            mCancelButton.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
            mClearButton.setVisibility(View.VISIBLE);
            mChannelName.setVisibility(View.VISIBLE);
        }

        /**
         * Enables Save only while the name field has text; afterTextChanged and beforeTextChanged
         * do nothing.
         */
        private class NameTextWatcher implements TextWatcher {

            private Button mButton;

            NameTextWatcher(Button saveButton) {
                mButton = saveButton;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: deleting the last character leaves length 0, so Save turns gray and
                // disabled; typing one character makes it blue and enabled again.
                if (s.length() == 0) {
                    mButton.setBackground(ContextCompat.getDrawable(itemView.getContext(),
                            R.drawable.grayed_out_button));
                    mButton.setEnabled(false);
                } else {
                    mButton.setBackground(ContextCompat.getDrawable(itemView.getContext(),
                            R.drawable.cerulean_button_bg));
                    mButton.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        }
    }

    /**
     * Row for a free channel slot, tapped to start pairing a rider on it.
     */
    class UnpairedChannelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.unpaired_bluetooth_channel_pair_btn)
        LinearLayout mPairRiderLayout;
        @BindView(R.id.unpaired_bluetooth_channel_icon)
        ImageView mRiderIcon;
        @BindView(R.id.unpaired_channel_pair_text)
        TextView mPairTv;
        @BindView(R.id.unpaired_channel_pair_icon)
        ImageView mPairIcon;
        @BindView(R.id.unpaired_bluetooth_channel_free_text)
        TextView mFreeTv;
        @BindView(R.id.item_unpaired_bluetooth_channel)
        View mDividerView;

        UnpairedChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindUnpairedChannel(int position) {
            // The click listener reads getAdapterPosition() when tapped rather than the position
            // passed in, so it uses the row's current place in the list.
            mPairRiderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int bindingAdapterPosition = getAdapterPosition();
                    // 0 maps to A, 1 to B and any other position to C, the same mapping used for
                    // the icons.
                    Channel clickedChannel = bindingAdapterPosition == 0 ? Channel.A :
                            bindingAdapterPosition == 1 ? Channel.B : Channel.C;
                    SharedPreferenceUtils.putLastClickedChannel(
                            v.getContext(),
                            clickedChannel.name());
                    // With no rider yet, the marker string free_channel is stored in place of a
                    // Bluetooth address.
                    SharedPreferenceUtils.putLastRiderBluetoothAddress(itemView.getContext(),
                            "free_channel");
                    // The host is told which position was tapped; the position is also kept so
                    // setLastPairedViewHolderActive can refresh this row later.
                    mOnPairBluetoothRiderBottomSheetListener.onBottomSheetInteraction(
                            bindingAdapterPosition);
                    lastClickedPositionToPairView = bindingAdapterPosition;
                }
            });
            // Styles are reset on every bind because holders are recycled between rows.
            setFreeChannelDefaultState();
            if (position == 0) {
                mRiderIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),
                        R.drawable.ic_a));
            } else if (position == 1) {
                mRiderIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),
                        R.drawable.ic_b));
            } else {
                mRiderIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),
                        R.drawable.ic_c));
            }
        }

        /**
         * Restores the enabled, default-colored free-row look and removes any color filter from
         * the channel icon.
         */
        private void setFreeChannelDefaultState() {
            mPairRiderLayout.setEnabled(true);
            mPairTv.setTextColor(ContextCompat.getColor(itemView.getContext(),
                    R.color.darkGrayElements));
            mPairIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(),
                    R.color.intercom_section_default_icon_colors));
            mRiderIcon.setColorFilter(null);
            mPairRiderLayout.setEnabled(true);
            mFreeTv.setTextColor(
                    ContextCompat.getColor(itemView.getContext(), R.color.darkGrayElements));
            mDividerView.setBackgroundColor(
                    ContextCompat.getColor(itemView.getContext(), R.color.pinkishGrey));
        }
    }

    /**
     * Refreshes only the row for the changed channel. Nothing happens when the list is empty, when
     * the channel index is not below the list size (index 2 with two entries, say), when that slot
     * is null, or while renaming is active, which keeps rows from being rebound while an editor is
     * open.
     */
    public void channelStateChanged(Channel channelOnWhichStateChanged) {
        if (mChannelsList.size() > 0 && channelOnWhichStateChanged.getChannelIndex() < mChannelsList.size()) {
            if (mChannelsList.get(channelOnWhichStateChanged.getChannelIndex()) != null) {
                if (!isRenamingActive) {
                    notifyItemChanged(channelOnWhichStateChanged.getChannelIndex());
                }
            }
        }

    }

    /**
     * Turns two long presses on different channels into onConferenceStart, or a long press while
     * another channel has an active call into onConferenceWithOneActiveRiderStart.
     */
    class ChannelLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            O2OConnectivityService channelService = (O2OConnectivityService) view.getTag();
            if (channelService.getChannel() == Channel.A) {
                handleLongClickLogicOnChannelA();
            } else if (channelService.getChannel() == Channel.B) {
                handleLongClickLogicOnChannelB();
            } else {
                handleLongClickLogicOnChannelC();
            }
            // Returning true consumes the long press so the normal click handling does not run.
            return true;
        }

        /**
         * Trace: with no active calls, a long press on A only sets A's flag; a later long press on
         * B finds it and calls onConferenceStart(B, A), clearing both. If B or C is already in a
         * call, a long press on A calls onConferenceWithOneActiveRiderStart(A) and clears A's
         * flag, but a pending B or C flag is still consumed by the checks below, so both callbacks
         * can fire on one press.
         */
        private void handleLongClickLogicOnChannelA() {
            isChannelAButtonClickedLong = true;
            if (checkActiveCallOnChannel(Channel.B) || checkActiveCallOnChannel(Channel.C)) {
                mOnCallOrConferenceClickListener.onConferenceWithOneActiveRiderStart(Channel.A);
                isChannelAButtonClickedLong = false;
            }
            if (isChannelBButtonClickedLong) {
                mOnCallOrConferenceClickListener.onConferenceStart(Channel.A, Channel.B);
                isChannelAButtonClickedLong = false;
                isChannelBButtonClickedLong = false;
            }
            if (isChannelCButtonClickedLong) {
                mOnCallOrConferenceClickListener.onConferenceStart(Channel.A, Channel.C);
                isChannelAButtonClickedLong = false;
                isChannelCButtonClickedLong = false;
            }
        }

        /**
         * Same rules as channel A with the roles swapped; the channel just pressed is always the
         * first argument to onConferenceStart.
         */
        private void handleLongClickLogicOnChannelB() {
            isChannelBButtonClickedLong = true;
            if (checkActiveCallOnChannel(Channel.A) || checkActiveCallOnChannel(Channel.C)) {
                mOnCallOrConferenceClickListener.onConferenceWithOneActiveRiderStart(Channel.B);
                isChannelBButtonClickedLong = false;
            }
            if (isChannelAButtonClickedLong) {
                mOnCallOrConferenceClickListener.onConferenceStart(Channel.B, Channel.A);
                isChannelBButtonClickedLong = false;
                isChannelAButtonClickedLong = false;
            }
            if (isChannelCButtonClickedLong) {
                mOnCallOrConferenceClickListener.onConferenceStart(Channel.B, Channel.C);
                isChannelBButtonClickedLong = false;
                isChannelCButtonClickedLong = false;
            }
        }

        /**
         * Same rules again; B's flag is checked before A's, which makes no difference because at
         * most one other flag can be pending.
         */
        private void handleLongClickLogicOnChannelC() {
            isChannelCButtonClickedLong = true;
            if (checkActiveCallOnChannel(Channel.A) || checkActiveCallOnChannel(Channel.B)) {
                mOnCallOrConferenceClickListener.onConferenceWithOneActiveRiderStart(Channel.C);
                Log.d("BluetoothChannels", " onConferenceWithOneActiveRiderStart(Channel.C);");
                isChannelCButtonClickedLong = false;
            }
            if (isChannelBButtonClickedLong) {
                mOnCallOrConferenceClickListener.onConferenceStart(Channel.C, Channel.B);
                Log.d("BluetoothChannels", ".onConferenceStart(Channel.C, Channel.B);");
                isChannelCButtonClickedLong = false;
                isChannelBButtonClickedLong = false;
            }
            if (isChannelAButtonClickedLong) {
                mOnCallOrConferenceClickListener.onConferenceStart(Channel.C, Channel.A);
                Log.d("BluetoothChannels", ".onConferenceStart(Channel.C, Channel.A)");
                isChannelCButtonClickedLong = false;
                isChannelAButtonClickedLong = false;
            }
        }
    }

    /**
     * Tap on a paired row: records which channel was tapped and either toggles that channel's call
     * or, if another channel is in a call, ends that call instead.
     */
    class ChannelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            O2OConnectivityService channelService = (O2OConnectivityService) view.getTag();
            if (channelService.getChannel() == Channel.A) {
                // For A the preference is written after the packet handling; for B and C it is
                // written before.
                handleClickLogicOnChannelA(channelService);
                SharedPreferenceUtils.putLastClickedChannel(view.getContext(), "A");
            } else if (channelService.getChannel() == Channel.B) {
                SharedPreferenceUtils.putLastClickedChannel(view.getContext(), "B");
                handleClickLogicOnChannelB(channelService);
            } else {
                SharedPreferenceUtils.putLastClickedChannel(view.getContext(), "C");
                handleClickLogicOnChannelC(channelService);
            }
        }

        /**
         * If B or C has an active call, only that call is ended and a recall flag is set for A,
         * returning without starting A. Otherwise the headset state for A decides between
         * ICEndCall and ICStartChannelCall. Example: with B active, tapping A sends ICEndCall(B)
         * and calls onSetRecallFlag(A).
         */
        private void handleClickLogicOnChannelA(O2OConnectivityService channelService) {
            if (checkActiveCallOnChannel(Channel.B)) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.B));
                mOnCallOrConferenceClickListener.onSetRecallFlag(Channel.A);
                return;
            }
            if (checkActiveCallOnChannel(Channel.C)) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.C));
                mOnCallOrConferenceClickListener.onSetRecallFlag(Channel.A);
                return;
            }
            if (BluetoothUtils.checkIfCurrentChannelISActive(mBluetoothHeadset,
                    channelService.getChannel().getChannelIndex())) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.A));
            } else {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(Channel.A));
            }
        }

        /**
         * Same logic for B, checking A and then C for a call to end first.
         */
        private void handleClickLogicOnChannelB(O2OConnectivityService channelService) {
            if (checkActiveCallOnChannel(Channel.A)) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.A));
                mOnCallOrConferenceClickListener.onSetRecallFlag(Channel.B);
                return;
            }
            if (checkActiveCallOnChannel(Channel.C)) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.C));
                mOnCallOrConferenceClickListener.onSetRecallFlag(Channel.B);
                return;
            }
            if (BluetoothUtils.checkIfCurrentChannelISActive(mBluetoothHeadset,
                    channelService.getChannel().getChannelIndex())) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.B));
            } else {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(Channel.B));
            }
        }

        /**
         * Same logic for C, checking A and then B.
         */
        private void handleClickLogicOnChannelC(O2OConnectivityService channelService) {
            if (checkActiveCallOnChannel(Channel.A)) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.A));
                mOnCallOrConferenceClickListener.onSetRecallFlag(Channel.C);
                return;
            }
            if (checkActiveCallOnChannel(Channel.B)) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.B));
                mOnCallOrConferenceClickListener.onSetRecallFlag(Channel.C);
                return;
            }
            if (BluetoothUtils.checkIfCurrentChannelISActive(mBluetoothHeadset,
                    channelService.getChannel().getChannelIndex())) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.C));
            } else {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(Channel.C));
            }
        }
    }

    /**
     * Reads the headset's ICRecord status at the channel's index; an index past the end of the
     * status list is caught and reported as not active. Only IndexOutOfBoundsException is caught,
     * so other exceptions from the lookup chain propagate.
     */
    private boolean checkActiveCallOnChannel(Channel channel) {
        boolean isChannelActive = false;
        try {
            if (mBluetoothHeadset.getServiceMessagesHandler()
                    .getHeadsetStateHelper().getICRecord()
                    .getChannelStatusList().get(channel.getChannelIndex()) == ICRecord.ChannelStatus.ACTIVE) {
                isChannelActive = true;
            }
        } catch (IndexOutOfBoundsException ignored) {
        }
        return isChannelActive;
    }

    /**
     * Enters rename mode for one channel and rebinds all rows, since every other paired row has to
     * switch to the grayed-out state as well.
     */
    public void setChannelRenamingStateActive(Channel channel) {
        isRenamingActive = true;
        viewPositionToRename = channel.getChannelIndex();
        notifyDataSetChanged();
    }

    /**
     * Leaves rename mode, undims the host and rebinds every row back to its call-based style. Save
     * and Cancel call onActivityLayoutNormalState once more after this.
     */
    public void setAllChannelsRenamingStateDefault() {
        isRenamingActive = false;
        viewPositionToRename = 0;
        mOnIntercomActivityGrayOutListener.onActivityLayoutNormalState();
        notifyDataSetChanged();
    }

    /**
     * Replaces the slot at the channel's index and refreshes that row, letting getItemViewType
     * pick its layout again. An empty list is left alone, and List.set throws for an index outside
     * a non-empty list.
     */
    public void setChannelAsPaired(O2OConnectivityService channelService) {
        if (mChannelsList.size() != 0) {
            mChannelsList.set(channelService.getChannel().getChannelIndex(), channelService);
            notifyItemChanged(channelService.getChannel().getChannelIndex());
        }
    }

    public boolean isRenamingActive() {
        return isRenamingActive;
    }

    /**
     * Marks every entry not connected and rebinds all rows so each row's type is recomputed.
     */
    public void setAllChannelsAsFree() {
        for (int i = 0; i < mChannelsList.size(); i++) {
            mChannelsList.get(i).setConnected(false);
        }
        notifyDataSetChanged();
    }

    public void setLastPairedViewHolderUnactive() {
        lastClickedPositionToPairView = -1;
        notifyDataSetChanged();
    }

    /**
     * Resets the headset's stored status to IDLE for each channel index in the list, so
     * checkActiveCallOnChannel reports no active call afterwards, then rebinds all rows. The
     * status list needs at least as many entries as mChannelsList, or List.set throws.
     */
    public void setDefaultAllChannelByConference(){
        for (int i = 0; i < mChannelsList.size(); i++) {
            // set(i, ...) replaces the entry in each channel slot, so the status list keeps its
            // length.
            mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper()
                    .getICRecord().getChannelStatusList().set(i, ICRecord.ChannelStatus.IDLE);
        }
        notifyDataSetChanged();
    }

    public void setLastPairedViewHolderActive() {
        // Refreshes only the row recorded by the last free-row tap.
        notifyItemChanged(lastClickedPositionToPairView);
    }

    /**
     * A full rebind closes any open popup, because bindChannelItem starts by dismissing each
     * paired row's menu.
     */
    public void hidePopupMenu() {
        notifyDataSetChanged();
    }
}
