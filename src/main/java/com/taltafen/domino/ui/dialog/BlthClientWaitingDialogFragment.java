/*
 * Modal waiting dialog shown while this device acts as a Bluetooth client. Its only action is
 * cancel, reached either by the cancel button or by the back key. Both routes end in onBtnCancel,
 * which tells the registered DialogWaitingListener that the client wait was cancelled and then
 * closes the dialog. Touches outside the dialog do not close it.
 */
package com.taltafen.domino.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltafen.domino.R;
import com.taltafen.domino.helper.MusicSoundHelper;
import com.ramimartin.multibluetooth.bluetooth.manager.BluetoothManager;

public class BlthClientWaitingDialogFragment extends BaseDialogFragment {

	/**
	 * Optional; when it is unset, cancelling only plays the sound and closes the dialog.
	 */
	private DialogWaitingListener mListener;

	/*---------------------------------------------------------
	 * Constructor
	---------------------------------------------------------*/
	public BlthClientWaitingDialogFragment() { }

	public static BlthClientWaitingDialogFragment newInstance() {
		return new BlthClientWaitingDialogFragment();
	}

	/*---------------------------------------------------------
	 * Fragment LifeCycle Override Method
	---------------------------------------------------------*/
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// retain this fragment
		setRetainInstance(true);
		// View
		View customView = inflater.inflate(R.layout.dialog_blth_client_waiting, null);
		ButterKnife.inject(this, customView);

		// --no title bar
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// --transparent background
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// --request the Animation
		getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
		// --not cancelable outside
		getDialog().setCanceledOnTouchOutside(false);
		// cancel the Dialog
		setCancelable(true);

		return customView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}


	public void setListener(DialogWaitingListener listener) {
		this.mListener = listener;
	}

	/*---------------------------------------------------------
	 * Dialog Override Method
	---------------------------------------------------------*/
	@Override
	public void onCancel(DialogInterface dialog) {
		// The back key cancels the dialog, and forwarding to onBtnCancel gives it the same sound
		// and listener call as the cancel button.
		super.onCancel(dialog);
		onBtnCancel();
	}

	@OnClick(R.id.btn_cancel)
	public void onBtnCancel() {
		MusicSoundHelper.getInstance().clickButtonSound();
		// The listener is told before the dialog is dismissed; dismissing does not cancel, so it
		// is told once.
		if (mListener != null) {
			// The role reported is fixed to Client.
			mListener.onCancelWaiting(BluetoothManager.TypeBluetooth.Client);
		}
		getDialog().dismiss();
	}

	/*----------------------------------------------------------
	 * Destroy Override Method
	 ----------------------------------------------------------*/
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}


	/*----------------------------------------------------------
	 * Listener
	 ----------------------------------------------------------*/
	public interface DialogWaitingListener {
		/**
		 * Receives the Bluetooth role whose wait was cancelled; from this dialog that role is
		 * always Client.
		 */
		void onCancelWaiting(BluetoothManager.TypeBluetooth typeBluetooth);
	}
}
