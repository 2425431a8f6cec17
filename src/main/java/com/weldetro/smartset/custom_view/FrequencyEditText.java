/*
 * Edit text that can hold back the Back key while it is flagged invalid. Callers set the flag with
 * setThisEditTextFrequencyInvalid. onKeyPreIme then consumes Back before the input method receives
 * it, so Back cannot dismiss the keyboard until the flag is cleared.
 */
package com.weldetro.smartset.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class FrequencyEditText extends AppCompatEditText {

    /**
     * False by default, so Back behaves normally until a caller marks the field invalid.
     */
    private boolean isThisEditTextFrequencyInvalid;

    public FrequencyEditText(Context context) {
        super(context);
    }

    public FrequencyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrequencyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isThisEditTextFrequencyInvalid) {
                return true;     // interrupt BACK event if edit text is invalid
            }
        }
        // Other keys, and Back while the field is valid, go through the normal handling.
        return super.onKeyPreIme(keyCode, event);
    }

    public boolean isThisEditTextFrequencyInvalid() {
        return isThisEditTextFrequencyInvalid;
    }

    public void setThisEditTextFrequencyInvalid(boolean thisEditTextFrequencyInvalid) {
        isThisEditTextFrequencyInvalid = thisEditTextFrequencyInvalid;
    }
}
