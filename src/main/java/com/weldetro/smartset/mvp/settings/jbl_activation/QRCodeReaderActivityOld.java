/*
 * Scans a QR activation code with the camera and, if its format passes, sends it with the
 * headset's serial number and firmware version to the activation service. A successful reply is
 * written into the headset's PPF config and pushed to the headset as SetSettings. The outcome is
 * shown only when onSuccessSettings later reports a config with equalizer profiles. The flag
 * isNeededToUpdateUIAfterSendingRequest ties a sent request to that settings callback, so settings
 * updates without a pending request change nothing on screen. Network failures offer a retry, bad
 * codes show an error dialog, and either success path ends the activity with RESULT_OK.
 */
package com.weldetro.smartset.mvp.settings.jbl_activation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.budiyev.android.codescanner.ErrorCallback;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.PostActivationKeyResponseListener;
import com.weldetro.smartset.models.ActivationKeyResponse;
import com.weldetro.smartset.models.ErrorActivation;
import com.weldetro.smartset.models.ErrorActivationResponse;
import com.weldetro.smartset.network.jbl.PostSendingActivationKeyService;
import com.weldetro.smartset.ui.activities.BaseActivityOld;
import com.weldetro.smartset.ui.dialog.QRCodeScanningDialog;
import com.weldetro.smartset.utils.ChromeCustomTabsUtils;
import com.weldetro.smartset.utils.DeviceConfigsUtils;
import com.weldetro.smartset.utils.DeviceSupportUtils;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.analytics.AnalyticsUtils;
import com.google.zxing.Result;

import java.net.UnknownHostException;

public class QRCodeReaderActivityOld extends BaseActivityOld implements PostActivationKeyResponseListener {

    /**
     * Not referenced by the code in this class.
     */
    private static final int RC_PERMISSION = 10;

    @BindView(R.id.scanner_view)
    CodeScannerView scannerView;

    private CodeScanner mCodeScanner;

    /**
     * All four dialogs are built once in onCreate and are non-cancelable, so only their buttons
     * close them.
     */
    private MaterialDialog mIncorrectCodeDialog;
    private MaterialDialog mNoInternetConnectionDialog; // shown when the activation request can't be sent because of internet connection problems
    private MaterialDialog mSuccessActivatedProfilesDialog;
    private MaterialDialog jblActivationIssueForFCPlus;

    private boolean isNeededToUpdateUIAfterSendingRequest = false; // set to true when an activation request is sent and reset to false once the settings response has been handled

    private PostSendingActivationKeyService mPostSendingActivationKeyService;

    /**
     * Recreated each time it is shown; see showQRCodeScanningDialog.
     */
    private QRCodeScanningDialog mQRCodeScanningDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_reader);
        ButterKnife.bind(this);

        initScannerView();
        initMaterialsDialogs();

        // Runs before getApiService and getRetrofit are read for the service on the next line.
        mCardoConnectApplication.createCardoJBLActivationApiService();
        // This activity is passed in as the listener, so onSuccess, onBadRequest and onFailure
        // come back here.
        mPostSendingActivationKeyService = new PostSendingActivationKeyService(mCardoConnectApplication.getApiService(), this, mCardoConnectApplication.getRetrofit());
    }

    private void initMaterialsDialogs() {
        mIncorrectCodeDialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .title(R.string.jblActivationIncorrectQrCodeTitle)
                .content(R.string.jblActivationIncorrectQrCodeDescription)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.reddish_orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // The scanner preview is restarted so another code can be scanned after
                        // the error.
                        mCodeScanner.startPreview();
                    }
                })
                .build();

        mNoInternetConnectionDialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .title(R.string.jblActivationNetworkErrorTitle)
                .content(R.string.jblActivationNetworkErrorMessage)
                .positiveText(R.string.jblActivationNetworkErrorRetry)
                .positiveColor(ContextCompat.getColor(this, R.color.reddish_orange))
                .negativeText(R.string.commonActionsCancel)
                .negativeColor(ContextCompat.getColor(this, R.color.reddish_orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // The old progress dialog is closed first, so the one shown next is always
                        // new and visible.
                        dissmissQRCodeScanningDialog(); // close previous QR code validation progress dialog
                        showQRCodeScanningDialog(); // show progress dialog with message of trying of validation of QR Code
                        // Resends the last request rather than rescanning, and sets the flag again
                        // so onSuccessSettings will report the result.
                        mPostSendingActivationKeyService.retryRequest();
                        AnalyticsUtils.addEvent(getString(R.string.jbl_qr_code_activation));
                        isNeededToUpdateUIAfterSendingRequest = true;
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        dissmissQRCodeScanningDialog();
                        // Cancelling drops the pending activation and goes back to scanning.
                        mCodeScanner.startPreview();
                    }
                })
                .build();

        mSuccessActivatedProfilesDialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .title(R.string.equalizerAudioProfilesSucceedActivationTitle)
                .content(R.string.equalizerAudioProfilesSucceedActivationDescription)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.reddish_orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // Ends the activity with RESULT_OK.
                        successValidation();
                    }
                }).build();

        jblActivationIssueForFCPlus = new MaterialDialog.Builder(this)
                .cancelable(false)
                .title(R.string.jblActivationDeviceErrorTitle)
                .content(R.string.jblActivationDeviceErrorMessage)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.reddish_orange))
                .negativeText(R.string.jblActivationDeviceErrorGoToWebSite)
                .negativeColor(ContextCompat.getColor(this, R.color.reddish_orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        mCodeScanner.startPreview();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Opens the update page in a custom tab; this button does not dismiss the
                        // dialog.
                        ChromeCustomTabsUtils.openURL(QRCodeReaderActivityOld.this, getString(R.string.cardo_update_url));
                    }
                })
                .build();
    }

    private void initScannerView() {
        mCodeScanner = new CodeScanner(this, scannerView);
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(final Result result) {
                // Validation and the dialogs touch UI, so they are moved to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isActivationCodeIsValid(result.getText())) {  // QR code has incorrect data ("Incorrect QR code" dialog will be shown)
                            showIncorrectCodeDialog();
                        } else { // QR data was validated
                            showQRCodeScanningDialog(); //show dialog with message "verifying"
                            // The request is sent 3000 ms after the progress dialog appears. The
                            // flag is set only then, inside the delayed block, so a settings
                            // update that arrives during the delay is ignored.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPostSendingActivationKeyService.getActivationCodeData(
                                            result.getText(), // activation QR code
                                            DeviceConfigsUtils.getDeviceHSSerialNumberRaw(mBluetoothHeadset), // serial number
                                            DeviceConfigsUtils.getDeviceFirmwareVersion(mBluetoothHeadset) // fw version
                                    );
                                    AnalyticsUtils.addEvent(getString(R.string.jbl_qr_code_activation));
                                    isNeededToUpdateUIAfterSendingRequest = true;
                                }
                            }, 3000);
                        }
                    }
                });
            }
        });
        // Scanner errors are accepted with no response.
        mCodeScanner.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(Exception error) {
            }
        });
    }

    /**
     * Accepts exactly 8 ASCII letters or digits. For example, "AB12CD34" passes, while "AB12-CD3"
     * fails the pattern and "AB12CD3" fails the length check. A null code throws, because matches
     * is called on it.
     */
    public static boolean isActivationCodeIsValid(String activationCode) {
        return activationCode.matches("^[a-zA-Z0-9]+$") && activationCode.length() == 8; // activation code consists of 8 numbers and letters
    }

    private void showQRCodeScanningDialog() { //show dialog with message "verifying"
        // A new dialog is made only when none exists or the last one is not visible, so repeated
        // calls do not stack progress dialogs.
        if (mQRCodeScanningDialog == null || !mQRCodeScanningDialog.isVisible()) {
            mQRCodeScanningDialog = QRCodeScanningDialog.newInstance();
            mQRCodeScanningDialog.show(getSupportFragmentManager(), "QRCodeScanningDialog");
        }
    }

    private void successValidation() {
        setResult(RESULT_OK);
        finish();
    }

    private void showMessageWhenNoNetworkConnection() {
        if (!mNoInternetConnectionDialog.isShowing()) {
            mNoInternetConnectionDialog.show();
        }
    }


    /**
     * Safe to call whether or not a progress dialog was ever shown.
     */
    private void dissmissQRCodeScanningDialog() {
        if (mQRCodeScanningDialog != null && mQRCodeScanningDialog.isVisible())
            mQRCodeScanningDialog.dismiss();
    }

    private void showIncorrectCodeDialog() {
        if (!mIncorrectCodeDialog.isShowing()) {
            mIncorrectCodeDialog.show();
        }
    }

    /**
     * The success event is logged on every call, even when the dialog is already showing and is
     * not shown again.
     */
    private void showSuccessfullActivationDialog() {
        AnalyticsUtils.addEvent(
                getString(R.string.jbl_activation_successful)
        );
        if (!mSuccessActivatedProfilesDialog.isShowing())
            mSuccessActivatedProfilesDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check is done before the preview is started, as the inline comment notes.
        if (!PermissionUtils.checkCameraPermission(this)) // check camera permission before calling function mCodeScanner.startPreview()
            finish();
        mCodeScanner.startPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any activation request still in flight when the activity is destroyed.
        mPostSendingActivationKeyService.cancelRequest();
    }

    @Override
    protected void onPause() {
        // Resources are released before super.onPause, and onResume starts the preview again.
        mCodeScanner.releaseResources();
        super.onPause();
    }

    @OnClick(R.id.scanner_view)
    protected void onScannerViewClick() {
        mCodeScanner.startPreview();
    }

    /**
     * Request code 1 is the one onActivityResult checks for a manual activation result.
     */
    @OnClick(R.id.enter_activation_code_manually)
    protected void onEnterCodeManuallyClick() {
        startActivityForResult(new Intent(this, SettingsManualActivationActivityOld.class), 1);
    }

    @OnClick(R.id.back_button)
    protected void onBackButtonClick() {
        onBackPressed();
    }

    /**
     * Releases the camera and finishes without calling super.
     */
    @Override
    public void onBackPressed() {
        mCodeScanner.releaseResources();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A manual activation that returned RESULT_OK finishes this screen with the same result.
        if (requestCode == 1 && resultCode == RESULT_OK) { // user has successfully validated audio profiles
            successValidation();
        }
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper updatedHeadsetConfigsHelper) {
        super.onSuccessSettings(updatedHeadsetConfigsHelper);

        // check JBL audio profile in order to show successful or unsuccessful activation
        if (isNeededToUpdateUIAfterSendingRequest) { // check is needed to update UI after sending request of activation key
            dissmissQRCodeScanningDialog();
            // With the flag set, an unlocked config shows the success dialog. If it is not
            // unlocked and the device type is in the listed family, the device-issue dialog is
            // shown. Any other device gets no dialog, and only the progress dialog is closed.
            if (updatedHeadsetConfigsHelper.getPPFConfig().hasEqualizersProfiles()) {
                showSuccessfullActivationDialog();
            } else if (DeviceSupportUtils.INSTANCE.getFreecomJBLActivationProblemFamily().contains(updatedHeadsetConfigsHelper.getHSTypeConfig().getDeviceType())) { // activation has not finished with success and it's FC+ device
                jblActivationIssueForFCPlus.show();
            }
            // The flag is cleared in every outcome, so only the first settings update after a
            // request is treated as its result.
            isNeededToUpdateUIAfterSendingRequest = false;
        }
    }

    @Override
    public void onSuccess(ActivationKeyResponse activationKeyResponse) {
        // The decoded activation key is stored in the shared PPF config, and the whole config is
        // then sent to the headset. Its effect is judged in onSuccessSettings.
        mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().setEncryptedBytesToUnlockAudioProfiles(activationKeyResponse.getActivationKeyDecoded());
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new SetSettings(
                mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig()
        ));
    }

    @Override
    public void onBadRequest(ErrorActivationResponse errorActivationResponse) {
        dissmissQRCodeScanningDialog(); // close dialog with message "verifying"
        showIncorrectCodeDialog(); // show dialog about Error activation response
        // The incorrect-code dialog is already shown at this point. Only the analytics detail
        // depends on the error body.
        if (errorActivationResponse.getErrorActivations() == null) // check if body of error response contains information
            return;

        // Only the first error's status is read. Status 1000 is logged with the incorrectCode
        // string and 1001 with codeUsed, while any other status logs nothing.
        if (((ErrorActivation) errorActivationResponse.getErrorActivations().get(0)).getStatus() == 1000) {
            AnalyticsUtils.addEvent(
                    getString(R.string.jbl_activation_failed),
                    getString(R.string.jbl_activation_failed_params),
                    getString(R.string.incorrectCode)
            );
        } else if (((ErrorActivation) errorActivationResponse.getErrorActivations().get(0)).getStatus() == 1001) {
            AnalyticsUtils.addEvent(
                    getString(R.string.jbl_activation_failed),
                    getString(R.string.jbl_activation_failed_params),
                    getString(R.string.codeUsed)
            );
        }
    }

    @Override
    public void onFailure(Throwable t) {
        dissmissQRCodeScanningDialog(); // close dialog with message "verifying" and show error dialog
        // Only an unresolved host offers the retry dialog. Any other failure just closes the
        // progress dialog, with no message and no event.
        if (t instanceof UnknownHostException) { // host name could not be resolved, most likely no network connection
            showMessageWhenNoNetworkConnection();
            AnalyticsUtils.addEvent(
                    getString(R.string.jbl_activation_failed),
                    getString(R.string.jbl_activation_failed_params),
                    getString(R.string.networkError)
            );
        }
    }
}
