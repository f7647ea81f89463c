/*
 * Runs the in-game pause dialog, a title-less window with a banner ad and buttons to go home, rate
 * the app, open settings, read the rules and share. Settings go to a WinDialogFragment.WinListener
 * that the host supplies, while the other buttons start activities directly or finish the host.
 * The banner view is kept in the retained fragment. Each newly inflated layout receives that same
 * banner instead of building a new one.
 */
package com.taltafen.domino.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltafen.domino.R;
import com.taltafen.domino.helper.MusicSoundHelper;
import com.taltafen.domino.ui.activity.GameActivity;
import com.taltafen.domino.ui.activity.HomeActivity;
import com.taltafen.domino.ui.activity.RulesActivity;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import dorrovio.android.libgdx.core.ads.admob.AdViewNew;

public class PauseDialogFragment extends BaseDialogFragment {
    /**
     * Only param() reads this listener, and it stays null until setListener is called.
     */
    private WinDialogFragment.WinListener mListener;

    public static PauseDialogFragment newInstance() {
        return new PauseDialogFragment();
    }

    /**
     * The banner of this pause dialog, kept while the fragment is retained.
     */
    AdView adViewNew;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retention keeps adViewNew alive across rotation, which is what lets the reuse branch
        // below run.
        setRetainInstance(true);
        View view = inflater.inflate(R.layout.dialog_pause, null);
        ButterKnife.inject(this, view);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
        // Unlike the online room dialog, a touch outside closes this one.
        getDialog().setCanceledOnTouchOutside(true);
        setCancelable(true);

        // On the first inflation a banner is requested from AdViewNew with the banner id and the
        // layout's AdView container. Later inflations first clear the banner's old LinearLayout
        // parent, because Android refuses to add a view that already has a parent. They then add
        // the banner to the new container and make the container visible.
        if(adViewNew==null) {
            AdViewNew ad = new AdViewNew(getActivity());
            adViewNew = ad.createAdView(getActivity().getString(R.string.adIdBannerAdmob), (LinearLayout) view.findViewById(R.id.AdView), AdSize.BANNER);
        }
        else{
            ((LinearLayout)adViewNew.getParent()).removeAllViews();
            ((LinearLayout) view.findViewById(R.id.AdView)).addView(adViewNew);
            view.findViewById(R.id.AdView).setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setListener(WinDialogFragment.WinListener listener) {
        mListener = listener;
    }

    /**
     * Finishing the host ends the game screen, and dismiss then closes the dialog itself.
     */
    @OnClick(R.id.btn_home) public void returnHome() {
        // The interstitial shows only when the host is a GameActivity and the game started more
        // than one minute ago.
        if(getActivity() instanceof GameActivity && System.currentTimeMillis() - ((GameActivity) getActivity()).timeGameStarted > DateUtils.MINUTE_IN_MILLIS)
            ((GameActivity) getActivity()).showInterstitial();
        MusicSoundHelper.getInstance().clickButtonSound();
        getActivity().finish();
        dismiss();
    }

    @OnClick(R.id.btn_vote) public void vote() {
        MusicSoundHelper.getInstance().clickButtonSound();
        // The market: link needs a store app to open, so without one the click only plays the
        // sound.
        if(isGooglePlayInstalled(getContext())) {
            Intent voteIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getActivity().getPackageName()));
            getActivity().startActivity(voteIntent);
        }
    }

    @OnClick(R.id.btn_param) public void param() {
        MusicSoundHelper.getInstance().clickButtonSound();
        // Settings are handed to the host, and the dialog closes whether or not a listener was
        // set.
        if(mListener != null) mListener.onSettings();
        dismiss();
    }

    @OnClick(R.id.btn_help) public void help() {
        MusicSoundHelper.getInstance().clickButtonSound();
        // The rules screen is started and the dialog closes; the host activity is not finished.
        getActivity().startActivity(new Intent(getActivity(), RulesActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        dismiss();
    }

    /**
     * Share plays the click sound and sends the store link.
     */
    @OnClick(R.id.btn_share) public void share() {
        MusicSoundHelper.getInstance().clickButtonSound();
        // The dialog stays open after sharing, unlike help and settings.
        startActivity(HomeActivity.getShareIntent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Looks up the package com.android.vending: a missing package lands in the catch and gives
     * false. An installed one counts only when its label is non-null and not exactly "Market", so
     * a package labelled "Market" also gives false.
     */
    public static boolean isGooglePlayInstalled(Context context) {

        PackageManager pm = context.getPackageManager();
        boolean isInstalled = false;
        try {
            PackageInfo info = pm.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
            String label = (String) info.applicationInfo.loadLabel(pm);

            isInstalled = (label != null && !label.equals("Market"));
        }
        catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }

        return isInstalled;
    }
}
