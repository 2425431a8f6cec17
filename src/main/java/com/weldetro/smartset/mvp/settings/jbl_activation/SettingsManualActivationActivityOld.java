/*
 * Takes a typed code and checks it with the scanner's own validator. It then sends the code,
 * together with the headset's serial number and firmware version, to the activation service. A
 * successful reply carries bytes that are stored in the headset's profile config and sent back to
 * the headset as a settings packet. The screen then waits for the headset's next settings report,
 * and returns RESULT_OK only once a report lists equalizer profiles. A malformed code, a refused
 * request and a network failure all show the same incorrect-code dialog.
 */
package com.weldetro.smartset.mvp.settings.jbl_activation;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.listener.PostActivationKeyResponseListener;
import com.weldetro.smartset.models.ActivationKeyResponse;
import com.weldetro.smartset.models.ErrorActivationResponse;
import com.weldetro.smartset.network.jbl.PostSendingActivationKeyService;
import com.weldetro.smartset.ui.activities.BaseActivityOld;
import com.weldetro.smartset.utils.DeviceConfigsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Typing the activation code instead of scanning it: the code goes the same way as a scanned one,
 * and the screen closes with RESULT_OK once the headset reports its unlocked profiles.
 */
public class SettingsManualActivationActivityOld extends BaseActivityOld implements PostActivationKeyResponseListener {

    @BindView(R.id.toolbar)
    MaterialToolbarView mToolbarView;
    @BindView(R.id.activation_key)
    TextInputEditText mActivationKeyEditText;

    private PostSendingActivationKeyService mPostSendingActivationKeyService;
    private MaterialDialog mIncorrectCodeDialog;
    /**
     * This is set only by onSuccess; until then no settings report closes the screen, even one
     * that already lists profiles.
     */
    private boolean isWaitingForActivatedSettings = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_manual_activation);
        ButterKnife.bind(this);

        mToolbarView.setLeftIconImageRes(R.drawable.ic_back);
        mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolbarView.setRightTitleText(R.string.commonActionsOk);
        mToolbarView.setRightTitleVisible();
        mToolbarView.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendActivationCode();
            }
        });
        mIncorrectCodeDialog = new MaterialDialog.Builder(this)
                .title(R.string.jblActivationIncorrectQrCodeTitle)
                .content(R.string.jblActivationIncorrectQrCodeDescription)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.reddish_orange))
                .build();

        // The activation API service is created on the application object first, and then read
        // along with its Retrofit instance to build the request service.
        mCardoConnectApplication.createCardoJBLActivationApiService();
        mPostSendingActivationKeyService = new PostSendingActivationKeyService(mCardoConnectApplication.getApiService(), this, mCardoConnectApplication.getRetrofit());
    }

    private void sendActivationCode() {
        // String.valueOf turns a null Editable into the text null instead of throwing, and trim
        // drops any spaces around a pasted code.
        String code = String.valueOf(mActivationKeyEditText.getText()).trim();
        // A code that fails the validator never reaches the network.
        if (!QRCodeReaderActivityOld.isActivationCodeIsValid(code)) {
            mIncorrectCodeDialog.show();
            return;
        }
        mPostSendingActivationKeyService.getActivationCodeData(code,
                DeviceConfigsUtils.getDeviceHSSerialNumberRaw(mBluetoothHeadset),
                DeviceConfigsUtils.getDeviceFirmwareVersion(mBluetoothHeadset));
    }

    @Override
    public void onSuccess(ActivationKeyResponse activationKeyResponse) {
        isWaitingForActivatedSettings = true;
        mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().setEncryptedBytesToUnlockAudioProfiles(activationKeyResponse.getActivationKeyDecoded());
        // The whole profile config, with the unlock bytes set, is sent as a single settings
        // packet.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig()));
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
        super.onSuccessSettings(headsetConfigsHelper);
        // super runs first, and the screen closes only when a code was accepted and the new report
        // lists profiles.
        if (isWaitingForActivatedSettings && headsetConfigsHelper.getPPFConfig().hasEqualizersProfiles()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBadRequest(ErrorActivationResponse errorActivationResponse) {
        // Every refusal shows the incorrect-code dialog, whatever status codes the response holds.
        mIncorrectCodeDialog.show();
    }

    @Override
    public void onFailure(Throwable ex) {
        mIncorrectCodeDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any activation request still pending is cancelled when the screen is destroyed.
        mPostSendingActivationKeyService.cancelRequest();
    }
}
