// Stand-in for fr.tvbarthel.lib.blurdialogfragment (not served by any registry): a DialogFragment
// that dims what lies behind it; no blur is drawn, but the blur settings stay overridable.
package fr.tvbarthel.lib.blurdialogfragment;

import android.app.Dialog;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

public class SupportBlurDialogFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        // Radius 8 dims by 0.8; no blur.
        if (window != null) window.setDimAmount(Math.min(1f, getBlurRadius() / 10f));
    }

    protected int getBlurRadius() {
        return 8;
    }

    protected float getDownScaleFactor() {
        return 4f;
    }
}
