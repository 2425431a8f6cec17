/*
 * Lists phone-contact slots, each drawn either as a set slot (name, number, overflow menu) or as
 * an empty slot with a set button. The choice depends on whether the contact's name equals the
 * free-slot string. Taps become slot indexes through view tags and go to
 * OnPhoneNumberClickListener, and overflow-menu choices go to the supplied PopupMenu listener. The
 * permission flag decides whether set slots show real names, and updateContacts changes it and
 * redraws every row. Slot 0 shows the hot-dial icon and every other slot shows mFavIcon.
 */
package com.weldetro.smartset.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnPhoneNumberClickListener;
import com.weldetro.smartset.models.Contact;
import com.weldetro.smartset.utils.CustomTypeFaceSpan;

import java.util.List;

public class PhoneContactsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns these values and onCreateViewHolder and onBindViewHolder both match
     * them, so the holder cast in binding fits the inflated layout.
     */
    private static final int SETED_ITEM = 0;
    private static final int NOT_SETED_ITEM = 1;
    private OnPhoneNumberClickListener onPhoneNumberClickListener;
    private PopupMenu.OnMenuItemClickListener onMenuItemClickListener;
    private List<Contact> mPhoneContactsList;
    /**
     * Needed for the free-slot string and as the popup menu's context, so it must be set before
     * any holder is created.
     */
    private Context context;
    private int contactsPos = 0;
    /**
     * When true, set slots show the unknown-number string in place of the contact name.
     */
    private boolean isPermissionDenied;

    public PhoneContactsRecyclerViewAdapter(List<Contact> contacts, PopupMenu.OnMenuItemClickListener onMenuItemClickListener, OnPhoneNumberClickListener onPhoneNumberClickListener, Context context, boolean isPermissionDenied) {
        this.onPhoneNumberClickListener = onPhoneNumberClickListener;
        this.context = context;
        this.onMenuItemClickListener = onMenuItemClickListener;
        // The list is stored as given, not copied, so changeContactInList writes into the caller's
        // list.
        this.mPhoneContactsList = contacts;
        this.isPermissionDenied = isPermissionDenied;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == SETED_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_activity_list_seted, parent, false);
            return new ContactSetedViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_activity_list_not_seted, parent, false);
            return new ContactNotSetedViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Contact contact = mPhoneContactsList.get(position);
        // There is no default case, but getItemViewType yields only these two values.
        switch (holder.getItemViewType()) {
            case SETED_ITEM:
                ((ContactSetedViewHolder) holder).bindItem(contact, position);
                break;
            case NOT_SETED_ITEM:
                ((ContactNotSetedViewHolder) holder).bindItem(contact, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        String contactName = mPhoneContactsList.get(position).getName();
        // A case-sensitive match with the free-slot string marks an empty slot; any other name is
        // a set slot. A null name throws here.
        if (!contactName.equals(context.getString(R.string.phonePhoneNumberFree))) {
            return SETED_ITEM;
        } else {
            return NOT_SETED_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null; the count comes straight from its size.
        return mPhoneContactsList.size();
    }

    /**
     * Writes the contact only for indexes 0 to 3, then re-binds that one position in every case.
     * The re-bind also re-runs getItemViewType, so a slot can switch between the set and empty
     * layouts.
     */
    public void changeContactInList(Contact contact, int index) {
        if (index < 4)
            mPhoneContactsList.set(index, contact);
        notifyItemChanged(index);
    }

    public void updateContacts(boolean isDenied) {
        // Only the flag changes and the list is untouched. The full redraw lets each set slot
        // switch between its real name and the placeholder.
        this.isPermissionDenied = isDenied;
        notifyDataSetChanged();
    }

    // private click listeners
    private class OnCallNumberClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
                // The tag is the position stored by bindItem and is unboxed here, so a view
                // without a tag would throw.
                int index = (int) v.getTag();
                onPhoneNumberClickListener.onCallClickListener(index);
        }
    }

    private class OnSetNumberButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reads the slot index that bindItem put on the set-button layout.
            int index = (int) v.getTag();
            onPhoneNumberClickListener.onSetPhoneNumberClickListener(index);
        }
    }

    // viewHolders for recycler view
    class ContactSetedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.phone_list_item_parent_layout)
        FrameLayout mParentLayout;
        @BindView(R.id.phone_list_item_contact_name)
        TextView mContactName;
        @BindView(R.id.phone_list_item_phone_number)
        TextView mContactPhoneNumber;
        @BindView(R.id.kebap_icon)
        ImageView mKebapIcon;
        @BindView(R.id.phone_activity_list_item_hot_dial_icon)
        ImageView mHotDialIcon;
        @BindView(R.id.phone_activity_list_item_start_icon)
        ImageView mFavIcon;

        /**
         * One popup per holder, anchored to the overflow icon and styled once at construction. Its
         * menu-item listener is set again on every bind.
         */
        private PopupMenu mPopupMenu;
        private OnKebapIconClickListener mOnKebapIconClickListener;
        private OnCallNumberClickListener mOnCallNumberClickListener;

        ContactSetedViewHolder(View v) {
            super(v);
            mOnKebapIconClickListener = new OnKebapIconClickListener();
            mOnCallNumberClickListener = new OnCallNumberClickListener();
            // Must come before the popup is built, because the popup uses mKebapIcon as its
            // anchor.
            ButterKnife.bind(this, v);
            mPopupMenu = new PopupMenu(context, mKebapIcon, Gravity.END, R.attr.actionOverflowMenuStyle, 0);
            mPopupMenu.inflate(R.menu.menu_item);
            Menu menu = mPopupMenu.getMenu();
            // Each menu title is rewrapped once per holder with the custom font and colour.
            for (int i = 0; i < menu.size(); i++) {
                applyFontToMenuItem(menu.getItem(i));
            }
        }

        private void applyFontToMenuItem(MenuItem mi) {
            // The font asset is loaded again for each menu item.
            Typeface typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/default_font.ttf");
            SpannableString mNewTitle = new SpannableString(mi.getTitle());
            // The span covers the whole title, and INCLUSIVE_INCLUSIVE extends it to text inserted
            // at either end.
            mNewTitle.setSpan(new CustomTypeFaceSpan("", typeface, ContextCompat.getColor(itemView.getContext(), R.color.darkGrayElements)), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mi.setTitle(mNewTitle);
        }

        void bindItem(Contact contact, int index) {
            // When contacts permission is granted the real name is shown, and when it is denied
            // a placeholder replaces it.
            if (!isPermissionDenied) {
                mContactName.setText(contact.getName());
            } else {
                mContactName.setText(R.string.phonePhoneNumberUnknown);
            }
            mContactPhoneNumber.setText(contact.getNumber());
            mKebapIcon.setVisibility(View.VISIBLE);
            mKebapIcon.setTag(index);
            // The whole row carries the index as well, so tapping it places a call for that slot
            // while the overflow icon opens the menu.
            itemView.setTag(index);
            checkContactIcon(index);
            setSetedLayoutClickListener();
        }

        private void checkContactIcon(int index) {
            // Example: index 0 shows hot-dial and hides mFavIcon, and index 2 does the reverse.
            // Both views are set each time so a recycled holder never keeps another slot's icons.
            if (index != 0) {
                mHotDialIcon.setVisibility(View.GONE);
                mFavIcon.setVisibility(View.VISIBLE);
            } else {
                mHotDialIcon.setVisibility(View.VISIBLE);
                mFavIcon.setVisibility(View.GONE);
            }
        }

        private void setSetedLayoutClickListener() {
            // Re-assigns the same listener objects on each bind, so a recycled row always points
            // at this holder's popup.
            mPopupMenu.setOnMenuItemClickListener(onMenuItemClickListener);
            mKebapIcon.setOnClickListener(mOnKebapIconClickListener);
            itemView.setOnClickListener(mOnCallNumberClickListener);
        }

        // helper classes
        private class OnKebapIconClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                // The slot index is reported before the menu opens. The menu choice later passed
                // to onMenuItemClickListener carries no slot index of its own.
                onPhoneNumberClickListener.onPhoneNumberThreeDotsClickListener(index);
                mPopupMenu.show();
            }
        }
    }

    class ContactNotSetedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.phone_list_item_parent_layout)
        FrameLayout mParentLayout;
        @BindView(R.id.phone_list_item_contact_name)
        TextView mContactName;
        @BindView(R.id.phone_list_item_phone_number)
        TextView mContactPhoneNumber;
        @BindView(R.id.phone_list_item_set_btn_layout)
        FrameLayout mSetLayout;
        @BindView(R.id.phone_activity_list_item_hot_dial_icon)
        ImageView mHotDialIcon;
        @BindView(R.id.phone_activity_list_item_start_icon)
        ImageView mFavIcon;
        private OnSetNumberButtonClickListener mOnSetNumberButtonClickListener;

        ContactNotSetedViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            mOnSetNumberButtonClickListener = new OnSetNumberButtonClickListener();
        }

        void bindItem(Contact contact, int index) {
            // Empty slots show the stored name, which here equals the free-slot string, whatever
            // the permission flag says.
            mContactName.setText(contact.getName());
            mContactPhoneNumber.setText(contact.getNumber());
            mSetLayout.setVisibility(View.VISIBLE);
            // Only the set-button layout gets the index and a listener, so in an empty slot only
            // that button responds to taps.
            mSetLayout.setTag(index);
            initLayoutsClickListeners();
            checkContactIcon(index);
        }

        private void checkContactIcon(int index) {
            if (index != 0) {
                mHotDialIcon.setVisibility(View.GONE);
                mFavIcon.setVisibility(View.VISIBLE);
            } else {
                mHotDialIcon.setVisibility(View.VISIBLE);
                mFavIcon.setVisibility(View.GONE);
            }
        }

        private void initLayoutsClickListeners() {
            mSetLayout.setOnClickListener(mOnSetNumberButtonClickListener);
        }
    }


}
