/*
 * Builds themed dialogs for the app: colour-tinted confirmation popups, progress dialogs that
 * close on a timer, and text-input dialogs. Callers receive a built dialog and supply lambdas that
 * run when a button is pressed. Every progress builder schedules a java.util.Timer that dismisses
 * its dialog after the shared timeout. The popup and input builders return without showing, so the
 * caller must call show().
 */
package com.weldetro.smartset.ui.dialog

import android.app.ProgressDialog
import android.content.Context
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R
import java.util.Timer
import java.util.TimerTask
import org.jetbrains.anko.indeterminateProgressDialog

object DialogFactory {
    /**
     * Delay in milliseconds before each progress dialog is dismissed. It is read when each timer
     * is scheduled, so with 2000 a dialog created at time t closes at about t+2s.
     */
    private var timeout:Long = 2000

    fun createPopupDialog(context: Context,
                          @StringRes titleRes:Int,
                          @StringRes contentRes:Int,
                          @ColorRes contentColor:Int,
                          successAction: () -> Unit,
                          discardAction: () -> Unit,
                          @StringRes positiveButtonTitle:Int = R.string.commonActionsOk,
                          @StringRes negativeButtonTitle:Int = R.string.commonActionsCancel,
                          cancellable:Boolean = true): AlertDialog {
        // Resolves the text first, because the colour span needs a String with a known length to
        // cover.
        val message = context.getString(contentRes)
        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, contentColor))
        val spannable = SpannableString(message)
        // The span runs from 0 to message.length, so the whole message takes contentColor. For
        // example, a 12-character message is coloured from index 0 through 11.
        spannable.setSpan(foregroundColorSpan, 0, message.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val dialog = AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setTitle(titleRes)
                .setMessage(spannable)
                .setCancelable(cancellable)
                .setPositiveButton(positiveButtonTitle) { dialog, _ ->
                    successAction()
                }
				.setNegativeButton(negativeButtonTitle) { dialog, _ ->
                    discardAction()
                }
                .create()
        return dialog
    }


    /**
     * Same popup as the resource-id version, but it uses the title and message text exactly as
     * given. Only the button titles are resolved from resources.
     */
    fun createPopupDialog(context: Context,
						  @StringRes titleRes:String,
                          @StringRes contentRes:String,
                          @ColorRes contentColor:Int,
                          successAction: () -> Unit,
                          discardAction: () -> Unit,
                          @StringRes positiveButtonTitle:Int = R.string.commonActionsOk,
                          @StringRes negativeButtonTitle:Int = R.string.commonActionsCancel,
                          cancellable:Boolean = true): AlertDialog {
        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, contentColor))
        val spannable = SpannableString(contentRes)
        // Colours the full text. Its length comes straight from the given string, so no resource
        // lookup is needed.
        spannable.setSpan(foregroundColorSpan, 0, contentRes.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val dialog = AlertDialog.Builder(context, R.style.AlertDialogStyle)
            .setTitle(titleRes)
            .setMessage(spannable)
            .setCancelable(cancellable)
            .setPositiveButton(positiveButtonTitle) { dialog, _ ->
                successAction()
            }
            .setNegativeButton(negativeButtonTitle) { dialog, _ ->
                discardAction()
            }
            .create()
        return dialog
    }

    /**
     * Popup with a title and two buttons but no message body.
     */
    fun createPopupDialog(context: Context,
                          @StringRes titleRes:Int,
                          successAction: () -> Unit,
                          discardAction: () -> Unit,
                          @StringRes positiveButtonTitle:Int = R.string.commonActionsOk,
                          @StringRes negativeButtonTitle:Int = R.string.commonActionsCancel,
                          cancellable:Boolean = true): AlertDialog {
        val dialog = AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setTitle(titleRes)
                .setCancelable(cancellable)
                .setPositiveButton(positiveButtonTitle) { dialog, _ ->
                    successAction()
                }
                .setNegativeButton(negativeButtonTitle) { dialog, _ ->
                    discardAction()
                }
                .create()
        return dialog
    }

    /**
     * Single-button popup. When cancellable is true, leaving with back runs no action, so
     * successAction only fires on the positive button.
     */
    fun createPopupPositiveDialog(context: Context,
                          @StringRes titleRes:Int,
                          @StringRes contentRes:Int,
                          @ColorRes contentColor:Int,
                          successAction: () -> Unit,
                          @StringRes positiveButtonTitle:Int = R.string.commonActionsOk,
                          cancellable:Boolean = true):AlertDialog {
        val message = context.getString(contentRes)
        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, contentColor))
        val spannable = SpannableString(message)
        spannable.setSpan(foregroundColorSpan, 0, message.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val dialog = AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setTitle(titleRes)
                .setMessage(spannable)
                .setCancelable(cancellable)
                .setPositiveButton(positiveButtonTitle) { dialog, _ ->
                    successAction()
                }
                .create()
        return dialog

    }

    /**
     * Despite its name, this builder adds a negative button wired to discardAction. It also builds
     * with AlertDialog.Builder(context) and no style argument, so it takes the context's default
     * dialog theme instead of AlertDialogStyle.
     */
    fun createPopupPositiveDialog(context: Context,
                          @StringRes titleRes:String,
                          @StringRes contentRes:String,
                          @ColorRes contentColor:Int,
                          successAction: () -> Unit,
                          discardAction: () -> Unit,
                          @StringRes positiveButtonTitle:Int = R.string.commonActionsOk,
						  @StringRes negativeButtonTitle:Int = R.string.commonActionsCancel,
                          cancellable:Boolean = true):AlertDialog {
        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, contentColor))
        val spannable = SpannableString(contentRes)
        spannable.setSpan(foregroundColorSpan, 0, contentRes.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val dialog = AlertDialog.Builder(context)
            .setTitle(titleRes)
            .setMessage(spannable)
            .setCancelable(cancellable)
            .setPositiveButton(positiveButtonTitle) { dialog, _ ->
                successAction()
            }
            .setNegativeButton(negativeButtonTitle) { dialog, _ ->
                discardAction()
            }.create()
        return dialog

    }

    /**
     * Returns null and builds no dialog when context is null. The timer is still scheduled, and
     * its safe-call dismiss then does nothing.
     */
    fun createIndeterminateDialog(context: Context?, @StringRes titleRes:Int, @StringRes contentRes:Int): ProgressDialog? {
		val title:String? = context?.getString(titleRes)
		val content:String? = context?.getString(contentRes)
		// Anko's helper creates and shows the ProgressDialog at once, unlike the other builders
		// here.
		val indeterminateDialog:ProgressDialog? = context?.indeterminateProgressDialog(title = title, message = content)
		// The timer thread calls dismiss after timeout. Because the dialog is already visible, it
		// stays up for about two seconds unless the caller dismisses it sooner.
		val timer = Timer()
		timer.schedule(object : TimerTask() {
			override fun run() {
				indeterminateDialog?.dismiss()
			}
		}, timeout)
        return indeterminateDialog
    }

    /**
     * Indeterminate MaterialDialog spinner, tinted with main_active_color. Because
     * cancelable(false) stops the user from closing it, only the timer or the caller can close it.
     */
    fun createProgressDialog(context:Context, @StringRes titleRes:Int, @StringRes contentRes:Int):MaterialDialog {
        val searchProgressDialog = MaterialDialog.Builder(context)
                .title(titleRes)
                .cancelable(false)
                .content(contentRes)
                .widgetColor(ContextCompat.getColor(context, R.color.main_active_color))
                .progress(true, 15000).build()
		// The countdown starts when the dialog is built, not when the caller shows it. A dialog
		// shown more than timeout ms after this call has already had its dismiss run.
		val timer = Timer()
		timer.schedule(object : TimerTask() {
			override fun run() {
				searchProgressDialog.dismiss()
			}
		}, timeout)
        return searchProgressDialog
    }

    /**
     * Same as the resource-id progress dialog, but it takes literal title and content strings.
     */
    fun createProgressDialog(context:Context, titleRes:String, contentRes:String):MaterialDialog {
        val searchProgressDialog = MaterialDialog.Builder(context)
            .title(titleRes)
            .cancelable(false)
            .content(contentRes)
            .widgetColor(ContextCompat.getColor(context, R.color.main_active_color))
            .progress(true, 15000).build()
        // Dismisses from the timer thread after timeout, counted from build time as in the other
        // overload.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                searchProgressDialog.dismiss()
            }
        }, timeout)
        return searchProgressDialog
    }

	fun createInputDialog(context: Context, @StringRes titleRes: Int, @StringRes contentRes: Int, initValue:String,
						   successAction: (input:String) -> Unit, discardAction: () -> Unit,
						   @StringRes positiveButtonTitle:Int = R.string.commonActionsSave,
						   @StringRes negativeButtonTitle:Int = R.string.commonActionsCancel,
						   cancellable:Boolean=true): MaterialDialog {
		// Holds initValue until the input callback fires. alwaysCallInputCallback below makes it fire
		// on every edit, so onPositive sends the latest text. If the user never edits,
		// successAction gets initValue.
		var inputString:String = initValue
		// autoDismiss(true) closes the dialog after either button's callback.
		// canceledOnTouchOutside only governs taps outside the dialog. Cancelling through back or
		// an outside tap calls neither discardAction nor successAction.
		val saveNicknameDialog = MaterialDialog.Builder(context)
				.title(titleRes)
				.content(contentRes)
				.autoDismiss(true)
				.input(null, initValue, false) { dialog, charSequence ->
					if (charSequence != null) {
						// Each keystroke replaces the stored text. For example, with initValue
						// "Home" and the user typing " 2", the last callback stores "Home 2", and
						// onPositive passes "Home 2".
						inputString = charSequence.toString()
					}
				}
				.alwaysCallInputCallback()
				.positiveText(positiveButtonTitle)
				.negativeText(negativeButtonTitle)
				.canceledOnTouchOutside(cancellable)
				.onNegative { dialog, _ ->
					discardAction()
				}
				.onPositive { dialog, _ ->
					successAction(inputString)
				}
				.build()
		return saveNicknameDialog
	}

	/**
	 * Variant with no content line and a Continue-style default positive title. It also defaults
	 * to not cancelling on an outside tap.
	 */
	fun createInputDialog(context: Context, @StringRes titleRes: Int, initValue:String,
									successAction: (input:String) -> Unit, discardAction: () -> Unit,
									@StringRes positiveButtonTitle:Int = R.string.dmcCreateNewGroupContinue,
									@StringRes negativeButtonTitle:Int = R.string.commonActionsCancel,
									cancellable:Boolean=false): MaterialDialog {
		// Holds initValue until the input callback fires on an edit. If the user never edits,
		// successAction gets initValue.
		var inputString:String = initValue
		// The third input() argument, false, disallows empty input. The positive button is
		// disabled while the field is blank, so successAction receives non-blank text.
		val saveNicknameDialog = MaterialDialog.Builder(context)
				.title(titleRes)
				.autoDismiss(true)
				.inputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
				.input(null, initValue, false) { dialog, charSequence ->
					if (charSequence != null) {
						// alwaysCallInputCallback below makes this run on each edit rather than
						// only on submit. That keeps inputString current when onPositive reads it.
						inputString = charSequence.toString()
					}
				}
				.alwaysCallInputCallback()
				.positiveText(positiveButtonTitle)
				.negativeText(negativeButtonTitle)
				.canceledOnTouchOutside(cancellable)
				.onNegative { dialog, _ ->
					discardAction()
				}
				.onPositive { dialog, _ ->
					successAction(inputString)
				}
				.build()
		return saveNicknameDialog
	}
}
