/*
 * Shared base for dialogs where the user chooses which of four seats are filled before a game
 * starts. On view creation it binds the buttons and reads the GameMode passed under "game_mode".
 * onActivityCreated then rebuilds the player list as four seats: seat 1 is a human in the south,
 * seats 2 and 4 are empty to the west and east, and seat 3 is north, AI when offline and human
 * otherwise. Each PlayerButton reports changes through the three callbacks, which update the
 * matching seat and call enablePlayBtn, while Go leads to onLaunch. Subclasses supply the layout,
 * the rule that enables Go, and what launching does.
 */
package com.taltafen.domino.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.taltafen.domino.R;
import com.taltafen.domino.custonview.PlayerButton;
import com.taltafen.domino.data.GameMode;
import com.taltafen.domino.data.Player;
import com.taltafen.domino.data.PlayerType;
import com.taltafen.domino.helper.AbsOrientaionHelper;
import com.taltafen.domino.helper.MusicSoundHelper;

public abstract class AbsNbrPlayerModeDialogFragment extends BaseDialogFragment implements PlayerButton.PlayerButtonListener {
	private static final String TAG = AbsNbrPlayerModeDialogFragment.class.getSimpleName();

	/*---------------------------------------------------------
	 * Attributes
	---------------------------------------------------------*/
	// UI
	@InjectView(R.id.btn_player_2)
	PlayerButton mPlayerBtn2;
	@InjectView(R.id.btn_player_3)
	PlayerButton mPlayerBtn3;
	@InjectView(R.id.btn_player_4)
	PlayerButton mPlayerBtn4;
	@InjectView(R.id.go)
	Button mGoBtn;
	// Members
	public GameMode mGameMode;

	/*---------------------------------------------------------
	 * Fragment LifeCycle Override Method
	---------------------------------------------------------*/
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// retain this fragment
		setRetainInstance(true);
		// View
		View customView = inflater.inflate(getLayoutDialog(), null);
		// Must run before any field is used. The arguments must hold "game_mode", or mGameMode
		// stays null and onActivityCreated fails on its first access.
		ButterKnife.inject(this, customView);
		//Member
		mGameMode = (GameMode) getArguments().getSerializable("game_mode");

		// --no title bar
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// --transparent background
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// --request the Animation
		getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
		// --cancelable outsid
		getDialog().setCanceledOnTouchOutside(true);
		// cancel the Dialog
		setCancelable(true);

		return customView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// list Players
		mGameMode.mListPlayer.clear();
		for (int i = 0; i < 4; i++) {
			mGameMode.mListPlayer.add(new Player());
		}

		// Seat index 0 has no button, so none of the callbacks below ever changes it; it stays the
		// local human.
		mGameMode.mListPlayer.get(0).setPlayerEnum(PlayerType.HUMAIN);
		mGameMode.mListPlayer.get(0).setIdPosition(1);
		mGameMode.mListPlayer.get(0).setName("HUMAIN 1");
		mGameMode.mListPlayer.get(0).setOrientation(AbsOrientaionHelper.Orientation.SOUTH);

		mGameMode.mListPlayer.get(1).setPlayerEnum(PlayerType.EMPTY);
		mPlayerBtn2.setState(PlayerType.EMPTY);
		mGameMode.mListPlayer.get(1).setIdPosition(2);
		mGameMode.mListPlayer.get(1).setOrientation(AbsOrientaionHelper.Orientation.WEST);

		// Offline, seat 3 starts as an AI opponent; in any other mode it starts as a human. The
		// button state and the seat type are set together so they agree from the start.
		if (mGameMode.mMode ==  GameMode.Mode.OFFLINE) {
			mGameMode.mListPlayer.get(2).setPlayerEnum(PlayerType.AI);
			mPlayerBtn3.setState(PlayerType.AI);
		} else {
			mGameMode.mListPlayer.get(2).setPlayerEnum(PlayerType.HUMAIN);
			mPlayerBtn3.setState(PlayerType.HUMAIN);
		}
		mGameMode.mListPlayer.get(2).setIdPosition(3);
		mGameMode.mListPlayer.get(2).setOrientation(AbsOrientaionHelper.Orientation.NORTH);

		mGameMode.mListPlayer.get(3).setPlayerEnum(PlayerType.EMPTY);
		mPlayerBtn4.setState(PlayerType.EMPTY);
		mGameMode.mListPlayer.get(3).setIdPosition(4);
		mGameMode.mListPlayer.get(3).setOrientation(AbsOrientaionHelper.Orientation.EAST);

		// mode
		mPlayerBtn2.setIsSolo(mGameMode.mMode ==  GameMode.Mode.OFFLINE);
		mPlayerBtn3.setIsSolo(mGameMode.mMode ==  GameMode.Mode.OFFLINE);
		mPlayerBtn4.setIsSolo(mGameMode.mMode ==  GameMode.Mode.OFFLINE);

		// Listener
		mPlayerBtn2.setListener(this);
		mPlayerBtn3.setListener(this);
		mPlayerBtn4.setListener(this);
	}


	/*---------------------------------------------------------
	 * PlayerbuttonListener Override Method
	---------------------------------------------------------*/
	@Override
	public void onAI(int id) {
		MusicSoundHelper.getInstance().clickButtonSound();
		setPlayerEnum(PlayerType.AI, id);
	}

	@Override
	public void onHumain(int id) {
		MusicSoundHelper.getInstance().clickButtonSound();
		setPlayerEnum(PlayerType.HUMAIN, id);
	}

	@Override
	public void onEmpty(int id) {
		MusicSoundHelper.getInstance().clickButtonSound();
		setPlayerEnum(PlayerType.EMPTY, id);
	}

	/**
	 * Maps a button id to a seat index (btn_player_2 to 1, btn_player_3 to 2, btn_player_4 to 3),
	 * sets that seat's type and renames it from the type's string form plus the seat number. For
	 * example, AI on btn_player_3 gives "AI 3" when the enum prints its constant name. An unknown
	 * id changes no seat but still re-runs enablePlayBtn.
	 */
	private void setPlayerEnum(PlayerType player, int id) {
		switch (id) {
			case R.id.btn_player_2:
				mGameMode.mListPlayer.get(1).setPlayerEnum(player);
				mGameMode.mListPlayer.get(1).setName(player + " 2");
				break;
			case R.id.btn_player_3:
				mGameMode.mListPlayer.get(2).setPlayerEnum(player);
				mGameMode.mListPlayer.get(2).setName(player + " 3");
				break;
			case R.id.btn_player_4:
				mGameMode.mListPlayer.get(3).setPlayerEnum(player);
				mGameMode.mListPlayer.get(3).setName(player + " 4");
				break;
		}
		enablePlayBtn();
	}

	@OnClick(R.id.go)
	public void launchTheGame() {
		MusicSoundHelper.getInstance().clickButtonSound();
		onLaunch();
	}


	/*----------------------------------------------------------
	 * Destroy Override Method
	 ----------------------------------------------------------*/
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound views so that the retained fragment does not keep the destroyed view
		// alive.
		ButterKnife.reset(this);
	}

	/*----------------------------------------------------------
	 * Abstract Method
	 ----------------------------------------------------------*/
	public abstract int getLayoutDialog();
	public abstract void enablePlayBtn();
	public abstract void onLaunch();
}
