/*
 * Asks the player for a display name, prefilled with the stored name or with "User" followed by
 * Functions.randomBetween(100000, 999999). valid() rejects lengths outside 3 to 11 characters,
 * normalises the case, filters the word, stores it, notifies the listener and dismisses the
 * dialog. Dismissing or cancelling by other means saves nothing.
 */
package com.taltafen.domino.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.taltafen.domino.R;
import com.taltafen.domino.helper.MusicSoundHelper;
import com.taltafen.domino.helper.SharedPrefHelper;
import com.taltafen.domino.utils.WordsFilterUtils;

import dorrovio.android.libgdx.core.utils.Functions;

public class UserNameDialogFragment extends BaseDialogFragment {

    private UserNameUpdateListener mListener;
    private SharedPrefHelper mAppPreferences;

    @InjectView(R.id.pseudo_edit) EditText mPseudoEdit;

    public static UserNameDialogFragment newInstance() {
        return new UserNameDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);
        // Preferences are created here rather than in onActivityCreated, because the prefill below
        // reads them before the view is returned.
        mAppPreferences = new SharedPrefHelper(getContext());
        View view = inflater.inflate(R.layout.dialog_username, null);
        ButterKnife.inject(this, view);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);

        // The random default is only shown, not stored, until valid succeeds.
        mPseudoEdit.setText(mAppPreferences.getMobileName() == null ? "User" + Functions.randomBetween(100000, 999999) : mAppPreferences.getMobileName());

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setListener(UserNameUpdateListener listener) {
        this.mListener = listener;
    }

    @OnClick(R.id.btn_valid) public void valid() {
        MusicSoundHelper.getInstance().clickButtonSound();

        // "ab" fails here: the error is shown on the field and the dialog stays open.
        if (mPseudoEdit.getText().length() < 3 || mPseudoEdit.getText().length() > 11) {
            mPseudoEdit.setError(getString(R.string.betweenXandYCharacters, "3", "11"));
            return;
        }

        // "dOMINO" becomes "Domino" before the filter, which may rewrite it further. The filter's
        // result is what gets stored.
        String pseudo = mPseudoEdit.getText().toString().substring(0, 1).toUpperCase() + mPseudoEdit.getText().toString().substring(1).toLowerCase();
        String finalPseudo = WordsFilterUtils.filterWord(getActivity(), pseudo);

        mAppPreferences.setMobileName(finalPseudo);

        // Preferences are written first, so the listener can read the new name.
        if (mListener != null) {
            mListener.onUserNameUpdate();
        }

        dismiss();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // After reset, mPseudoEdit is null. valid reads it without a check, relying on clicks
        // arriving only while the views exist.
        ButterKnife.reset(this);
    }

    public interface UserNameUpdateListener {
        void onUserNameUpdate();
    }
}
