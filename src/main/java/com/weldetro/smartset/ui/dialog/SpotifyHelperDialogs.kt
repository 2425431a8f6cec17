package com.weldetro.smartset.ui.dialog

import android.content.Context
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R

/**
 * Every factory here only builds the dialog; none calls show(), so callers must show it
 * themselves. All of them share one accent color resource and disable cancelling, so the user can
 * leave a dialog only through its buttons.
 */
object SpotifyHelperDialogs {

    /**
     * Creates a dialog indicating that the app is attempting to connect to spotify.
     *
     * @param context the context to use to build the dialog
     * @return the created dialog
     */
    fun createSpotifyConnectionProgressDialog(context: Context): MaterialDialog {
        // cancelable(false) stops back and outside taps from closing this progress dialog, and it
        // has no buttons, so only the caller can dismiss it. If the caller never does, the screen
        // stays blocked. The true argument makes the progress indeterminate.
        return MaterialDialog.Builder(context)
                .title(R.string.commonActionsPleaseWait)
                .cancelable(false)
                .content(R.string.musicSpotifyWaitPopupConnectingToSpotify)
                .widgetColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .progress(true, 15000)
                .build()
    }

    /**
     * Creates a dialog indicating that spotify could not be found, with no option to open the store.
     *
     * @param context the context to use to build the dialog
     * @return the created dialog
     */
    fun createSpotifyNotInstalledDialog(context: Context): MaterialDialog {
        // autoDismiss is off, so the OK handler must dismiss explicitly. Without it, and with
        // cancelable(false), the dialog could not be closed at all.
        return MaterialDialog.Builder(context)
                .title(R.string.musicSpotifyInstallPopupTitle)
                .content(R.string.musicSpotifyInstallPopupBodyAndroid)
                .positiveText(R.string.commonActionsOk)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .cancelable(false)
                .onPositive { dialog, _ -> dialog.dismiss() }
                .build()
    }

    /**
     * Creates a dialog indicating that spotify could not be found, allowing user to skip or to
     * choose a different source.
     *
     * @param context the context to use to build the dialog
     * @param skip a function that will be called if the user selects "ok"
     * @param chooseAnother a function that will be called if the user selects "choose a different source"
     * @return the created dialog
     */
    fun createSpotifyNotInstalledDialog(context: Context, skip: () -> Unit, chooseAnother: () -> Unit): MaterialDialog {
        // Because autoDismiss is off, each handler dismisses explicitly. The callback is invoked
        // before dismiss(), so it runs while the dialog is still attached.
        return MaterialDialog.Builder(context)
                .title(R.string.musicSpotifyInstallPopupTitle)
                .content(R.string.musicSpotifyInstallPopupBodyAndroid)
                .positiveText(R.string.commonActionsOk)
                .negativeText(R.string.musicSpotifyButtonsChooseDifferentSource)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .negativeColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .cancelable(false)
                .onPositive { dialog, _ -> skip(); dialog.dismiss() }
                .onNegative { dialog, _ -> chooseAnother(); dialog.dismiss() }
                .build()
    }

    /**
     * Creates a dialog indicating that spotify is not logged in. This one will allow user to log into
     * spotify, to skip or to choose a different source.
     *
     * @param context the context to use to build the dialog
     * @param loginToSpotify a function that will be called if the user selects "login to spotify"
     * @param skip a function that will be called if the user selects "cancel"
     * @param chooseAnother a function that will be called if the user selects "choose a different source"
     * @return the created dialog
     */
    fun createSpotifyNotLoggedInDialog(context: Context, loginToSpotify: () -> Unit,
                                       skip: () -> Unit, chooseAnother: () -> Unit): MaterialDialog {
        // With autoDismiss(false) no button closes this dialog by itself. The positive handler
        // calls loginToSpotify() and does not dismiss, so the dialog stays on screen after the
        // tap, and the caller has to dismiss it once the login flow resolves. The neutral and
        // negative handlers run their callback first and dismiss afterwards, so each callback runs
        // while the dialog is still showing.
        return MaterialDialog.Builder(context)
                .title(R.string.musicSpotifyLoginPopupTitle)
                .content(R.string.musicSpotifyLoginPopupBody)
                .positiveText(R.string.musicSpotifyButtonsLoginToSpotify)
                .neutralText(R.string.commonActionsCancel)
                .negativeText(R.string.musicSpotifyButtonsChooseDifferentSource)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .negativeColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .neutralColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .cancelable(false)
                .onNeutral { dialog, _ -> skip(); dialog.dismiss()  }
                .onPositive { _, _ -> loginToSpotify() }
                .onNegative { dialog, _ -> chooseAnother(); dialog.dismiss() }
                .build()
    }

    /**
     * Creates a dialog indicating that spotify is not logged in. This one will NOT allow user to
     * skip.
     *
     * @param context the context to use to build the dialog
     * @param loginToSpotify a function that will be called if the user selects "login to spotify"
     * @return the created dialog
     */
    fun createSpotifyNotLoggedInDialog(context: Context, loginToSpotify: () -> Unit): MaterialDialog {
        // Unlike the three-option overload, Cancel here only dismisses the dialog and calls
        // nothing. Login keeps the dialog open, because autoDismiss(false) applies and the handler
        // never dismisses.
        return MaterialDialog.Builder(context)
                .title(R.string.musicSpotifyLoginPopupTitle)
                .content(R.string.musicSpotifyLoginPopupBody)
                .positiveText(R.string.musicSpotifyButtonsLoginToSpotify)
                .negativeText(R.string.commonActionsCancel)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .negativeColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .cancelable(false)
                .onPositive { _, _ -> loginToSpotify() }
                .onNegative { dialog, _ -> dialog.dismiss() }
                .build()
    }

    /**
     * Creates a dialog indicating that the user cannot skip songs, as they have no premium account
     *
     * @param context the context to use to build the dialog
     * @return the created dialog
     */
    fun createSpotifyCantSwitchSong(context: Context): MaterialDialog {
        // This is the only dialog here without a title. As elsewhere, OK must dismiss explicitly
        // because autoDismiss is off and cancelling is disabled.
        return MaterialDialog.Builder(context)
                .content(R.string.musicSpotifyNonPremiumCantSkip)
                .positiveText(R.string.commonActionsOk)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .cancelable(false)
                .onPositive { dialog, _ -> dialog.dismiss() }
                .build()
    }

    /**
     * Creates a dialog indicating that spotify isn't connectable, allowing user to try again or
     * cancel the action.
     *
     * @param context the context to use to build the dialog
     * @param tryAgain a function that will be called if the user selects "try again"
     * @return the created dialog
     */
    fun createSpotifyCantConnect(context: Context, tryAgain: () -> Unit): MaterialDialog {
        // tryAgain() leaves the dialog open because autoDismiss(false) is set and the positive
        // handler never dismisses it. Only the negative Cancel button closes it here.
        return MaterialDialog.Builder(context)
                .title(R.string.musicSpotifyCantConnectTitle)
                .content(R.string.musicSpotifyCantConnectBodyAndroid)
                .positiveText(R.string.musicSpotifyButtonsTryAgain)
                .negativeText(R.string.commonActionsCancel)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .negativeColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .cancelable(false)
                .onPositive { _, _ -> tryAgain() }
                .onNegative { dialog, _ -> dialog.dismiss() }
                .build()
    }

    /**
     * Creates a dialog indicating that spotify isn't connectable, allowing user to try again, to
     * skip or to choose a different source.
     *
     * @param context the context to use to build the dialog
     * @param tryAgain a function that will be called if the user selects "try again"
     * @param skip a function that will be called if the user selects "cancel"
     * @param chooseAnother a function that will be called if the user selects "choose a different source"
     * @return the created dialog
     */
    fun createSpotifyCantConnect(context: Context, tryAgain: () -> Unit,
                                 skip: () -> Unit, chooseAnother: () -> Unit): MaterialDialog {
        // The positive "try again" handler does not dismiss, so the dialog stays up while
        // tryAgain() runs and the caller is responsible for closing it. Cancel (neutral) and
        // choose-another (negative) close the dialog after their callbacks. Because
        // cancelable(false) blocks back and outside taps, these three buttons are the only exits.
        return MaterialDialog.Builder(context)
                .title(R.string.musicSpotifyCantConnectTitle)
                .content(R.string.musicSpotifyCantConnectBodyAndroid)
                .positiveText(R.string.musicSpotifyButtonsTryAgain)
                .neutralText(R.string.commonActionsCancel)
                .negativeText(R.string.musicSpotifyButtonsChooseDifferentSource)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .negativeColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .neutralColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .cancelable(false)
                .onPositive { _, _ -> tryAgain() }
                .onNegative { dialog, _ -> chooseAnother(); dialog.dismiss() }
                .onNeutral { dialog, _ -> skip(); dialog.dismiss() }
                .build()
    }

    /**
     * Creates a dialog indicating that there is no internet connection for spotify. This will allow
     * user to try again or to cancel the action.
     *
     * @param context the context to use to build the dialog
     * @param tryAgain a function that will be called if the user selects "try again"
     * @return the created dialog
     */
    fun createSpotifyOfflineModeDialog(context: Context, tryAgain: () -> Unit): MaterialDialog {

        // The positive handler only calls tryAgain() and leaves the dialog open. Cancel is the
        // only button that dismisses it, since back presses and outside taps are disabled.
        return MaterialDialog.Builder(context)
                .title(R.string.musicSpotifyNoInternetTitle)
                .content(R.string.musicSpotifyNoInternetBody)
                .positiveText(R.string.musicSpotifyButtonsTryAgain)
                .negativeText(R.string.commonActionsCancel)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .negativeColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .cancelable(false)
                .onPositive { _, _ -> tryAgain() }
                .onNegative { dialog, _ ->  dialog.dismiss() }
                .build()
    }

    /**
     * Creates a dialog indicating that there is no internet connection for spotify, allowing user
     * to try again, to skip or to choose a different source.
     *
     * @param context the context to use to build the dialog
     * @param tryAgain a function that will be called if the user selects "try again"
     * @param skip a function that will be called if the user selects "cancel"
     * @param chooseAnother a function that will be called if the user selects "choose a different source"
     * @return the created dialog
     */
    fun createSpotifyOfflineModeDialog(context: Context, tryAgain: () -> Unit,
                                       skip: () -> Unit, chooseAnother: () -> Unit): MaterialDialog {
        // This has the same button contract as the three-option cant-connect dialog. Try again
        // keeps the dialog open, while skip and chooseAnother each run before the dialog is
        // dismissed.
        return MaterialDialog.Builder(context)
                .title(R.string.musicSpotifyNoInternetTitle)
                .content(R.string.musicSpotifyNoInternetBody)
                .positiveText(R.string.musicSpotifyButtonsTryAgain)
                .negativeText(R.string.musicSpotifyButtonsChooseDifferentSource)
                .neutralText(R.string.commonActionsCancel)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .negativeColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .neutralColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .cancelable(false)
                .onPositive { _, _ -> tryAgain() }
                .onNeutral { dialog, _ ->  skip(); dialog.dismiss() }
                .onNegative { dialog, _ ->  chooseAnother(); dialog.dismiss() }
                .build()
    }

    /**
     * Creates a dialog indicating that the spotify app version is unsupported, allowing user to
     * try again or cancel the action.
     *
     * @param context the context to use to build the dialog
     * @param tryAgain a function that will be called if the user selects "try again"
     * @return the created dialog
     */
    fun createSpotifyUnsupportedVersionDialog(context: Context, tryAgain: () -> Unit): MaterialDialog {
        // As with the other retry dialogs, the positive button does not close the dialog and
        // Cancel does.
        return MaterialDialog.Builder(context)
                .title(R.string.musicSpotifyUpdateTitle)
                .content(R.string.musicSpotifyUpdateBody)
                .positiveText(R.string.musicSpotifyButtonsTryAgain)
                .negativeText(R.string.commonActionsCancel)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .negativeColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .cancelable(false)
                .onPositive { _, _ ->  tryAgain() }
                .onNegative { dialog, _ ->  dialog.dismiss() }
                .build()
    }

    /**
     * Creates a dialog indicating that the spotify app version is unsupported, allowing user to
     * try again, to skip or to choose a different source.
     *
     * @param context the context to use to build the dialog
     * @param tryAgain a function that will be called if the user selects "try again"
     * @param skip a function that will be called if the user selects "cancel"
     * @param chooseAnother a function that will be called if the user selects "choose a different source"
     * @return the created dialog
     */
    fun createSpotifyUnsupportedVersionDialog(context: Context, tryAgain: () -> Unit,
                                              skip: () -> Unit, chooseAnother: () -> Unit): MaterialDialog {
        // Try again leaves the dialog open, so the caller must dismiss it. The negative and
        // neutral handlers invoke their callback and then dismiss.
        return MaterialDialog.Builder(context)
                .title(R.string.musicSpotifyUpdateTitle)
                .content(R.string.musicSpotifyUpdateBody)
                .positiveText(R.string.musicSpotifyButtonsTryAgain)
                .negativeText(R.string.musicSpotifyButtonsChooseDifferentSource)
                .neutralText(R.string.commonActionsCancel)
                .autoDismiss(false)
                .positiveColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .negativeColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .neutralColor(ContextCompat.getColor(context, R.color.dialog_progress_music_color))
                .cancelable(false)
                .onPositive { _, _ ->  tryAgain() }
                .onNegative { dialog, _ ->  chooseAnother(); dialog.dismiss() }
                .onNeutral { dialog, _ ->  skip(); dialog.dismiss() }
                .build()
    }
}
