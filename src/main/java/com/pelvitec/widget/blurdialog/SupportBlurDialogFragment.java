package com.pelvitec.widget.blurdialog;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the comment dialog: a support DialogFragment whose hooks set how the screen behind the
 * dialog is dimmed. No blur is rendered: when dimming is enabled the screen behind is darkened
 * by an amount that grows with the blur radius, otherwise it is left as it is.
 */
public class SupportBlurDialogFragment extends DialogFragment {

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		Window window = dialog == null ? null : dialog.getWindow();
		if (window == null) {
			return;
		}
		if (isDimmingEnable()) {
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			window.setDimAmount(Math.min(0.8f, 0.3f + getBlurRadius() / 20f));
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
	}

	protected boolean isDebugEnable() {
		return false;
	}

	protected boolean isDimmingEnable() {
		return false;
	}

	protected boolean isActionBarBlurred() {
		return false;
	}

	protected float getDownScaleFactor() {
		return 4f;
	}

	protected int getBlurRadius() {
		return 8;
	}

	protected boolean isRenderScriptEnable() {
		return false;
	}
}
