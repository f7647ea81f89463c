/*
 * Non-cancelable waiting dialog whose only exit is its cancel button. That button plays the click
 * sound, tells the DialogWaitingListener with a null Bluetooth type, then cancels the dialog.
 */
package com.taltafen.domino.ui.dialog;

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

public class LoadingDialogFragment extends BaseDialogFragment {

    private BlthClientWaitingDialogFragment.DialogWaitingListener mListener;

    public static LoadingDialogFragment newInstance(){
        return new LoadingDialogFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        setRetainInstance(true);

        View view = inflater.inflate(R.layout.dialog_online_waiting, null);
        ButterKnife.inject(this, view);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
        // Touch outside and the back press are both disabled, so the user can close the dialog
        // only through onCancelBtn.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setListener(BlthClientWaitingDialogFragment.DialogWaitingListener listener) {
        mListener = listener;
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelBtn() {
        MusicSoundHelper.getInstance().clickButtonSound();
        if(mListener != null) {
            // Passes null where the Bluetooth server dialog passes TypeBluetooth.Server, so the
            // listener must accept a null type.
            mListener.onCancelWaiting(null);
        }
        // getDialog is null when the fragment is not showing a dialog, hence the check before
        // cancelling.
        if(getDialog() != null) {
            getDialog().cancel();
        }
    }
}
