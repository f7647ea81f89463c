/*
 * Bluetooth room menu with discovery, create and join buttons. Each button plays the click sound
 * and forwards to the BlthRoomListener if one is set. The fragment registers on the default
 * EventBus in onCreate, unregisters in onDestroy, and closes itself when a ClientConnectionSuccess
 * event arrives on the main thread. Cancelling it with the back key finishes the host activity, so
 * backing out of this dialog also leaves the screen.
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
import com.taltafen.domino.data.GameMode;
import com.taltafen.domino.helper.MusicSoundHelper;
import com.ramimartin.multibluetooth.bus.ClientConnectionSuccess;

import de.greenrobot.event.EventBus;

public class BlthRoomDialogFragment extends BaseDialogFragment {
	private static final String TAG = BlthRoomDialogFragment.class.getSimpleName();

	/*---------------------------------------------------------
	 * Attributes
	---------------------------------------------------------*/
	// Members
	GameMode mGameMode;
	/**
	 * When unset, the three buttons only play the click sound.
	 */
	private BlthRoomListener mListener;

	/*---------------------------------------------------------
	 * Constructor
	---------------------------------------------------------*/
	public BlthRoomDialogFragment() { }

	public static BlthRoomDialogFragment newInstance(GameMode gameMode) {
		// Arguments
		Bundle args = new Bundle();
		args.putSerializable("game_mode", gameMode);
		//  fragment create
		BlthRoomDialogFragment frag = new BlthRoomDialogFragment();
		frag.setArguments(args);
		// return
		return frag;
	}

	/*---------------------------------------------------------
	 * Fragment LifeCycle Override Method
	---------------------------------------------------------*/
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// retain this fragment
		setRetainInstance(true);
		// View
		View customView = inflater.inflate(R.layout.dialog_blth_room, null);
		ButterKnife.inject(this, customView);
		//Member
		mGameMode = (GameMode) getArguments().getSerializable("game_mode");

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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The guard prevents a second registration, which EventBus rejects with an exception for a
		// subscriber that is already registered.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/*---------------------------------------------------------
	 * Event Bus
	---------------------------------------------------------*/
	public void onEventMainThread(ClientConnectionSuccess event) {
		dismiss();
	}

	/*---------------------------------------------------------
	 * Listener
	---------------------------------------------------------*/
	public void setListener(BlthRoomListener listener) {
		this.mListener = listener;
	}

	/*----------------------------------------------------------
	 * Button Listener
	 ----------------------------------------------------------*/
	@OnClick(R.id.btn_blth_discovery)
	public void blthDiscovery() {
		MusicSoundHelper.getInstance().clickButtonSound();
		if (mListener != null) {
			mListener.onBlthDiscovery();
		}
	}

	@OnClick(R.id.create)
	public void create() {
		MusicSoundHelper.getInstance().clickButtonSound();
		if (mListener != null) {
			mListener.onCreateRoom();
		}
	}

	@OnClick(R.id.join)
	public void join() {
		MusicSoundHelper.getInstance().clickButtonSound();
		if (mListener != null) {
			mListener.onJoinRoom();
		}
	}

	/*----------------------------------------------------------
	 * Dialog Override Method
	 ----------------------------------------------------------*/
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Outside touches are ignored, so this runs on back or an explicit cancel; it ends the
		// whole host activity, not just the dialog.
		getActivity().finish();
	}

	/*----------------------------------------------------------
	 * Destroy Override Method
	 ----------------------------------------------------------*/
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onCreate. A retained fragment skips both on
		// configuration changes, so the subscription lasts for the fragment's whole life.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}


	/*----------------------------------------------------------
	 * Listener
	 ----------------------------------------------------------*/
	public interface BlthRoomListener {
		void onBlthDiscovery();
		void onCreateRoom();
		void onJoinRoom();
	}
}
