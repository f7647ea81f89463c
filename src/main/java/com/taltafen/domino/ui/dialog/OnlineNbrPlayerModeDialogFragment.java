/*
 * Host-side player selection for an online game, built on AbsNbrPlayerModeDialogFragment. It
 * supplies the layout, enables play once there is more than one player, and on launch hands the
 * game mode to an OnlineLauncherListener before dismissing.
 */
package com.taltafen.domino.ui.dialog;

import android.os.Bundle;

import com.taltafen.domino.R;
import com.taltafen.domino.custonview.PlayerButton;
import com.taltafen.domino.data.GameMode;

/**
 * 
 * 		Lets the host choose the players of an online game
 * 
 */
public class OnlineNbrPlayerModeDialogFragment extends AbsNbrPlayerModeDialogFragment implements PlayerButton.PlayerButtonListener {

    private static final String TAG = OnlineNbrPlayerModeDialogFragment.class.getSimpleName();

	private OnlineLauncherListener mListener;

	public static OnlineNbrPlayerModeDialogFragment newInstance(GameMode gameMode) {
		Bundle extra = new Bundle();
		extra.putSerializable("game_mode", gameMode);

		OnlineNbrPlayerModeDialogFragment dialog = new OnlineNbrPlayerModeDialogFragment();
		dialog.setArguments(extra);
		return dialog;
	}

	public void setListener(OnlineLauncherListener listener) {
		mListener = listener;
	}

	@Override
	public int getLayoutDialog() {
		return R.layout.dialog_nbr_player_mode;
	}

	@Override
	public void enablePlayBtn() {
		// Same rule as the solo picker: a total of 1 keeps play disabled and 2 or more enables it.
		if (mGameMode.getNbrPlayerTotal() > 1) {
			mGoBtn.setEnabled(true);
		} else {
			mGoBtn.setEnabled(false);
		}
	}

	@Override
	public void onLaunch() {
		// The dialog dismisses even when no listener is set, and the chosen game mode is then
		// dropped.
		if(mListener != null) {
			mListener.onLaunchServerOnlineGame(mGameMode);
		}
		dismiss();
	}

	public interface OnlineLauncherListener {
		void onLaunchServerOnlineGame(GameMode gameMode);
	}
}
