// Stand-in for com.miguelcatalan.materialsearchview (not served by any registry): a search field
// that opens and closes over its parent and reports each change of the query and its submission.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

public class MaterialSearchView extends FrameLayout {

    private final EditText mSearchField;
    private boolean mSearchOpen;
    private SearchViewListener mSearchViewListener;
    private OnQueryTextListener mOnQueryTextListener;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSearchField = new EditText(context);
        mSearchField.setSingleLine(true);
        mSearchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(mSearchField, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
        mSearchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mOnQueryTextListener != null) mOnQueryTextListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Submitting passes the text on even when it is empty, and the field stays open whatever
        // the listener returns; the library skips empty queries and closes the search when no
        // listener takes the submission.
        mSearchField.setOnEditorActionListener((view, actionId, event) ->
                mOnQueryTextListener != null && mOnQueryTextListener.onQueryTextSubmit(mSearchField.getText().toString()));
    }

    public void showSearch() {
        showSearch(true);
    }

    /**
     * The animate flag is ignored and the field appears at once, whereas the library animates the
     * opening when it is true.
     */
    public void showSearch(boolean animate) {
        if (mSearchOpen) return;
        mSearchOpen = true;
        setVisibility(VISIBLE);
        mSearchField.requestFocus();
        if (mSearchViewListener != null) mSearchViewListener.onSearchViewShown();
    }

    public void closeSearch() {
        if (!mSearchOpen) return;
        mSearchOpen = false;
        mSearchField.setText("");
        mSearchField.clearFocus();
        setVisibility(GONE);
        if (mSearchViewListener != null) mSearchViewListener.onSearchViewClosed();
    }

    public boolean isSearchOpen() {
        return mSearchOpen;
    }

    public void setHint(CharSequence hint) {
        mSearchField.setHint(hint);
    }

    public void setEllipsize(boolean ellipsize) {
        mSearchField.setEllipsize(ellipsize ? TextUtils.TruncateAt.END : null);
    }

    /** The stand-in has no voice search, so there is nothing to show or hide. */
    public void setVoiceSearch(boolean voiceSearch) {
    }

    public void showVoice(boolean show) {
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        mSearchViewListener = listener;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryTextListener = listener;
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }
}
