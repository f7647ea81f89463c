/*
 * Online game menu with quick game, invite friend and my invitation buttons, each passed on to an
 * OnlineModeListener from a single onClick switch. The "player_is_left" argument is injected by
 * Dart and, when true, shows an info text. Touching outside does not close the menu, but
 * cancelling with back tells the listener the user exits and finishes the hosting activity.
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
import android.widget.Button;
import android.widget.TextView;

import com.taltafen.domino.R;
import com.taltafen.domino.helper.MusicSoundHelper;
import com.f2prateek.dart.Dart;

/**
 *
 * 		Choose your game online  (Quick game, Invite Friend, My Invitation)
 *
 */
public class OnLineModeDialogFragment extends BaseDialogFragment implements View.OnClickListener {

	Button mQuickGameBtn;
	Button mInviteFriendBtn;
	Button mMyInvitationBtn;
	TextView mInfo;

	/**
	 * Filled by Dart.inject in onCreateView from the "player_is_left" argument.
	 */
	boolean mPlayerIsLeft;

	private OnlineModeListener mOnlineModeListener;

	public static OnLineModeDialogFragment newInstance(boolean playerIsLeft) {
		OnLineModeDialogFragment fragment = new OnLineModeDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("player_is_left", playerIsLeft);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
							 final Bundle savedInstanceState) {
		setRetainInstance(true);
		View view = inflater.inflate(R.layout.dialog_online_mode, null);

		mQuickGameBtn = (Button) view.findViewById(R.id.quick_game);
		mInviteFriendBtn = (Button) view.findViewById(R.id.invite);
		mMyInvitationBtn = (Button) view.findViewById(R.id.my_invitation);
		mInfo = (TextView) view.findViewById(R.id.info);

		mQuickGameBtn.setOnClickListener(this);
		mInviteFriendBtn.setOnClickListener(this);
		mMyInvitationBtn.setOnClickListener(this);

		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
		getDialog().setCanceledOnTouchOutside(false);
		// Injection has to happen before onActivityCreated, which reads mPlayerIsLeft.
		Dart.inject(this, getArguments());
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The info text is shown only when this is true; a false value leaves the layout's own
		// visibility.
		if( mPlayerIsLeft ){
			mInfo.setVisibility(View.VISIBLE);
		}
	}

	public void setOnlineModeListener(OnlineModeListener onlineModeListener) {
		mOnlineModeListener = onlineModeListener;
	}

	/**
	 * Cancelling leaves online play altogether: the listener is told first, then the activity
	 * finishes.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		mOnlineModeListener.onMyExitGame();
		getActivity().finish();
	}

	/**
	 * Only quick game dismisses the menu; invite and my invitation leave it open.
	 */
	public void quickGame(){
		dismiss();
		mOnlineModeListener.onQuickGameSelected();
	}

	public void inviteFriend(){
		mOnlineModeListener.onInviteFriendSelected();
	}

	public void myInvitation(){
		mOnlineModeListener.onMyInvitationSelected();
	}

	@Override
	public void onClick(View v) {
		MusicSoundHelper.getInstance().clickButtonSound();

		// Ids not listed here do nothing beyond the click sound.
		switch (v.getId()) {
			case R.id.my_invitation:
				myInvitation();
				break;
			case R.id.quick_game:
				quickGame();
				break;
			case R.id.invite:
				inviteFriend();
				break;
		}
	}

	public interface OnlineModeListener {
		void onQuickGameSelected();
		void onInviteFriendSelected();
		void onMyInvitationSelected();
		void onMyExitGame();
	}

}
