/*
 * Dialog shown when a game connection drops; it cannot be dismissed by back or outside touches.
 * newInstance takes whether this device is the server and the unique id of the player who left,
 * and onActivityCreated looks that player up through GameDominoHelper. A server with a known
 * player sees leave and replace choices; any other case sees only quit. Quit and leave close the
 * dialog and finish the activity. Replace closes it and asks the listener to put an AI in the lost
 * player's seat.
 */
package com.taltafen.domino.ui.dialog;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.taltafen.domino.R;
import com.taltafen.domino.data.Player;
import com.taltafen.domino.helper.GameDominoHelper;
import com.taltafen.domino.helper.MusicSoundHelper;

public class ConnexionLostDialogFragment extends BaseDialogFragment {

	/*---------------------------------------------------------
	 * Attributes
	---------------------------------------------------------*/
	// UI
	@InjectView(R.id.txt)
	TextView mTextView;
	@InjectView(R.id.btn_choise)
	LinearLayout mLinearServerBtn;
	@InjectView(R.id.quit)
	Button mQuitBtn;
	// Members
	private boolean mIsServer;
	private GameDominoHelper mGameHelper;
	private String mAdressMac;
	/**
	 * Null when no player matches the id; the replace button is shown only when it is non-null.
	 */
	private Player mPlayerLeft;
	private ConnexionLostListener mListener;

	/*---------------------------------------------------------
	 * Constructor
	---------------------------------------------------------*/
	public ConnexionLostDialogFragment() { }

	public static ConnexionLostDialogFragment newInstance(boolean isServer, String adressMac) {
		// Arguments
		Bundle args = new Bundle();
		args.putBoolean("is_server", isServer);
		args.putString("mac_player", adressMac);
		//  fragment create
		ConnexionLostDialogFragment frag = new ConnexionLostDialogFragment();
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
		View customView = inflater.inflate(R.layout.dialog_connexion_lost, null);
		ButterKnife.inject(this, customView);

		// The defaults mean "not the server" and "no player id" when an argument is absent.
		mIsServer = getArguments().getBoolean("is_server", false);
		mAdressMac = getArguments().getString("mac_player", null);

		// --no title bar
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// --transparent background
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// --request the Animation
		getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
		// --not cancelable outside
		getDialog().setCanceledOnTouchOutside(false);
		// the Dialog can't be canceled
		setCancelable(false);

		return customView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Instance
		mGameHelper = GameDominoHelper.getInstance();
		// A null result here selects the generic branch below, whatever the role.
		mPlayerLeft = mGameHelper.getPlayerFromUniqueId(mAdressMac);
		String text;
		Resources res = getResources();
		if (mPlayerLeft != null) {
			// Example: a server whose lost player is named "P2" sees the leave/replace row with
			// quit hidden, and the text is connexion_lost_replace formatted with "P2".
			if (mIsServer) {
				mLinearServerBtn.setVisibility(View.VISIBLE);
				mQuitBtn.setVisibility(View.GONE);
				text = String.format(res.getString(R.string.connexion_lost_replace), mPlayerLeft.getName());
			} else {
				mQuitBtn.setVisibility(View.VISIBLE);
				mLinearServerBtn.setVisibility(View.GONE);
				text = String.format(res.getString(R.string.connexion_lost_name), mPlayerLeft.getName());
			}
		} else  {
			mQuitBtn.setVisibility(View.VISIBLE);
			mLinearServerBtn.setVisibility(View.GONE);
			text = getString(R.string.connexion_lost);
		}

		mTextView.setText(text);
	}

	/*---------------------------------------------------------
	 * Listener
	---------------------------------------------------------*/
	public void setListener(ConnexionLostListener listener) {
		this.mListener = listener;
	}

	/*----------------------------------------------------------
	 * Button Listener
	 ----------------------------------------------------------*/
	@OnClick(R.id.quit)
	public void onQuit() {
		MusicSoundHelper.getInstance().clickButtonSound();
		dismiss();
		// Quitting ends the whole host activity, not only the dialog.
		getActivity().finish();
	}

	@OnClick(R.id.btn_leave)
	public void onLeave() {
		MusicSoundHelper.getInstance().clickButtonSound();
		// Same effect as onQuit; this is the exit offered in the server's choice row.
		dismiss();
		getActivity().finish();
	}

	@OnClick(R.id.btn_replace)
	public void onReplace() {
		MusicSoundHelper.getInstance().clickButtonSound();
		dismiss();
		// With no listener, the dialog closes and the lost player's seat is left as it was.
		if (mListener != null) {
			mListener.replacePlayerByAI(mPlayerLeft);
		}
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
	 * Interface
	 ----------------------------------------------------------*/
	public interface ConnexionLostListener {
		void replacePlayerByAI(Player p);
	}

}
