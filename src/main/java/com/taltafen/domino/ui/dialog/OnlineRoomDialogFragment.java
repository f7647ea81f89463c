/*
 * Shows a title-less dialog offering to create or join an online room, and passes the choice to an
 * OnlineRoomListener that the host sets. The game mode travels in the argument bundle from
 * newInstance and is read back in onCreateView. The fragment registers with the default EventBus
 * in onCreate and unregisters in onDestroy. While it is registered, a ClientConnectionSuccess
 * event closes the dialog. Cancelling, for example with back, finishes the host activity as well.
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

public class OnlineRoomDialogFragment extends BaseDialogFragment {
    private static final String TAG = OnlineRoomDialogFragment.class.getSimpleName();

    GameMode mGameMode;

    public static OnlineRoomDialogFragment newInstance(GameMode gameMode) {
        Bundle args = new Bundle();
        // The key "game_mode" must match the one read in onCreateView, and the fragment must be
        // built through newInstance, since onCreateView reads getArguments() without a null check.
        args.putSerializable("game_mode",gameMode);

        OnlineRoomDialogFragment fragment = new OnlineRoomDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retaining the instance keeps mGameMode and mListener on the same object across
        // configuration changes.
        setRetainInstance(true);
        View view = inflater.inflate(R.layout.dialog_online_room, null);
        ButterKnife.inject(this, view);
        mGameMode = (GameMode) getArguments().getSerializable("game_mode");
        // A window feature must be requested before the dialog's content is set, which is why this
        // happens while the view is built.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
        // A touch outside is ignored, but back still cancels through setCancelable(true) and
        // reaches onCancel.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(true);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids a second registration, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The MainThread suffix makes EventBus deliver this on the UI thread, so dismiss is called
     * from there.
     */
    public void onEventMainThread(ClientConnectionSuccess e){
        dismiss();
    }

    private OnlineRoomListener mListener;

    public void setListener(OnlineRoomListener listener) {
        mListener = listener;
    }

    public interface OnlineRoomListener {
        void onCreateRoom();
        void onJoinRoom();
    }

    @OnClick(R.id.create) public void create(){
        MusicSoundHelper.getInstance().clickButtonSound();
        // Without a listener the click only plays the sound.
        if(mListener != null)
            mListener.onCreateRoom();
    }

    @OnClick(R.id.join) public void join(){
        MusicSoundHelper.getInstance().clickButtonSound();
            if(mListener != null)
                mListener.onJoinRoom();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling ends the whole host activity, not just the dialog.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
