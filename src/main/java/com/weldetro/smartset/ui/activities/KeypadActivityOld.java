package com.weldetro.smartset.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anthonycr.grant.PermissionsResultAction;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.PasteEditTextListener;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.SoftKeyboardUtils;
import com.weldetro.smartset.utils.StringUtils;

/**
 * Activity that shows a keyboard so the users can insert numbers, used for:
 * Confirm Calling, Setting Speed Dial Numbers and Quick Access Number.
 */

public class KeypadActivityOld extends BaseActivityOld {

    /**
     * For more than 18 digits number.
     */
    private boolean isMoreThan18Digits = false;

    // if this is initialized for calling
    private boolean isCallingMode = false;
    // speed dial mode for text of activity set speed dial or quick access dial
    private boolean isSpeedDialMode = false;

    /**
     * Re-entrancy guard for the text watcher. setText() inside onTextChanged fires the watcher
     * again, and this flag keeps the reformatting from looping.
     */
    private boolean validatePhoneNumber;

    @BindView(R.id.max_digits_error)
    TextView maxDigitsError;

    // button for setting the current number in the text field as
    // speed dial or quick access number
    // or just call the number
    @BindView(R.id.confirm_speed_dial_number_btn)
    LinearLayout setSpeedDialButton;

    // image view of the set speed dial button
    @BindView(R.id.set_speed_dial_image)
    ImageView setSpeedDialImage;

    @BindView(R.id.set_speed_dial_text)
    TextView setSpeedDialText;

    @BindView(R.id.number_field_tv)
    PasteEditTextListener numberEditText;

    @BindView(R.id.dial_pad_command_delete_last_char)
    LinearLayout deleteLastCharLayout;

    @BindView(R.id.clear_icon)
    ImageView clearIcon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind(), because binding looks the views up in
        // it.
        setContentView(R.layout.activity_keypad);
        ButterKnife.bind(this);

        // Calling mode wins over speed dial mode when both extras are true. When neither is set,
        // the screen sets the quick access number.
        isCallingMode = getIntent().getBooleanExtra("calling_mode", false);
        isSpeedDialMode = getIntent().getBooleanExtra("speed_dial_mode", false);

        // if we are in calling mode hide the speed dial text
        // and change the icon to call
        if (isCallingMode) {
            // setting the visibility of the text view on GONE
            setSpeedDialText.setVisibility(View.GONE);
            // set the icon to phone
            setSpeedDialImage.setImageResource(R.drawable.ic_call);
        } else {
            if (isSpeedDialMode) {
                setSpeedDialText.setText(R.string.keypadActionsSetSpeedDial);
                setSpeedDialImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_speed));
            } else {
                setSpeedDialText.setText(R.string.keypadActionsSetQuickNumber);
                setSpeedDialImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_black_36px));
            }
            // setting the visibility on visible
            setSpeedDialText.setVisibility(View.VISIBLE);
        }

        // set the button unactive if the text is less than 3 characters
        setSpeedDialButtonUnactiveTextIsLessThan3Characters();

        // add text change listener to the entered number
        numberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // check if the number is more than 18 characters
                // if we have - show a text error
                // cut the string at that position
                if (s.length() > 18) {
                    numberEditText.setText(s.toString().substring(0, 18));
                    numberEditText.setSelection(numberEditText.getText().length());
                    showMaximumDigitsAndMakeButtonUnactive();
                } else if (s.length() < 3) {
                    setSpeedDialButtonUnactiveTextIsLessThan3Characters();
                } else {
                    setSpeedDialButtonActiveAndHideErrorText();
                }

                // Each text change is rewritten through StringUtils.validatePhoneNumber. The flag
                // is set around the nested setText() so the call it triggers does not rewrite the
                // text again.
                if (!validatePhoneNumber) {
                    validatePhoneNumber = true;
                    String validPhone = StringUtils.validatePhoneNumber(s.toString());
                    numberEditText.setText(validPhone);
                    validatePhoneNumber = false;
                }

                // The clear icon is greyed out and disabled only while the field is empty.
                if (s.length() != 0) {
                    clearIcon.setColorFilter(ContextCompat.getColor(KeypadActivityOld.this, R.color.darkGrayTitles));
                    clearIcon.setEnabled(true);
                } else {
                    clearIcon.setColorFilter(ContextCompat.getColor(KeypadActivityOld.this, R.color.warmGrey));
                    clearIcon.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        deleteLastCharLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Holding the delete control deletes repeatedly. Returning true consumes the
                // touch, so the control's own click handler may not also fire.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    timer.start();
                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    timer.cancel();
                }
                return true;
            }
        });

    }

    /**
     * Fires every 150 ms for up to 30 s, deleting one character per tick. Holding the key for 1.5
     * s removes about 10 characters. The timer stops when the finger lifts.
     */
    CountDownTimer timer = new CountDownTimer(30000, 150) {
        public void onTick(long millisUntilFinished) {
            removeLastNumberCharacter();
        }

        public void onFinish() {
        }
    };

    /**
     * Override on Back pressed to close the keypad the same way
     * as the go back button.
     */
    @Override
    public void onBackPressed() {
        onGoBackButtonPressed();
    }

    @OnClick(R.id.number_0_btn)
    protected void onDialPadNumber0Pressed() {
        // add this number via custom method with parameter 0
        addNumberToNumberTextView(0);
    }

    @OnClick(R.id.number_1_btn)
    protected void onDialPadNumber1Pressed() {
        // add this number via custom method with parameter 1
        addNumberToNumberTextView(1);
    }

    @OnClick(R.id.number_2_btn)
    protected void onDialPadNumber2Pressed() {
        // add this number via custom method with parameter 2
        addNumberToNumberTextView(2);
    }

    @OnClick(R.id.number_3_btn)
    protected void onDialPadNumber3Pressed() {
        // add this number via custom method with parameter 3
        addNumberToNumberTextView(3);
    }

    @OnClick(R.id.number_4_btn)
    protected void onDialPadNumber4Pressed() {
        // add this number via custom method with parameter 4
        addNumberToNumberTextView(4);
    }

    @OnClick(R.id.number_5_btn)
    protected void onDialPadNumber5Pressed() {
        // add this number via custom method with parameter 5
        addNumberToNumberTextView(5);
    }

    @OnClick(R.id.number_6_btn)
    protected void onDialPadNumber6Pressed() {
        // add this number via custom method with parameter 6
        addNumberToNumberTextView(6);
    }

    @OnClick(R.id.number_7_btn)
    protected void onDialPadNumber7Pressed() {
        // add this number via custom method with parameter 7
        addNumberToNumberTextView(7);
    }

    @OnClick(R.id.number_8_btn)
    protected void onDialPadNumber8Pressed() {
        // add this number via custom method with parameter 8
        addNumberToNumberTextView(8);
    }

    @OnClick(R.id.number_9_btn)
    protected void onDialPadNumber9Pressed() {
        // add this number via custom method with parameter 9
        addNumberToNumberTextView(9);
    }

    @OnClick(R.id.add_plus_sign_btn)
    protected void onDialPadPlusSignPressed() {
        // add a plus sign at the start of an empty number
        addPlusToNumberTextView();
    }

    /**
     * Remove the last added char from the number in the field.
     */
    @OnClick(R.id.dial_pad_command_delete_last_char)
    protected void onDialPadRemoveNumberPressed() {
        removeLastNumberCharacter();
    }

    @OnClick(R.id.go_back_img)
    protected void onGoBackButtonPressed() {
        finish();
        overridePendingTransition(R.anim.slide_no_change, R.anim.slide_out_down);
    }


    @OnClick(R.id.confirm_speed_dial_number_btn)
    protected void confirmSpeedDialNumberBtnPressed() {
        String phone = numberEditText.getText().toString();
        phone = StringUtils.validatePhoneNumber(phone);
        // A call is placed only in calling mode and only while the headset configs helper exists.
        // Otherwise the number goes back to the calling activity as a result, even in calling
        // mode.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && isCallingMode) {
            checkPermissionToCall(phone);
            // get Hot dial state from headset
            mBluetoothHeadset.getHeadsetConfigsHelper()
                    .getHotDialConfig();

        } else {
            sendPhoneNumberAndFinishActivity(phone);
        }
    }

    /**
     * Event on click of the number edit text.
     * Stop the native keyboard from showing.
     */
    @OnClick(R.id.number_field_tv)
    protected void onClickEditTextField(EditText editText) {
        SoftKeyboardUtils.hideSoftKeyboard(this, editText);
    }


    /**
     * Add the number passed in the parameter to the text view of the number which we use
     * for showing the current number.
     *
     * @param numberToAdd - number to be added.
     */
    private void addNumberToNumberTextView(int numberToAdd) {
        int lastPosition = numberEditText.getSelectionEnd();
        // The digit is always appended at the end of the text, whatever the cursor position.
        numberEditText.setText(numberEditText.getText() + String.valueOf(numberToAdd));
        // After setText() the cursor normally jumps to the end. When it doesn't, it is put one
        // place after where it was before the append.
        if (lastPosition != numberEditText.getText().length()) {
            numberEditText.setSelection(lastPosition + 1);
        }

    }

    private void addPlusToNumberTextView() {
        // A plus sign is accepted only as the first character of an empty number; it is ignored
        // otherwise.
        if (numberEditText.getText().toString().isEmpty()) {
            numberEditText.setText("+");
            numberEditText.setSelection(numberEditText.getText().toString().length());
        }
    }


    /**
     * Makes a phone call to the phone number in the parameter.
     * First checks the permissions for the call.
     *
     * @param phone - phone number
     */
    private void checkPermissionToCall(final String phone) {
        // getting permission to call a number on the fly
        if (!PermissionUtils.checkCallPhonePermission(this)) {
            PermissionUtils.askCallPhonePermission(this, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    callToNumber(phone);
                }

                @Override
                public void onDenied(String permission) {
                    // A denied permission places no call; only the check is run again.
                    PermissionUtils.checkCallPhonePermission(KeypadActivityOld.this);
                }
            });
        } else {
            callToNumber(phone);
        }
    }

    /**
     * Call to the number from -> phone
     *
     * @param phone
     */
    private void callToNumber(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // ACTION_CALL dials straight away without user confirmation, so it needs the CALL_PHONE
        // permission checked above.
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Remove the character before the cursor from the string of phone number.
     */
    private void removeLastNumberCharacter() {
        // remove the number before the cursor in the text view of the current number
        StringBuilder sb = new StringBuilder(numberEditText.getText().toString());

        //get cursor position
        int pos = numberEditText.getSelectionEnd();

        // Deleting hides the 18-digit error and re-enables the button, unless the limit flag is
        // still set.
        if (!isMoreThan18Digits) {
            setSpeedDialButtonActiveAndHideErrorText();
        }

        if (sb.length() == 0) {
            numberEditText.setText(sb.toString());
        } else if (sb.length() > 0 && pos!= 0) {
            sb.deleteCharAt(pos-1);
            numberEditText.setText(sb.toString());
            numberEditText.setSelection(pos-1);
        }
    }

    /**
     * Set the button set speed dial number to be active and hide the
     * text error message for more than 18 digits.
     */
    private void setSpeedDialButtonActiveAndHideErrorText() {
        // hide the max number of characters error
        maxDigitsError.setVisibility(View.INVISIBLE);

        setSpeedDialButton.setClickable(true);
        setSpeedDialImage.setColorFilter(ContextCompat.getColor(KeypadActivityOld.this, R.color.phone_section_active_color));
        setSpeedDialText.setTextColor(ContextCompat.getColor(KeypadActivityOld.this, R.color.darkGrayElements));

        isMoreThan18Digits = false;
    }

    /**
     * Set the button set speed dial to unactive if the text of the number contain less than 3 characters.
     */
    private void setSpeedDialButtonUnactiveTextIsLessThan3Characters() {
        // Only disables the button. The 18-digit error label and its flag are left unchanged.
        setSpeedDialButton.setClickable(false);
        setSpeedDialImage.setColorFilter(ContextCompat.getColor(KeypadActivityOld.this, R.color.warmGrey));
        setSpeedDialText.setTextColor(ContextCompat.getColor(KeypadActivityOld.this, R.color.warmGrey));
    }

    /**
     * Send back the phone number to the calling activity and finish this activity.
     *
     * @param phone
     */
    private void sendPhoneNumberAndFinishActivity(final String phone) {
        Intent intent = new Intent();
        // The calling activity reads the number from the "speed_dial_number_extra" key of the
        // result intent.
        intent.putExtra("speed_dial_number_extra", phone);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shows a message that there is a limitation for the maximum number of digits
     * and sets the flag for more than 18 digits.
     */
    private void showMaximumDigitsAndMakeButtonUnactive() {
        // show a text for maximum 18 digits
        maxDigitsError.setVisibility(View.VISIBLE);
        // set the bool for numbers more than 18
        isMoreThan18Digits = true;
    }

}
