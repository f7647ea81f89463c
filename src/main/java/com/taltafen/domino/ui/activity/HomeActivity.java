/*
 * Runs the home menu of the domino game. onCreate restores the chosen game mode, sets the
 * interstitial frequency, starts the ad SDK and checks in-app purchases; onStart animates the play
 * button; each resume may ask for a review. Clicks route through dialogs: play opens the user-name
 * dialog when no name is stored, then the game-mode dialog. That dialog's callback launches
 * GameActivity directly, after a location permission request, or after sign-in. Sign-in results
 * are posted on the EventBus and stored through SharedPrefHelper, and activity results are
 * forwarded to InAppTools.
 */
package com.taltafen.domino.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.Toast;

import app.App;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.taltafen.domino.R;
import com.taltafen.domino.andengine.manager.BoardManager;
import com.taltafen.domino.bus.online.OnlineSignInFailed;
import com.taltafen.domino.bus.online.OnlineSignInSucceeded;
import com.taltafen.domino.data.GameMode;
import com.taltafen.domino.helper.MusicSoundHelper;
import com.taltafen.domino.helper.SharedPrefHelper;
import com.taltafen.domino.ui.dialog.GameModeDialogFragment;
import com.taltafen.domino.ui.dialog.NbrPlayerModeDialogFragment;
import com.taltafen.domino.ui.dialog.ReviewDialogFragment;
import com.taltafen.domino.ui.dialog.SettingsDialogFragment;
import com.taltafen.domino.ui.dialog.UserNameDialogFragment;
import com.taltafen.domino.utils.WordsFilterUtils;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;

import de.greenrobot.event.EventBus;

import io.presage.Presage;

import java.util.ArrayList;

import dorrovio.android.activities.main.MMainBaseGameActivity;
import dorrovio.android.googlegms.GoogleTools;
import dorrovio.android.googlegms.inapp.InAppTools;
import dorrovio.android.googlegms.inapp.ItemPurchased;
import dorrovio.android.googlegms.inapp.listeners.ListenerInAppConnected;
import dorrovio.android.googlegms.inapp.listeners.ListenerInAppPurchaseItem;
import dorrovio.android.googlegms.inapp.listeners.ListenerInAppPurchasedItems;
import dorrovio.android.libgdx.core.ads.AdsToolsValues;
import dorrovio.android.libgdx.core.app.Url;
import dorrovio.android.libgdx.core.crypt.BaseId;
import dorrovio.android.libgdx.core.user.User;
import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.objects.AlertBox;
import dorrovio.android.objects.CountDown;
import dorrovio.android.objects.listeners.ListenerCountDown;
import dorrovio.android.themes.ThemesNew;
import dorrovio.android.utils.UiThreadTools;
import dorrovio.android.utils.listeners.ListenerOnUIThread;

import org.andengine.AndEngine;

/**
 * The game-mode, settings and user-name dialogs call back into this activity after
 * setListener(this). The Play Games invitation listener is registered only once sign-in succeeds.
 */
public class HomeActivity extends MMainBaseGameActivity implements GameModeDialogFragment.GameModeListener, SettingsDialogFragment.SettingsListener, UserNameDialogFragment.UserNameUpdateListener, OnInvitationReceivedListener {

    private final static String ALREADY_CREATE = "alreadyCreated";
    /**
     * Bundle key for mGameMode, so a mode waiting on the location permission survives recreation.
     */
    private final static String GAME_MODE = "gameMode";

    /**
     * Set by the first back press and cleared after 5000 ms or on resume; a second press while it
     * is set finishes the activity.
     */
    private boolean backPressed = false;
    /**
     * This class only ever sets it to true, when an online game is launched.
     */
    public boolean isReturnFromGame = false;
    /**
     * Last visibility flags applied by setFullScreenImmersive, starting at 0, used to skip
     * reapplying identical flags.
     */
    private int currentVisibility;
    private SharedPrefHelper mAppPreferences;
    /**
     * Mode held while the location permission result is pending; it is also restored from the
     * saved state.
     */
    private GameMode mGameMode;
    private boolean mIsMandatoryVersion = false;

    @InjectView(R.id.btn_play)
    ImageButton mBtnPlay;

    /**
     * Created in onCreate and unbound in onDestroy; purchases and activity results pass through
     * it.
     */
    InAppTools mInAppTools;

    //region##########           CYCLE            ################
    //_____________________________________________ CYCLE ________________________________________________
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // A fresh start has no bundle, so mGameMode stays null until a Bluetooth choice needs a
        // permission.
        if (savedInstanceState != null) {
            mGameMode = (GameMode) savedInstanceState.getSerializable(GAME_MODE);
        }

        BaseId.getStatus(this, null);

        // Injection must follow setContentView so the button ids exist, and must precede onStart,
        // where startAnimations uses mBtnPlay.
        ButterKnife.inject(this);

        //****** ADS ****//
        AdsToolsValues.getInstance(this).setInterstitialFrequence(this.getResources().getInteger(R.integer.frequenceInterstitial));

        //****** Presage ******//
        try {
            // Any exception from the ad SDK start is caught, so a failure there does not stop the
            // menu from opening.
            Presage.getInstance().start(this.getString(R.string.accountIdOgury), this);
        } catch (Exception e) {
        }

        //****** User prefs ******//
        mAppPreferences = new SharedPrefHelper(this);
        checkPseudoFilter();

        mInAppTools = new InAppTools(this, new ListenerInAppConnected() {

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onInAppNotAvailable() {
            }

            @Override
            public void onConnected() {
                // Purchases are queried only once the billing connection is up.
                mInAppTools.getItemsPurchased(new ListenerInAppPurchasedItems() {
                    @Override
                    public void onSuccess(ArrayList<ItemPurchased> itemsPurchased) {
                        boolean removedAds = false;
                        // removedAds ends true if any purchase has productId remove_ads, at any
                        // position, and false otherwise; for example, purchases [x, remove_ads, y]
                        // give true.
                        for (ItemPurchased i : itemsPurchased) {
                            removedAds = "remove_ads".equals(i.productId) ? true : removedAds;
                        }
                        // Overwrites the user's flag, so a list without remove_ads turns ads back
                        // on; onNoItem and onError leave the flag as it was.
                        App.getCurrentUser(HomeActivity.this).setAdsRemoved(removedAds);
                    }

                    @Override
                    public void onNoItem() {

                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        });
        // The item id is registered before connect(), so it is already in the list when the
        // connection callback runs.
        mInAppTools.addItemIDInItemsIDList("remove_ads");
        mInAppTools.connect();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startAnimations();
        MusicSoundHelper.getInstance().start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(ALREADY_CREATE, true);
        outState.putSerializable(GAME_MODE, mGameMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mIsMandatoryVersion) {
            proposeToVote();
        }
        // Reapplied on every resume, since the system bars can reappear while the activity is in
        // the background.
        setFullScreenImmersive();
        // Clears a pending first back press, so a press before leaving and one after returning do
        // not add up to an exit.
        backPressed = false;
    }

    /**
     * Shows the review dialog on every sixth resume until the user has reviewed. With a stored
     * count of 0, five resumes raise it to 5; the sixth resume sees 5, resets the count to 0 and
     * shows the dialog.
     */
    private void proposeToVote() {
        if (!User.hasReviewed(this)) {
            int voteCount = mAppPreferences.getVoteCount();
            if (voteCount == 5) {
                mAppPreferences.setVoteCount(0);
                showRateDialog();
            } else {
                mAppPreferences.setVoteCount(++voteCount);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mInAppTools != null) {
            mInAppTools.unbindService();
        }
    }

    //endregion

    //region##########              SCREEN           ################
    //_____________________________________________ SCREEN ________________________________________________


    public void setFullScreenImmersive() {
        UiThreadTools.runOnUIThread(this, new ListenerOnUIThread() {
            @Override
            public void runOnUIThread() {
                // Flags are reapplied only when the current ones differ from those last stored;
                // the returned flags become the new reference.
                if (ThemesNew.getCurrentVisibilityFlags(HomeActivity.this) != currentVisibility) {
                    currentVisibility = ThemesNew.setFullScreenAutoHideStatusBarAndNavigationBar(HomeActivity.this);
                }
            }
        });
    }
    //endregion

    //region##########              MODE             ################
    //_____________________________________________ MODE ________________________________________________

    private void checkPseudoFilter() {
        // Runs once per stored name: the filtered name is saved and the flag set, so later starts
        // skip filtering. With no name yet, nothing happens and the flag stays false.
        if (mAppPreferences.getMobileName() != null && !mAppPreferences.isPseudoFilter()) {
            mAppPreferences.setMobileName(WordsFilterUtils.filterWord(this, mAppPreferences.getMobileName()));
            mAppPreferences.setPseudoIsFilter(true);
        }
    }

    public void startAnimations() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.wobble);
        // With 600 ms per run and 999 repeats on top of the first run, the wobble lasts 1000 × 600
        // ms, about ten minutes.
        anim.setDuration(600L);
        anim.setRepeatCount(999);
        mBtnPlay.startAnimation(anim);
    }

    //endregion

    //region##########              CLICKS           ################
    //_____________________________________________ CLICKS ________________________________________________


    @OnClick(R.id.btn_play)
    public void play() {
        MusicSoundHelper.getInstance().clickButtonSound();
        // On a device the engine reports as unsupported, only a toast is shown and no dialog
        // opens.
        if (!AndEngine.isDeviceSupported()) {
            Toast.makeText(getApplicationContext(), getString(R.string.andengine_not_supported), Toast.LENGTH_LONG).show();
        } else {
            // Without a stored name the user-name dialog opens first; its onUserNameUpdate
            // callback then opens the game-mode dialog.
            if (mAppPreferences.getMobileName() == null) {
                showUserNameDialog();
            } else {
                showGameModeDialog();
            }
        }
    }

    @OnClick(R.id.btn_podium)
    public void podium() {
        MusicSoundHelper.getInstance().clickButtonSound();
        if (isSignedIn()) {
            // Request codes 100 and 200 come back to onActivityResult, which only passes them to
            // the superclass and to mInAppTools.
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), 100);
        } else {
            // When the user is not signed in, the click only starts sign-in, and they must press
            // again afterwards.
            beginUserInitiatedSignIn();
        }
    }

    @OnClick(R.id.btn_chalenge)
    public void success() {
        MusicSoundHelper.getInstance().clickButtonSound();
        if (isSignedIn()) {
            startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 200);
        } else {
            beginUserInitiatedSignIn();
        }
    }

    @OnClick(R.id.btn_rate)
    public void rate() {
        MusicSoundHelper.getInstance().clickButtonSound();
        if (GoogleTools.isAvailable(HomeActivity.this)) {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Url.APP_MARKET_LINK_HTTPS())));
        } else {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Url.APP_MARKET_LINK_HTTPS())));
        }
    }

    @OnClick(R.id.btn_home_no_ads)
    public void removAds() {
        // A fresh purchase and one the store reports as already made both set the ads-removed
        // flag; errors leave it unchanged.
        mInAppTools.purchaseItem("remove_ads", new ListenerInAppPurchaseItem() {
            @Override
            public void onPurchased(String idItem, String signature) {
                if ("remove_ads".equals(idItem)) {
                    App.getCurrentUser(HomeActivity.this).setAdsRemoved(true);
                }
            }

            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onAlreadyPurchased(String idItem) {
                if ("remove_ads".equals(idItem)) {
                    App.getCurrentUser(HomeActivity.this).setAdsRemoved(true);
                }
            }
        });
    }

    @OnClick(R.id.btn_param)
    public void settings() {
        MusicSoundHelper.getInstance().clickButtonSound();
        showSettingsDialog();
    }

    @OnClick(R.id.btn_share)
    public void share() {
        MusicSoundHelper.getInstance().clickButtonSound();
        startActivity(getShareIntent());
    }

    /**
     * The store link of the app, to send as text; the pause and win dialogs share it too.
     */
    public static Intent getShareIntent() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, Url.APP_MARKET_LINK_HTTPS());
        sendIntent.setType("text/plain");
        return sendIntent;
    }

    private void showSettingsDialog() {
        String tag = SettingsDialogFragment.class.getSimpleName();

        // These stay empty when the user is signed out or the player has no icon, so newInstance
        // never receives null.
        String playerName = "";
        String playerImageUri = "";

        if (isSignedIn()) {
            playerName = Games.Players.getCurrentPlayer(getApiClient()).getDisplayName();
            if (Games.Players.getCurrentPlayer(getApiClient()).getIconImageUri() != null) {
                playerImageUri = Games.Players.getCurrentPlayer(getApiClient()).getIconImageUri().toString();
            }
        }

        SettingsDialogFragment settingsDialogFragment = SettingsDialogFragment.newInstance(isSignedIn(), playerName, playerImageUri);
        settingsDialogFragment.setListener(this);
        showDialogFragment(settingsDialogFragment, tag);
    }

    private void showGameModeDialog() {
        MyLog.error("JB game");
        String tag = GameModeDialogFragment.class.getSimpleName();
        GameModeDialogFragment fragment = GameModeDialogFragment.newInstance(isSignedIn());
        fragment.setListener(this);
        showDialogFragment(fragment, tag);
    }


    private void showUserNameDialog() {
        String tag = UserNameDialogFragment.class.getSimpleName();
        UserNameDialogFragment dialogFragment = UserNameDialogFragment.newInstance();
        dialogFragment.setListener(this);
        showDialogFragment(dialogFragment, tag);
    }

    private void showRateDialog() {
        String tag = ReviewDialogFragment.class.getSimpleName();
        ReviewDialogFragment dialogFragment = ReviewDialogFragment.newInstance();
        showDialogFragment(dialogFragment, tag);
    }

    private void showNbrPlayerModeDialog(GameMode mode) {
        String tag = NbrPlayerModeDialogFragment.class.getSimpleName();
        DialogFragment dialog = NbrPlayerModeDialogFragment.newInstance(mode);
        showDialogFragment(dialog, tag);
    }

    private void showDialogFragment(DialogFragment dialogFragment, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialogFragment, tag);
        // commitAllowingStateLoss does not throw when the state is already saved, as with a dialog
        // opened from a late callback. The dialog may then be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    //endregion

    //region##########              INTERFACES       ################
    //_____________________________________________ INTERFACES ________________________________________________


    @Override
    public void onGameModeSelected(GameMode mode) {
        // OFFLINE asks for the number of players first; the other modes launch GameActivity with
        // the mode as chosen.
        if (mode.mMode == GameMode.Mode.OFFLINE) {
            showNbrPlayerModeDialog(mode);
        } else if (mode.mMode == GameMode.Mode.BLUETOOTH) {

            // Before Android M, location permissions are granted at install, so Bluetooth play
            // starts at once.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when
                // both are granted. One denial gives -1 and triggers the request.
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) + checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // No explanation needed, we can request the permission.
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                    // Kept for onRequestPermissionsResult, which starts the game with this mode
                    // once both grants come back.
                    mGameMode = mode;
                } else {
                    startActivity(GameActivity.getIntent(this, mode));
                }
            } else {
                startActivity(GameActivity.getIntent(this, mode));
            }
        } else if (mode.mMode == GameMode.Mode.ONLINE) {
            // A signed-out user only gets a sign-in prompt and must pick the mode again
            // afterwards.
            if (isSignedIn()) {
                isReturnFromGame = true;
                startActivity(GameActivity.getIntent(this, mode));
            } else {
                beginUserInitiatedSignIn();
            }
        }
    }

    @Override
    public void onSignInRequestDialog() {
        beginUserInitiatedSignIn();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: // location permission request
                // As in onGameModeSelected, the game starts only with both permissions granted.
                if (grantResults.length == 2 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(GameActivity.getIntent(this, mGameMode));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (!backPressed) {
            new AlertBox(this).toastSimple(getString(R.string.pressAgainToExit));
            backPressed = true;
            // Interval and total are both 5000 ms, so the timer only clears backPressed once,
            // after five seconds.
            new CountDown(5000, 5000, new ListenerCountDown() {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish(long countTime) {
                    backPressed = false;
                }
            }).start();
        } else {
            finish();
        }
    }

    //====================		Mobile authentication			========================
    @Override
    public void onSignInFailed() {
        EventBus.getDefault().post(new OnlineSignInFailed());
    }

    @Override
    public void onSignInSucceeded() {
        // The invitation listener needs the signed-in client, so it is registered here; its
        // handlers do nothing.
        Games.Invitations.registerInvitationListener(getApiClient(), this);
        EventBus.getDefault().post(new OnlineSignInSucceeded());
        mAppPreferences.setConnected(true);
        mAppPreferences.setIdGoogleClient(Games.Players.getCurrentPlayer(getApiClient()).getPlayerId());
    }


    @Override
    public void onInvitationReceived(Invitation invitation) {
    }

    @Override
    public void onInvitationRemoved(String invitationId) {
    }

    //-----------  Settings Dialog Fragment  -----------------
    @Override
    public void onDismissSetting() {

    }

    @Override
    public void onSettingsDisconnect() {
        signOut();
        mAppPreferences.setConnected(false);
    }

    @Override
    public void onBoardColorChange(BoardManager.BoardColor color) {

    }

    @Override
    public void onDominoesColorChange(boolean isWhite) {

    }

    //-----------  UserNameDialogFragment.UserNameUpdateListener  -----------------
    @Override
    public void onUserNameUpdate() {
        showGameModeDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Every result goes first to the superclass and then to mInAppTools, so a purchase flow
        // started by removAds can complete.
        super.onActivityResult(requestCode, responseCode, intent);
        if (mInAppTools != null) {
            mInAppTools.onActivityResult(requestCode, responseCode, intent);
        }
    }

    //endregion
}
