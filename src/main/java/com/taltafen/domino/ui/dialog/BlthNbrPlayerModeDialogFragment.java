/*
 * Bluetooth variant of the seat-choice dialog. It uses the Bluetooth layout and enables Go only
 * when the GameMode counts more than one player and more than one human. On launch it hands the
 * edited GameMode to its listener so a server can start, then closes. Create it through
 * newInstance so that "game_mode" is in the arguments the base class reads.
 */
package com.taltafen.domino.ui.dialog;

import android.os.Bundle;

import com.taltafen.domino.R;
import com.taltafen.domino.custonview.PlayerButton;
import com.taltafen.domino.data.GameMode;

public class BlthNbrPlayerModeDialogFragment extends AbsNbrPlayerModeDialogFragment implements PlayerButton.PlayerButtonListener {
	private static final String TAG = BlthNbrPlayerModeDialogFragment.class.getSimpleName();

	/*---------------------------------------------------------
	 * Attributes
	---------------------------------------------------------*/
	// Member
	private BlthNbrPlayerModeListener mListener;


	/*---------------------------------------------------------
	 * Constructor
	---------------------------------------------------------*/
	public BlthNbrPlayerModeDialogFragment() { }

	public static BlthNbrPlayerModeDialogFragment newInstance(GameMode gameMode) {
		// Arguments
		Bundle args = new Bundle();
		// The base class reads the mode back under this same key.
		args.putSerializable("game_mode", gameMode);
		//  fragment create
		BlthNbrPlayerModeDialogFragment frag = new BlthNbrPlayerModeDialogFragment();
		frag.setArguments(args);
		// return
		return frag;
	}

	/*----------------------------------------------------------
	 * Abstract Method Implementation
	 ----------------------------------------------------------*/
	@Override
	public int getLayoutDialog() {
		return R.layout.dialog_blth_nbr_player_mode;
	}

	@Override
	public void enablePlayBtn() {
		// Both counts must exceed one. For example, counts of 3 players with 1 human leave Go
		// disabled, and 2 with 2 enable it.
		if(mGameMode.getNbrPlayerTotal() > 1 && mGameMode.getTotalNbrHumanPlayer() > 1) {
			mGoBtn.setEnabled(true);
		} else {
			mGoBtn.setEnabled(false);
		}
	}

	/*---------------------------------------------------------
	 * Listener
	---------------------------------------------------------*/
	public void setListener(BlthNbrPlayerModeListener listener) {
		this.mListener = listener;
	}

	/*---------------------------------------------------------
	 * Implement the Abstract Method
	---------------------------------------------------------*/
	@Override
	public void onLaunch() {
		// With no listener set, pressing Go does nothing and the dialog stays open.
		if (mListener != null) {
			mListener.onLaunchServer(mGameMode);
			// Dismiss
			dismiss();
		}
	}

	/*----------------------------------------------------------
	 * Listener
	 ----------------------------------------------------------*/
	public interface BlthNbrPlayerModeListener {
		void onLaunchServer(GameMode gameMode);
	}

}
