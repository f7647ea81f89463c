/*
 * Common base for the game's dialogs. It saves no instance state and requests a window without a
 * title bar for every dialog. On dismissal it puts the host activity back into full-screen
 * immersive mode when that host is a HomeActivity or GameActivity.
 */
package com.taltafen.domino.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;

import com.taltafen.domino.ui.activity.GameActivity;
import com.taltafen.domino.ui.activity.HomeActivity;

public abstract class BaseDialogFragment extends DialogFragment {

	// no state is saved for the dialogs
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	// --no title bar
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Hides the Status bar and Navigation bar
		if (getActivity() instanceof HomeActivity) {
			((HomeActivity) getActivity()).setFullScreenImmersive();
		} else if (getActivity() instanceof GameActivity) {
			((GameActivity) getActivity()).setFullScreenImmersive();
		}
	}
}
