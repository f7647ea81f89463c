/*
 * Dialog that offers Bluetooth, online or solo play and reports the choice through a
 * GameModeListener. The Google connection flag arrives as a fragment argument injected by Dart.
 * Choosing online with no connection asks the listener to start sign-in and sets tryLaunchOnline;
 * the EventBus sign-in events then either finish the online choice or clear the flag. The fragment
 * registers on the bus once its activity exists and unregisters in onDestroy, and dismissal also
 * clears a pending online attempt.
 */
package com.taltafen.domino.ui.dialog;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltafen.domino.R;
import com.taltafen.domino.bus.online.OnlineSignInFailed;
import com.taltafen.domino.bus.online.OnlineSignInSucceeded;
import com.taltafen.domino.data.GameMode;
import com.taltafen.domino.helper.MusicSoundHelper;
import com.f2prateek.dart.Dart;

import de.greenrobot.event.EventBus;

/**
 *
 * 		Choose your game mode Bluetooth, Online or offline
 *
 */
public class GameModeDialogFragment extends BaseDialogFragment {

	private GameModeListener mListener;

	/**
	 * Filled from the "google_connected" argument by Dart.inject in onCreateView.
	 */
	boolean mIsConnectedToGoogle;

	/**
	 * True only while an online launch waits on a sign-in started from this dialog, so sign-in
	 * results from elsewhere are ignored.
	 */
	boolean tryLaunchOnline;

	public static GameModeDialogFragment newInstance(boolean isConnectedToGoogle) {
		Bundle extra = new Bundle();
		extra.putBoolean("google_connected", isConnectedToGoogle);

		GameModeDialogFragment dialog = new GameModeDialogFragment();
		dialog.setArguments(extra);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The retained instance keeps mListener and both flags across configuration changes.
		setRetainInstance(true);

		View view = inflater.inflate(R.layout.dialog_game_mode, null);
		ButterKnife.inject(this, view);
		Dart.inject(this, getArguments());

		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
		getDialog().setCanceledOnTouchOutside(true);
		setCancelable(true);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		tryLaunchOnline = false;
		// The guard avoids a second registration, which EventBus rejects, since onActivityCreated
		// can run again on a retained instance.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	public void setListener(GameModeListener listener) {
		mListener = listener;
	}

	@OnClick(R.id.btn_blth)
	public void blth(){
		MusicSoundHelper.getInstance().clickButtonSound();
		// getDefaultAdapter returns null on a device without Bluetooth; the user then gets a toast
		// and the dialog stays open.
		if(BluetoothAdapter.getDefaultAdapter() != null) {
			mListener.onGameModeSelected(new GameMode(GameMode.Mode.BLUETOOTH));
			dismiss();
		} else {
			Toast.makeText(getActivity(), getString(R.string.blt_noblt), Toast.LENGTH_LONG).show();
		}
	}

	@OnClick(R.id.btn_online)
	public void online() {
		MusicSoundHelper.getInstance().clickButtonSound();
		// Without a Google connection the dialog stays open and waits for OnlineSignInSucceeded
		// instead of dismissing.
		if(!mIsConnectedToGoogle) {
			tryLaunchOnline = true;
			if(mListener != null) {
				mListener.onSignInRequestDialog();
			}
		} else {
			if(mListener != null) {
				mListener.onGameModeSelected(new GameMode(GameMode.Mode.ONLINE));
			}
			dismiss();
		}
	}

	/**
	 * EventBus delivers this on the main thread; it finishes the online choice only when online()
	 * requested the sign-in.
	 */
	public void onEventMainThread(OnlineSignInSucceeded event) {
		if(tryLaunchOnline) {
			mListener.onGameModeSelected(new GameMode(GameMode.Mode.ONLINE));
			dismiss();
		}
	}

	public void onEventMainThread(OnlineSignInFailed event) {
		tryLaunchOnline = false;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		tryLaunchOnline = false;
	}

	@OnClick(R.id.btn_solo)
	public void solo() {
		MusicSoundHelper.getInstance().clickButtonSound();
		mListener.onGameModeSelected(new GameMode(GameMode.Mode.OFFLINE));
		dismiss();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public interface GameModeListener {
		void onGameModeSelected(GameMode gameMode);
		void onSignInRequestDialog();
	}

}
