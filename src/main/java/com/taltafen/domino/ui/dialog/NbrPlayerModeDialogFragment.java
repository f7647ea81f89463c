/*
 * Solo-game player selection built on AbsNbrPlayerModeDialogFragment. It supplies the layout,
 * enables the play button once the game mode has more than one player, and on launch starts
 * GameActivity with that mode and dismisses.
 */
package com.taltafen.domino.ui.dialog;

import android.os.Bundle;

import com.taltafen.domino.R;
import com.taltafen.domino.custonview.PlayerButton;
import com.taltafen.domino.data.GameMode;
import com.taltafen.domino.ui.activity.GameActivity;

/**
 *
 * 		Allow the player to choose his partners in a solo game
 *
 */
public class NbrPlayerModeDialogFragment extends AbsNbrPlayerModeDialogFragment implements PlayerButton.PlayerButtonListener {

	private static final String TAG = NbrPlayerModeDialogFragment.class.getSimpleName();

	public static NbrPlayerModeDialogFragment newInstance(GameMode gameMode) {
		Bundle extra = new Bundle();
		extra.putSerializable("game_mode", gameMode);

		NbrPlayerModeDialogFragment dialog = new NbrPlayerModeDialogFragment();
		dialog.setArguments(extra);
		return dialog;
	}

	@Override
	public int getLayoutDialog() {
		return R.layout.dialog_nbr_player_mode;
	}

	@Override
	public void enablePlayBtn() {
		// A total of 1 keeps play disabled; 2 or more enables it.
		if (mGameMode.getNbrPlayerTotal() > 1) {
			mGoBtn.setEnabled(true);
		} else {
			mGoBtn.setEnabled(false);
		}
	}

	@Override
	public void onLaunch() {
		// Starts the game activity directly rather than going through a listener.
		startActivity(GameActivity.getIntent(getActivity(), mGameMode));
		dismiss();
	}

}
