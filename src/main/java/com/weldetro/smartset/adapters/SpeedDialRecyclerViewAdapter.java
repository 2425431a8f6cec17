/*
 * Shows contacts as rows with a name, a number, an optional letter header and status icons, and
 * lets the user pick one contact. The constructor copies the list and maps each initial to the
 * first contact bearing it. "#" groups names that start with a special symbol or equal the
 * unknown-number string. A row shows a header only when its contact is the one stored in that map.
 * One shared click listener reads the contact back from the row tag and, outside the calling
 * screen, moves the selection and redraws the old and new rows, while the selected number decides
 * which dial indicator a row shows.
 */
package com.weldetro.smartset.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnRecyclerViewItemClickListener;
import com.weldetro.smartset.models.Contact;
import com.weldetro.smartset.utils.ContactsUtils;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.weldetro.smartset.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpeedDialRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Needed when building the header map, which compares names with the unknown-number string
     * resource.
     */
    private Context mContext;

    /**
     * Owned copy of the caller's list; changeData replaces its contents in place.
     */
    private List<Contact> contactsList = new ArrayList<>();
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    /**
     * Keys are an uppercased first character or "#". bindItem compares the stored values by
     * reference, so a header appears only on that exact Contact object.
     */
    private Map<String, Contact> firstLettersMap;

    /**
     * Search words; while the array is non-empty, letter headers are hidden.
     * findSearchQueryInStringAndSetBold also joins them into a regex.
     */
    private String[] query = new String[]{};
    private boolean isCallingScreen;
    /**
     * isSelectedNumber matches the selection by number, not by object.
     */
    private Contact selectedContact;

    /**
     * Static, so every instance of this adapter shares it; it holds the row position last set by a
     * click and starts at 0.
     */
    private static int lastHotDialContactId;

    /**
     * One listener instance serves all rows and identifies the contact from the clicked view's
     * tag.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener();

    /**
     * Lets only the first special-symbol or unknown contact become the "#" entry, since the
     * containsKey check looks at each contact's own first character rather than "#".
     */
    private boolean wasSpecialCharacterStickyHeaderAdded = false;

    public SpeedDialRecyclerViewAdapter(List<Contact> contactsList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener,
                                        boolean isCallingScreen, Contact selectedContact, Context context) {
        this.mContext = context;
        this.contactsList.addAll(contactsList);
        // Building the map reads a string resource, so it runs only when a context is given;
        // otherwise firstLettersMap stays null.
        if (mContext != null) this.firstLettersMap = getMapOfFirstItems(contactsList);
        this.isCallingScreen = isCallingScreen;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        this.selectedContact = selectedContact;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_speed_dial_contact, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Contact contact = contactsList.get(position);
        ((ContactViewHolder) viewHolder).bindItem(contact, position);
    }

    @Override
    public int getItemCount() {
        return contactsList.size();
    }

    /**
     * Only the rows are replaced. firstLettersMap keeps the entries built in the constructor, so
     * headers still point at the contacts from that list.
     */
    public void changeData(List<Contact> data) {
        contactsList.clear();
        contactsList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Walks the list in order so the first contact for each initial wins. For example, "anna",
     * "Alex", "bob" gives "A" to anna and "B" to bob, and "Alex" is skipped because "A" is already
     * present. Each name must be non-empty, since charAt(0) is read.
     */
    private Map<String, Contact> getMapOfFirstItems(List<Contact> contactsList) {
        Map<String, Contact> firstLetterMap = new HashMap<>();
        for (Contact contact : contactsList) {
            if (!firstLetterMap.containsKey(String.valueOf(contact.getName().toUpperCase().charAt(0)))) {
                if (StringUtils.isFirstCharacterOfContactNameSpecialSymbol(contact.getName()) ||
                        contact.getName().equals(mContext.getString(R.string.phonePhoneNumberUnknown))) {
                    if (!wasSpecialCharacterStickyHeaderAdded) {
                        firstLetterMap.put("#", contact);
                        wasSpecialCharacterStickyHeaderAdded = true;
                    }
                } else {
                    firstLetterMap.put(String.valueOf(contact.getName().toUpperCase().charAt(0)), contact);
                }
            }
        }
        return firstLetterMap;
    }

    private class ContactViewHolder extends RecyclerView.ViewHolder {

        private TextView contactName;
        private TextView contactNumber;
        private TextView stickyHeader;
        private ImageView speedDialIndicator;
        private ImageView mFavoriteDialIndicator;

        private View headerDivider;
        private ImageView mFavoriteContactIndicator;
        private ImageView mHotDialContactIndicator;

        ContactViewHolder(View itemView) {
            super(itemView);
            contactName = itemView.findViewById(R.id.contact_name_tv);
            contactNumber = itemView.findViewById(R.id.contact_number_tv);
            speedDialIndicator = itemView.findViewById(R.id.speed_dial_indicator);
            mFavoriteDialIndicator = itemView.findViewById(R.id.favorite_dial_indicator);
            stickyHeader = itemView.findViewById(R.id.sticky_header);
            headerDivider = itemView.findViewById(R.id.header_divider);
            mFavoriteContactIndicator = itemView.findViewById(R.id.favorite_contact_indicator);
            mHotDialContactIndicator = itemView.findViewById(R.id.hot_dial_contact_indicator);
        }

        void bindItem(Contact contact, int position) {
            // Contact data
            contactName.setText(contact.getName());
            contactNumber.setText(contact.getNumber());
            itemView.setOnClickListener(onItemClickListener);
            itemView.setTag(contact);

            // Sticky Header data

            if ((StringUtils.isFirstCharacterOfContactNameSpecialSymbol(contact.getName()) ||
                    contact.getName().equals(mContext.getString(R.string.phonePhoneNumberUnknown)))
                    && firstLettersMap.get("#") == contact) {
                stickyHeader.setVisibility(View.VISIBLE);
                stickyHeader.setText("#");
            } else {
                // A letter header is shown only on the first contact for its initial and is hidden
                // while a search query is active. INVISIBLE keeps the header's space in the
                // layout.
                if (firstLettersMap.get(String.valueOf(contact.getName().toUpperCase().charAt(0))) == contact) {
                    stickyHeader.setVisibility(View.VISIBLE);
                    stickyHeader.setText(String.valueOf(contact.getName().toUpperCase().charAt(0)));
                    if (query.length != 0) {
                        stickyHeader.setVisibility(View.INVISIBLE);
                    } else {
                        stickyHeader.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A recycled holder may carry a header from an earlier row, so each row that
                    // is not first for its initial hides it explicitly.
                    stickyHeader.setVisibility(View.INVISIBLE);
                }
            }

            // Contact icons
            if (ContactsUtils.checkIsContactHotDialContact(contact.getNumber())) {
                // Hot dial is checked first, so a number that is both hot dial and favorite shows
                // only the hot-dial icon. Each branch sets both icons.
                mHotDialContactIndicator.setVisibility(View.VISIBLE);
                mFavoriteContactIndicator.setVisibility(View.GONE);
            } else {
                if (ContactsUtils.checkIsContactFavoriteContact(itemView.getContext(), contact.getNumber())) {
                    mHotDialContactIndicator.setVisibility(View.GONE);
                    mFavoriteContactIndicator.setVisibility(View.VISIBLE);
                } else {
                    mFavoriteContactIndicator.setVisibility(View.GONE);
                    mHotDialContactIndicator.setVisibility(View.GONE);
                }
            }

            // The selected number replaces the status icons with a dial indicator: a true
            // contact-set-type preference shows the speed-dial one, false the favorite-dial one.
            if (isSelectedNumber(contact.getNumber())) {
                if (SharedPreferenceUtils.getContactSetType(itemView.getContext())) {
                    speedDialIndicator.setVisibility(View.VISIBLE);
                    mFavoriteContactIndicator.setVisibility(View.GONE);
                    mHotDialContactIndicator.setVisibility(View.GONE);
                } else {
                    mFavoriteDialIndicator.setVisibility(View.VISIBLE);
                    mFavoriteContactIndicator.setVisibility(View.GONE);
                    mHotDialContactIndicator.setVisibility(View.GONE);
                }
            } else {
                // Unselected rows hide both dial indicators.
                speedDialIndicator.setVisibility(View.GONE);
                mFavoriteDialIndicator.setVisibility(View.GONE);
            }
        }

        /**
         * Joins the query words with single spaces into one regex, so {"jo", "sm"} becomes "jo
         * sm". It searches strOrig and bolds the same index range in a fresh copy of strNum. Text
         * is set once per match, each time from a new builder, so only the last match stays bold.
         * Match positions in strOrig must also be valid in strNum, and query words are regex
         * syntax, so a character such as "+" acts as an operator.
         */
        private void findSearchQueryInStringAndSetBold(TextView textView, String strNum, String strOrig) {

            StringBuilder builder = new StringBuilder();
            for (String word : query) {
                builder.append(word).append(" ");
            }
            String searchValueRegex = builder.toString().trim();

            Pattern pattern = Pattern.compile(searchValueRegex);
            Matcher matcher = pattern.matcher(strOrig);
            while (matcher.find()) {
                int startPos = matcher.start();
                int endPos = matcher.end();
                SpannableStringBuilder sb = new SpannableStringBuilder(strNum);
                final StyleSpan bss = new StyleSpan(Typeface.BOLD);
                sb.setSpan(bss, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(sb);
            }
        }

    }


    private class OnItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Contact contact = (Contact) view.getTag();
            // On the calling screen each click is passed on and the selection is left as is.
            if (isCallingScreen) {
                onRecyclerViewItemClickListener.onItemClick(contact);
            } else {
                // A click on the number that is already selected does nothing.
                if (!isSelectedNumber(contact.getNumber())) {
                    int newSetIndex = contactsList.indexOf(contact);
                    // The old row's position is taken before selectedContact changes; its rebind
                    // happens later and then finds it no longer selected.
                    notifyItemChanged(contactsList.indexOf(selectedContact));
                    selectedContact = contact;
                    // Redraws the row recorded by the previous click, then the new one, and
                    // remembers the new position for the next click.
                    notifyThatNewHotDialContactHasBeenSet(lastHotDialContactId, newSetIndex);
                    onRecyclerViewItemClickListener.onItemClick(contact);
                }
            }
        }
    }

    private void notifyThatNewHotDialContactHasBeenSet(int itemRemovedPosition, int itemAddedPosition) {
        notifyItemChanged(itemRemovedPosition);
        notifyItemChanged(itemAddedPosition);
        lastHotDialContactId = itemAddedPosition;
    }

    /**
     * Rows are not redrawn here; the new words take effect as rows are next bound.
     */
    public void setQuery(String[] query) {
        this.query = query;
    }

    /**
     * False when nothing is selected; any contact sharing the selected number counts as selected.
     */
    private boolean isSelectedNumber(String number) {
        return selectedContact != null && number.equals(selectedContact.getNumber());
    }
}
