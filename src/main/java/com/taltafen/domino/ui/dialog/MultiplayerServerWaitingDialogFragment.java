/*
 * Server-side waiting dialog that shows the three non-host seats of a GameMode and counts how many
 * human players have joined. The seats are drawn from the game mode's player list when the
 * activity is created. The owner then calls fillPlayerConnected and removePlayerConnected as
 * clients join or leave; these recolour the seat at the player's position and move a counter. When
 * the counter reaches the mode's human total, ServerWaitingListener is told that all clients are
 * connected. Cancelling, by button or back press, reports a server-side cancel to the
 * DialogWaitingListener and dismisses the dialog.
 */
package com.taltafen.domino.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.taltafen.domino.R;
import com.taltafen.domino.data.GameMode;
import com.taltafen.domino.data.Player;
import com.taltafen.domino.data.PlayerType;
import com.taltafen.domino.helper.MusicSoundHelper;
import com.ramimartin.multibluetooth.bluetooth.manager.BluetoothManager;

/**
 *
 * 		Waiting for connection of client devices,
 * 		Nbr of devices depend on the game mode
 *
 */
public class MultiplayerServerWaitingDialogFragment extends BaseDialogFragment {

	private static final String TAG = MultiplayerServerWaitingDialogFragment.class.getSimpleName();

	@InjectView(R.id.btn_player_2) ImageView mPlayerBtn2;
	@InjectView(R.id.btn_player_3) ImageView mPlayerBtn3;
	@InjectView(R.id.btn_player_4) ImageView mPlayerBtn4;

	/**
	 * Set to 1 in onActivityCreated, which counts the player at list index 0, who has no seat
	 * button; it is compared against getTotalNbrHumanPlayer.
	 */
	private int mCountNbrPlayerConnected;

	private BlthClientWaitingDialogFragment.DialogWaitingListener mListenerWaiting;
	private ServerWaitingListener mListener;
	private GameMode mGameMode;

	public static MultiplayerServerWaitingDialogFragment newInstance(GameMode gameMode) {
		Bundle extra = new Bundle();
		extra.putSerializable("game_mode", gameMode);

		MultiplayerServerWaitingDialogFragment dialog = new MultiplayerServerWaitingDialogFragment();
		dialog.setArguments(extra);
		return dialog;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
							 final Bundle savedInstanceState) {

		setRetainInstance(true);

		View view = inflater.inflate(R.layout.dialog_multiplayer_server_waiting, null);
		ButterKnife.inject(this, view);
		mGameMode = (GameMode) getArguments().getSerializable("game_mode");

		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
		getDialog().setCanceledOnTouchOutside(false);
		setCancelable(true);

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mCountNbrPlayerConnected = 1;
		// List indices 1 to 3 map to buttons 2 to 4, so mListPlayer must hold at least four
		// players.
		fillPlayerBtn(mPlayerBtn2, mGameMode.mListPlayer.get(1));
		fillPlayerBtn(mPlayerBtn3, mGameMode.mListPlayer.get(2));
		fillPlayerBtn(mPlayerBtn4, mGameMode.mListPlayer.get(3));
	}

	/**
	 * Human seats get a plain background until they connect, AI seats look already validated, and
	 * empty seats are greyed with no icon; any other type leaves the button unchanged.
	 */
	private void fillPlayerBtn(ImageView playerBtn, Player player){
		if(player.getPlayerEnum() == PlayerType.HUMAIN) {
			playerBtn.setImageResource(R.drawable.ic_player_humain);
			playerBtn.setBackgroundResource(R.drawable.title_bckg);
		} else if(player.getPlayerEnum() == PlayerType.AI) {
			playerBtn.setImageResource(R.drawable.ic_player_ai);
			playerBtn.setBackgroundResource(R.drawable.btn_valided);
		} else if(player.getPlayerEnum() == PlayerType.EMPTY) {
			playerBtn.setImageResource(0);
			playerBtn.setBackgroundResource(R.drawable.btn_disabled);
		}
	}

	/**
	 * Example: with three humans the counter goes from 1 to 2 on the first client and from 2 to 3
	 * on the second, which equals the total and fires onAllClientConnected.
	 */
	public void fillPlayerConnected(Player player){
		Log.e(TAG, "====> fillPlayerConnected player : " + player.getName());
		getImgViewFromPosition(player.getIdPosition()).setBackgroundResource(R.drawable.btn_valided);
		mCountNbrPlayerConnected ++;
		if(mCountNbrPlayerConnected == mGameMode.getTotalNbrHumanPlayer()) {
			if(mListener != null){
				mListener.onAllClientConnected(mGameMode);
			}
			mCountNbrPlayerConnected = 0;
		}
	}

	public void removePlayerConnected(Player player){
		Log.e(TAG, "====> removePlayerConnected player : " + player.getName());
		Log.e(TAG, "====> removePlayerConnected player mac : " + player.getUniqueId());
		Log.e(TAG, "====> removePlayerConnected player position : " + player.getIdPosition());
		// Restores the unconnected look that fillPlayerBtn gives to human seats.
		getImgViewFromPosition(player.getIdPosition()).setBackgroundResource(R.drawable.title_bckg);
		mCountNbrPlayerConnected --;
	}

	/**
	 * Positions 2, 3 and 4 map to the three seat buttons; any other position gives null.
	 */
	private ImageView getImgViewFromPosition(int position){
		switch (position) {
			case 2:
				return mPlayerBtn2;
			case 3:
				return mPlayerBtn3;
			case 4:
				return mPlayerBtn4;
		}
		return null;
	}

	public void setListener(ServerWaitingListener listener) {
		mListener = listener;
	}

	/**
	 * Overloaded by parameter type: this one receives cancel notifications, the other receives the
	 * all-connected callback.
	 */
	public void setListener(BlthClientWaitingDialogFragment.DialogWaitingListener listener) {
		mListenerWaiting = listener;
	}

	/**
	 * Sends a back-press cancel, allowed by setCancelable(true), through the same path as the
	 * cancel button.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		onBtnCancel();
	}

	@OnClick(R.id.btn_cancel)
	public void onBtnCancel() {
		MusicSoundHelper.getInstance().clickButtonSound();
		if(mListenerWaiting != null) {
			mListenerWaiting.onCancelWaiting(BluetoothManager.TypeBluetooth.Server);
		}
		getDialog().dismiss();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	public interface ServerWaitingListener {
		void onAllClientConnected(GameMode gameMode);
	}
}
