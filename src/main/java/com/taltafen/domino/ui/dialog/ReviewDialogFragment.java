/*
 * Asks the player to review the app in a title-less dialog whose message is built from an HTML
 * string resource. Tapping OK or the stars marks the user as having reviewed, plays the click
 * sound, opens the store page over HTTPS and closes the dialog. The later button only plays the
 * sound and closes it.
 */
package com.taltafen.domino.ui.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltafen.domino.R;
import com.taltafen.domino.helper.MusicSoundHelper;

import dorrovio.android.libgdx.core.app.Url;
import dorrovio.android.libgdx.core.user.User;

public class ReviewDialogFragment extends BaseDialogFragment {



    public static ReviewDialogFragment newInstance() {
        return new ReviewDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);
        View view = inflater.inflate(R.layout.dialog_fragment_vote, null);
        ButterKnife.inject(this, view);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
        // Only back cancels the dialog; a touch outside is ignored.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(true);
        ((TextView) view.findViewById(R.id.txtReviewMessage)).setText(Html.fromHtml(getString(R.string.reviewMessage)));


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Both rate entry points share openPlayStore, so the reviewed flag and the store launch behave
     * the same for either.
     */
    @OnClick(R.id.btnOk) public void rate() {
        openPlayStore();
    }

    @OnClick(R.id.layoutStars) public void rate2() {
        openPlayStore();
    }

    /**
     * Leaving does not set the reviewed flag.
     */
    @OnClick(R.id.btnLater) public void onLeave() {
        MusicSoundHelper.getInstance().clickButtonSound();
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void openPlayStore() {
        // The flag is set before the store is launched, so it stays set even if the user leaves
        // the store page without rating.
        User.setHasReviewed(getContext(), true);
        MusicSoundHelper.getInstance().clickButtonSound();
        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Url.APP_MARKET_LINK_HTTPS())));
        dismiss();
    }
}
