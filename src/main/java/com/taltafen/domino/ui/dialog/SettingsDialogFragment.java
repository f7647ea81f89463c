/*
 * Settings dialog where the player picks white or black dominoes and one of four board colours,
 * toggles sound and music, edits a display name and sees a Google profile that can be
 * disconnected. In onCreateView, ButterKnife binds the views and Dart fills the Google fields from
 * the arguments that newInstance built. onActivityCreated then creates SharedPrefHelper and pushes
 * the stored choices into the views. Colour choices are saved and reported to the optional
 * SettingsListener at once, while the name is saved only when the dialog is dismissed.
 */
package com.taltafen.domino.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.taltafen.domino.R;
import com.taltafen.domino.andengine.manager.BoardManager;
import com.taltafen.domino.helper.MusicSoundHelper;
import com.taltafen.domino.helper.SharedPrefHelper;
import com.taltafen.domino.utils.Settings;
import com.taltafen.domino.utils.WordsFilterUtils;
import com.f2prateek.dart.Dart;
import com.google.android.gms.common.images.ImageManager;
import com.mikhaellopez.circularimageview.CircularImageView;

public class SettingsDialogFragment extends BaseDialogFragment {

    /**
     * Optional: every callback site checks it for null, so the dialog also works without a
     * listener.
     */
    private SettingsListener mListener;

    @InjectView(R.id.select_white_dominoes) ImageView mWhiteDominoes;
    @InjectView(R.id.select_black_dominoes) ImageView mBlackDominoes;

    @InjectView(R.id.blue_selected) ImageView mBoardBlue;
    @InjectView(R.id.red_selected) ImageView mBoardRed;
    @InjectView(R.id.green_selected) ImageView mBoardGreen;
    @InjectView(R.id.orange_selected) ImageView mBoardOrange;

    @InjectView(R.id.pseudo_edit) EditText mPseudoEdit;


    @InjectView(R.id.frame_google_service) LinearLayout mGooglePlusView;

    @InjectView(R.id.btnSound) ToggleButton mBtnSound;
    @InjectView(R.id.btnMusic) ToggleButton mBtnMusic;
    @InjectView(R.id.txtMusic) TextView mTxtMusic;
    @InjectView(R.id.txtSound) TextView mTxtSound;

    @InjectView(R.id.my_name_google_plus) TextView mNameView;
    @InjectView(R.id.my_img_google_plus) CircularImageView mImgView;

    // Filled from the arguments by Dart
    boolean mIsConnectedToGoogle;
    /**
     * Set by the Dart injector. After onCreateView, mName and mUri are never null, because the
     * injector throws on a null value.
     */
    String mName;
    String mUri;


    /**
     * Created in onActivityCreated, so setDominoesColor, setBoardColor and savePseudoName
     * dereference null if they run before it.
     */
    private SharedPrefHelper mAppPreferences;

    /**
     * The keys must match the Dart injector. Because the injector rejects nulls, name and uri must
     * be non-null here even when isConnected is false.
     */
    public static SettingsDialogFragment newInstance(boolean isConnected, String name, String uri) {
        Bundle args = new Bundle();
        args.putBoolean("google_connected", isConnected);
        args.putString("google_name", name);
        args.putString("google_img", uri);

        SettingsDialogFragment f = new SettingsDialogFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A retained instance keeps its fields and listener across configuration changes, while
        // onCreateView rebuilds and rebinds the views each time.
        setRetainInstance(true);
        View view = inflater.inflate(R.layout.dialog_settings, null);
        // Views must be bound here, because onActivityCreated writes to them straight away.
        ButterKnife.inject(this, view);
        Dart.inject(this, getArguments());

        // requestFeature only has an effect before the window's content is set, which is why it
        // runs during view creation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
        getDialog().setCanceledOnTouchOutside(true);
        setCancelable(true);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAppPreferences = new SharedPrefHelper(getActivity());

        // Restoring through the setters also writes each value back to preferences and fires the
        // listener callbacks if a listener is already set.
        setDominoesColor(mAppPreferences.getDominoesColor());

        // The stored int is used as an index into values(), so it must lie between 0 and the
        // enum's size minus one or this throws ArrayIndexOutOfBoundsException.
        setBoardColor(BoardManager.BoardColor.values()[mAppPreferences.getBoardColor()]);

        refreshTextViews();

        // Only null is checked. The name needs at least one character for substring(0, 1), and
        // "pLAYER" is shown as "Player".
        if (mAppPreferences.getMobileName() != null) {
            mPseudoEdit.setText(mAppPreferences.getMobileName().substring(0, 1).toUpperCase() + mAppPreferences.getMobileName().substring(1).toLowerCase());
        }

        if (mIsConnectedToGoogle) {
            mGooglePlusView.setVisibility(View.VISIBLE);
            mNameView.setText(mName);
            mImgView.setBorderColor(getResources().getColor(R.color.white));
            mImgView.setBorderWidth(6);
            mImgView.addShadow();

            // The null test is already covered by TextUtils.isEmpty. ic_profil is passed to
            // ImageManager as its default image and is also set directly when there is no URI.
            if (mUri != null && !TextUtils.isEmpty(mUri)) {
                ImageManager imageManager = ImageManager.create(getActivity());
                imageManager.loadImage(mImgView, Uri.parse(mUri), R.drawable.ic_profil);
            } else {
                mImgView.setImageResource(R.drawable.ic_profil);
            }
        } else {
            mGooglePlusView.setVisibility(View.GONE);
        }
    }

    public void setListener(SettingsListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling also dismisses the dialog, so a cancel reaches the listener here and again
        // through onDismiss.
        super.onCancel(dialog);

        if (this.mListener != null)
            this.mListener.onDismissSetting();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The name is saved before the listener is notified, so onDismissSetting can already read
        // the new name.
        savePseudoName();

        if (this.mListener != null)
            this.mListener.onDismissSetting();
    }

    /**
     * The listener hears onSettingsDisconnect first. The dismiss call below then runs onDismiss,
     * which saves the name and sends onDismissSetting.
     */
    @OnClick(R.id.btn_deconnect) public void disconnect() {
        if (mListener != null)
            mListener.onSettingsDisconnect();

        dismiss();
    }

    @OnClick(R.id.btn_white_dominoes) public void btnWhiteDominoes() {
        MusicSoundHelper.getInstance().clickButtonSound();
        setDominoesColor(true);
    }

    @OnClick(R.id.btn_black_dominoes) public void btnBlackDominoes() {
        MusicSoundHelper.getInstance().clickButtonSound();
        setDominoesColor(false);
    }

    /**
     * Used both for restoring state and for clicks. It shows only the selected marker, persists
     * the choice, then notifies the listener.
     */
    public void setDominoesColor(boolean isWhite) {

        if (isWhite) {
            mWhiteDominoes.setVisibility(View.VISIBLE);
            mBlackDominoes.setVisibility(View.INVISIBLE);
        } else {
            mWhiteDominoes.setVisibility(View.INVISIBLE);
            mBlackDominoes.setVisibility(View.VISIBLE);
        }

        mAppPreferences.setDominoesColor(isWhite);

        if (mListener != null) {
            mListener.onDominoesColorChange(isWhite);
        }
    }

    @OnClick(R.id.btn_blue) public void btnBlue() {
        MusicSoundHelper.getInstance().clickButtonSound();
        setBoardColor(BoardManager.BoardColor.SEA);
    }

    @OnClick(R.id.btn_red) public void btnRed() {
        MusicSoundHelper.getInstance().clickButtonSound();
        setBoardColor(BoardManager.BoardColor.RED);
    }

    @OnClick(R.id.btn_green) public void btnGreen() {
        MusicSoundHelper.getInstance().clickButtonSound();
        setBoardColor(BoardManager.BoardColor.GREEN);
    }

    @OnClick(R.id.btn_orange) public void btnOrange() {
        MusicSoundHelper.getInstance().clickButtonSound();
        setBoardColor(BoardManager.BoardColor.ORANGE);
    }

    /**
     * All four markers are hidden first so that at most one stays visible. A value outside the
     * four cases is still saved and reported, but leaves no marker shown.
     */
    public void setBoardColor(BoardManager.BoardColor boardColor) {
        mAppPreferences.setBoardColor(boardColor.getValue());

        mBoardBlue.setVisibility(View.INVISIBLE);
        mBoardRed.setVisibility(View.INVISIBLE);
        mBoardGreen.setVisibility(View.INVISIBLE);
        mBoardOrange.setVisibility(View.INVISIBLE);

        switch (boardColor) {
            case SEA:
                mBoardBlue.setVisibility(View.VISIBLE);
                break;
            case RED:
                mBoardRed.setVisibility(View.VISIBLE);
                break;
            case GREEN:
                mBoardGreen.setVisibility(View.VISIBLE);
                break;
            case ORANGE:
                mBoardOrange.setVisibility(View.VISIBLE);
                break;
        }

        if (mListener != null) {
            mListener.onBoardColorChange(boardColor);
        }
    }

    @OnClick(R.id.btnSound) public void setSound() {
        MusicSoundHelper.getInstance().clickButtonSound();

        // The global Settings flag is flipped regardless of the toggle's own state, and
        // refreshTextViews then brings the toggle back in line with the flag.
        Settings.setSound(!Settings.isSoundEnabled());

        refreshTextViews();
    }

    @OnClick(R.id.btnMusic) public void setMusic() {
        MusicSoundHelper.getInstance().clickButtonSound();

        Settings.setMusic(!Settings.isMusicEnabled());

        // A ToggleButton toggles itself before its click listener runs, so when it was in sync
        // with Settings, isChecked already reflects the new music state.
        if (!mBtnMusic.isChecked()) {
            MusicSoundHelper.getInstance().pause();
        } else {
            MusicSoundHelper.getInstance().resume();
        }

        refreshTextViews();
    }

    /**
     * Settings is the source of truth: the toggles are set from it, and each label follows the
     * checked state just set.
     */
    private void refreshTextViews() {
        mBtnSound.setChecked(Settings.isSoundEnabled());
        mBtnMusic.setChecked(Settings.isMusicEnabled());
        mTxtSound.setText(!mBtnSound.isChecked() ? getString(R.string.sound_off) : getString(R.string.sound_on));
        mTxtMusic.setText(!mBtnMusic.isChecked() ? getString(R.string.music_off) : getString(R.string.music_on));
    }

    /**
     * mPseudoEdit is null once ButterKnife.reset has run. A name of 3 to 11 characters is
     * normalised ("dOMINO" becomes "Domino") and filtered before saving. Other lengths silently
     * keep the previous name.
     */
    private void savePseudoName() {
        if (mPseudoEdit != null) {
            if (mPseudoEdit.getText().length() >= 3 && mPseudoEdit.getText().length() <= 11) {
                String pseudo = mPseudoEdit.getText().toString().substring(0, 1).toUpperCase() + mPseudoEdit.getText().toString().substring(1).toLowerCase();
                mAppPreferences.setMobileName(WordsFilterUtils.filterWord(getActivity(), pseudo));
            }
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // A retained fragment outlives its views, so once reset runs, code such as savePseudoName
        // (reached from onDismiss) has to handle null fields.
        ButterKnife.reset(this);
    }

    /**
     * Implemented by the host. onBoardColorChange and onDominoesColorChange also fire while
     * onActivityCreated restores the stored values, if a listener was set beforehand.
     */
    public interface SettingsListener {
        void onBoardColorChange(BoardManager.BoardColor boardColor);
        void onDominoesColorChange(boolean isWhite);
        void onSettingsDisconnect();
        void onDismissSetting();
    }
}
