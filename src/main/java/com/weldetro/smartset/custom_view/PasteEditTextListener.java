/*
 * An EditText that keeps the soft keyboard hidden and the cursor at the end of the text. A tap,
 * opening the context menu, choosing a menu item and each selection change all call
 * hideSoftKeyboard, and a selection change also moves the cursor to the end. After the framework
 * handles cut, copy or paste, the matching hook runs: paste moves the cursor to the end, while cut
 * and copy are public hooks with empty bodies.
 */
package com.weldetro.smartset.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class PasteEditTextListener extends AppCompatEditText {

    public PasteEditTextListener(Context context) {
        super(context);
        // Every constructor installs the click listener, so the keyboard is hidden however the
        // view is created.
        setNonShowableSoftKeyboardClickListener();
    }

    public PasteEditTextListener(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNonShowableSoftKeyboardClickListener();
    }

    public PasteEditTextListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNonShowableSoftKeyboardClickListener();
    }

    private void setNonShowableSoftKeyboardClickListener() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(v);
            }
        });
    }

    private void hideSoftKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // No hide flags, so the keyboard is dismissed however it was shown.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
        hideSoftKeyboard(this);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The framework action runs first, so by the time onTextPaste runs the pasted text is
        // already in the field and counted in its length.
        boolean consumed = super.onTextContextMenuItem(id);
        hideSoftKeyboard(this);
        switch (id) {
            case android.R.id.cut:
                onTextCut();
                break;
            case android.R.id.copy:
                onTextCopy();
                break;
            case android.R.id.paste:
                onTextPaste();
                break;
            default:
        }
        // Returns the framework's result unchanged, so the hooks do not affect whether the item
        // counts as handled.
        return consumed;
    }

    // Called when paste option in the long-press dialog is clicked.
    public void onTextPaste() {
        // For example, if the field holds "abc" after a paste, the length is 3 and the cursor goes
        // after the last character.
        setSelection(getText().length());
    }

    // Called when cut option in the long-press dialog is clicked.
    public void onTextCut() {
    }

    // Called when copy option in the long-press dialog is clicked.
    public void onTextCopy() {
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        hideSoftKeyboard(this);
        // Collapses any selection to the end; for example, selecting 1 to 3 in "hello" becomes 5
        // to 5.
        setSelection(getText().length(), getText().length());
    }
}
