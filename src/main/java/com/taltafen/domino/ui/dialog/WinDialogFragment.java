/*
 * Shows the end-of-round dialog. Once the activity exists, it plays the win sound, reads the round
 * winner and the player ranking from the GameDominoHelper singleton, and fills the three injected
 * text views. The views are bound in onCreateView and released in onDestroyView, so
 * onActivityCreated relies on running between them. Its buttons post a NewRoundBus event, finish
 * the host activity, start a share intent, or call the WinListener given through setListener.
 * Outside touches and the back key cannot cancel it, so the replay and home buttons are the ones
 * that close it.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.taltafen.domino.R;
import com.taltafen.domino.bus.NewRoundBus;
import com.taltafen.domino.data.Player;
import com.taltafen.domino.helper.GameDominoHelper;
import com.taltafen.domino.helper.MusicSoundHelper;
import com.taltafen.domino.ui.activity.HomeActivity;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class WinDialogFragment extends BaseDialogFragment {

    /**
     * Implemented by the host to open settings; param calls onSettings only when a listener has
     * been set.
     */
    public interface WinListener {
        public void onSettings();
    }

    public static WinDialogFragment newInstance(){
        return new WinDialogFragment();
    }

    private WinListener mListener;

    private Player mPlayerWinner;

    private GameDominoHelper mGameDominoHelper;

    //---------------------------------------
    /* Butter knife Injections               */
    //---------------------------------------

    @InjectView(R.id.title) TextView mTitleTxTView;
    @InjectView(R.id.winner) TextView mWinnerTxTView;
    @InjectView(R.id.ranking) TextView mRankingTxTView;

    //---------------------------------------
    /* Inherited methods                     */
    //---------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The instance is retained across configuration changes, so the winner and helper fields
        // survive while the view is rebuilt.
        setRetainInstance(true);
        View dialogView = inflater.inflate(R.layout.dialog_win, null);
        ButterKnife.inject(this, dialogView);

        // requestFeature must run before the window content is set, which happens after this
        // method returns the view; calling it later throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
        // Both calls are needed: the first blocks taps outside the dialog, and setCancelable also
        // blocks the back key.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);

        return dialogView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MusicSoundHelper.getInstance().win();

        // get the round winner
        mGameDominoHelper = GameDominoHelper.getInstance();
        mPlayerWinner = mGameDominoHelper.getPlayerWinner();

        // Compares references, so the title reads you win only when the helper returns the very
        // same Player object as the local player; a null winner shows you lose unless the local
        // player is also null.
        if(mPlayerWinner == mGameDominoHelper.getMySelfPlayer()){
            mTitleTxTView.setText(getString(R.string.you_win));
        }
        else{
            mTitleTxTView.setText(getString(R.string.you_lose));
        }

        Resources resources = getResources();
        // Falls back to the literal name Rival when the helper reports no winner.
        String winnerText = resources.getString(R.string.XwinsThisTurn, "Rival");
        if(mPlayerWinner != null){
            winnerText = resources.getString(R.string.XwinsThisTurn, mPlayerWinner.getName());
        }
        mWinnerTxTView.setText(winnerText);

        // show the ranking; players with the same score share a position
        mRankingTxTView.setText("");
        StringBuilder builder = new StringBuilder();
        // -1 means no player has been seen yet, so the first entry is never treated as a tie.
        int previousScore = -1;
        int position = 1;
        for (Object o : mGameDominoHelper.getPlayersRanking()){
            // Each ranking element is a Map.Entry whose key is the Player; its value is not used
            // here.
            Player p = (Player) ((Map.Entry) o).getKey();
            // A score equal to the previous entry's undoes the last increment, so tied players
            // share a position and the next different score takes the following number: scores 10,
            // 10, 5 give 1, 1, 2. Only adjacent entries are compared, so ties group only when
            // equal scores sit next to each other in the helper's order.
            if(previousScore != -1 && previousScore == p.getScore()){
                position--;
            }
            builder.append(position++).append(" - ").append(p.getName()).append("\n");
            previousScore = p.getScore();
        }
        mRankingTxTView.setText(builder.toString());
    }

    //---------------------------------------
    /* Setters                               */
    //---------------------------------------

    public void setListener(WinListener listener) {
        this.mListener = listener;
    }

    //---------------------------------------
    /* Butter knife Events                   */
    //---------------------------------------

    @OnClick(R.id.btn_replay)
    public void nextRound(){
        MusicSoundHelper.getInstance().clickButtonSound();
        // The new round is started by whatever subscribes to NewRoundBus; the dialog only posts
        // the event and closes.
        EventBus.getDefault().post(new NewRoundBus());
        dismiss();
    }

    @OnClick(R.id.btn_home)
    public void returnHome(){
        MusicSoundHelper.getInstance().clickButtonSound();
        // Leaves by finishing the host activity rather than starting another one; the dialog is
        // dismissed afterwards.
        getActivity().finish();
        dismiss();
    }

    @OnClick(R.id.btn_share)
    public void share(){
        MusicSoundHelper.getInstance().clickButtonSound();
        // Share does not dismiss, so the dialog is still showing when the user returns from the
        // share target.
        startActivity(HomeActivity.getShareIntent());
    }

    @OnClick(R.id.btn_param)
    public void param(){
        MusicSoundHelper.getInstance().clickButtonSound();
        // Without a listener, the settings button only plays the click sound.
        if(mListener != null){
            mListener.onSettings();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three injected text views through the generated injector, because a retained
        // instance outlives its views.
        ButterKnife.reset(this);
    }
}
