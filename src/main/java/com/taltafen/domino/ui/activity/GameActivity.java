/*
 * Hosts a domino game on an AndEngine engine and manages the dialogs, achievements and
 * interstitial ads around it. onCreate reads the GameMode extra written by the static getIntent
 * and builds the preference, achievement and ad helpers. The engine callbacks then create a
 * 1200x900 camera and a fixed-step engine, load resources, and choose a scene class from the mode
 * in onPopulateScene. EventBus registration happens in onCreateEngineOptions and is undone in
 * onDestroy; a GameEndBus event updates achievements and opens the win dialog. Every dialog is
 * added through showDialogFragment, and several are kept in fields so the dismissAll methods can
 * close them later.
 */
package com.taltafen.domino.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import app.App;

import com.taltafen.domino.R;
import com.taltafen.domino.andengine.custom.camera.CroppedResolutionPolicy;
import com.taltafen.domino.andengine.manager.BoardManager;
import com.taltafen.domino.andengine.manager.ResourceManager;
import com.taltafen.domino.andengine.manager.SceneManager;
import com.taltafen.domino.andengine.scene.BluetoothGameScene;
import com.taltafen.domino.andengine.scene.GameScene;
import com.taltafen.domino.andengine.scene.OnlineScene;
import com.taltafen.domino.bus.BluetoothStartDiscoveryBus;
import com.taltafen.domino.bus.GameEndBus;
import com.taltafen.domino.bus.online.OnlineResetGame;
import com.taltafen.domino.config.Color;
import com.taltafen.domino.data.GameMode;
import com.taltafen.domino.helper.AchievementsAndLeaderboardsHelper;
import com.taltafen.domino.helper.GameDominoHelper;
import com.taltafen.domino.helper.SharedPrefHelper;
import com.taltafen.domino.ui.dialog.BlthClientWaitingDialogFragment;
import com.taltafen.domino.ui.dialog.BlthDiscoveryDevicesDialogFragment;
import com.taltafen.domino.ui.dialog.BlthNbrPlayerModeDialogFragment;
import com.taltafen.domino.ui.dialog.BlthRoomDialogFragment;
import com.taltafen.domino.ui.dialog.ConnexionLostDialogFragment;
import com.taltafen.domino.ui.dialog.LoadingDialogFragment;
import com.taltafen.domino.ui.dialog.MultiplayerServerWaitingDialogFragment;
import com.taltafen.domino.ui.dialog.OnLineModeDialogFragment;
import com.taltafen.domino.ui.dialog.OnlineNbrPlayerModeDialogFragment;
import com.taltafen.domino.ui.dialog.OnlineRoomDialogFragment;
import com.taltafen.domino.ui.dialog.PauseDialogFragment;
import com.taltafen.domino.ui.dialog.SettingsDialogFragment;
import com.taltafen.domino.ui.dialog.WinDialogFragment;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.ramimartin.multibluetooth.bluetooth.manager.BluetoothManager;

import de.greenrobot.event.EventBus;

import io.presage.common.AdConfig;
import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;

import java.util.List;

import dorrovio.android.libgdx.core.ads.AdsTools;
import dorrovio.android.libgdx.core.ads.AdsToolsValues;
import dorrovio.android.libgdx.core.ads.admob.InterstitialNew;
import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.themes.ThemesNew;
import dorrovio.android.utils.UiThreadTools;
import dorrovio.android.utils.listeners.ListenerOnUIThread;

import org.andengine.engine.Engine;
import org.andengine.engine.FixedStepEngine;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.ui.IGameInterface;

public class GameActivity extends OnLineGameActivity implements
		SettingsDialogFragment.SettingsListener, WinDialogFragment.WinListener {
	/**
	 * Its overridden onUpdate re-centres on cameraX/cameraY every frame, so those two fields
	 * decide where it looks; a setCenter made anywhere else is overwritten on the next update.
	 */
	private SmoothCamera mCamera;
	public CroppedResolutionPolicy crp;

	/**
	 * Seeded from the camera's starting centre in onCreateEngineOptions, which is (600, 450) for a
	 * 1200x900 camera at origin 0,0; changing it moves the view on the next camera update.
	 */
	private float cameraX;
	private float cameraY;
	public SharedPrefHelper mAppPreferences;
	public AchievementsAndLeaderboardsHelper mAchievementsLeaderboards;

	/**
	 * Kept in a field, like the dialog fields below, so dismissAllDialogForOnlinePlay or
	 * dismissAllDialogForBlthPlay can close it when play starts.
	 */
	private OnlineNbrPlayerModeDialogFragment mOnlineNbrPlayerModeDialogFragment;
	public LoadingDialogFragment mLoadingDialogFragment;

	public GameMode mGameMode;

	public BlthClientWaitingDialogFragment mBlthClientWaitingDialogFragment;
	public OnlineRoomDialogFragment mOnlineRoomDialogFragment;
	public MultiplayerServerWaitingDialogFragment mMultiplayerServerWaitingDialogFragment;
	private OnLineModeDialogFragment mOnLineModeDialogFragment;
	
	/**
	 * Both interstitials belong to this activity, so they are built in its onCreate and keep no
	 * finished game screen alive.
	 */
	private PresageInterstitial mInterstitialOgury;
	InterstitialNew mInterstitialAdmob;


	/**
	 * Wall-clock milliseconds recorded in onCreate, when the activity is created.
	 */
	public long timeGameStarted = 0;

	/**
	 * Static method for open the Activity
	 */
	public static Intent getIntent(Context context, GameMode gameMode) {
		// The "game_mode" key must match the one onCreate reads back with getSerializableExtra;
		// this static overload does not replace Activity.getIntent(), which onCreate uses to fetch
		// the launching intent.
		Intent intent = new Intent(context, GameActivity.class);
		intent.putExtra("game_mode", gameMode);
		return intent;
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		// mOnLineHelper comes from the parent and must be ready once super.onCreate returns,
		// because the achievements helper below asks it for the API client.
		super.onCreate(pSavedInstanceState);
		timeGameStarted = System.currentTimeMillis();

		mAppPreferences = new SharedPrefHelper(getApplicationContext());

		// The activity has to be started with the intent built by getIntent(Context, GameMode);
		// without the extra this is null, and onPopulateScene and showWinOrLoseDialog would then
		// fail when they read mGameMode.mMode.
		mGameMode = (GameMode) getIntent().getSerializableExtra("game_mode");

		mAchievementsLeaderboards = new AchievementsAndLeaderboardsHelper(this,
				mOnLineHelper.getApiClient());
		
		mInterstitialAdmob = new InterstitialNew(this, false, getString(R.string.adIdInterstitialAdmob));
		// With auto-reload set, the AdMob interstitial keeps a fresh ad coming without this class
		// asking for one again.
		mInterstitialAdmob.setAutoReload(true);
				
		AdConfig adConfig = new AdConfig(getString(R.string.adIdInterstitialOgury));
		mInterstitialOgury = new PresageInterstitial(this, adConfig);
		// The first load starts here, so showInterstitial can find isLoaded true by the time a
		// game ends.
		mInterstitialOgury.load();
		
		// onAdClosed reloads straight away, so the next showInterstitial can find a loaded ad.
		mInterstitialOgury.setInterstitialCallback(new PresageInterstitialCallback() {
			public void onAdLoaded() {
				MyLog.error("PRESAGE an ad in loaded, ready to be shown");
			}
			public void onAdNotLoaded() {
				MyLog.error("PRESAGE ad not loaded");
			}
			public void onAdDisplayed() {
				MyLog.error("PRESAGE ad displayed");
			}
			public void onAdClosed() {
				mInterstitialOgury.load();
				MyLog.error("PRESAGE ad closed");
			}
			public void onAdError(int error) {
				// The numeric error code is only written into the log message; no retry happens
				// from here.
				MyLog.error("PRESAGE " + String.format("error with code %d", error));
			}
			public void onAdAvailable() {
				MyLog.error("PRESAGE ad available");
			}
			public void onAdNotAvailable() {
				MyLog.error("PRESAGE no ad available");
			}
		});

	}


	@Override
	protected void onSetContentView() {
		// Immersive mode is requested before the parent class sets up the render view, and it is
		// applied again in onResume and onResumeGame.
		setFullScreenImmersive();
		super.onSetContentView();
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Greenrobot EventBus throws if the same subscriber registers twice, so the check guards
		// any repeat call; the matching unregister is in onDestroy.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// SmoothCamera with a 1200x900 (4:3) view, zero maximum velocity on both axes and a
		// maximum zoom change of 1.
		mCamera = new SmoothCamera(0, 0, 1200, 900, 0, 0, 1f) {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				mCamera.setCenter(cameraX, cameraY);
				super.onUpdate(pSecondsElapsed);
			}
		};
		mCamera.setZoomFactor(1.0f);
		cameraX = mCamera.getCenterX();
		cameraY = mCamera.getCenterY();
		// Built with the same 1200x900 size as the camera so the resolution policy and the camera
		// agree on the scene's size.
		crp = new CroppedResolutionPolicy(1200, 900);
		return new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_SENSOR, crp, mCamera);
	}

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		pEngineOptions.getTouchOptions().setNeedsMultiTouch(true);
		pEngineOptions.getRenderOptions().setDithering(true);
		// A FixedStepEngine advances the game in fixed steps of 1/60 second instead of using each
		// frame's variable elapsed time.
		return new FixedStepEngine(pEngineOptions, 60);
	}

	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) {
		// Resources must be loaded before the callback fires, because the scene shown in
		// onPopulateScene draws with them.
		ResourceManager.getInstance().init(this);
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
		// No scene is given to the engine here, so the pScene handed to onPopulateScene is null;
		// SceneManager supplies the real scene there.
		pOnCreateSceneCallback.onCreateSceneFinished(null);
	}

	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) {
		// Mode decides the scene: OFFLINE gives GameScene, BLUETOOTH gives BluetoothGameScene and
		// ONLINE gives OnlineScene; any other value leaves sceneClass null and it is passed to
		// showScene as is.
		Class sceneClass = null;
		if (mGameMode.mMode == GameMode.Mode.OFFLINE) {
			sceneClass = GameScene.class;
		} else if (mGameMode.mMode == GameMode.Mode.BLUETOOTH) {
			sceneClass = BluetoothGameScene.class;
		} else if (mGameMode.mMode == GameMode.Mode.ONLINE) {
			sceneClass = OnlineScene.class;
		}
		SceneManager.getInstance().showScene(sceneClass);

		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}


	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public synchronized void onPauseGame() {
		super.onPauseGame();
		// SceneManager is a singleton outside the engine, so it is told about the pause after the
		// parent has paused the engine.
		SceneManager.getInstance().onPause();

	}

	@Override
	public synchronized void onResumeGame() {
		setFullScreenImmersive();
		// The parent resume runs only once an engine exists, while immersive mode is reapplied in
		// either case.
		if (this.mEngine != null) {
			super.onResumeGame();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		setFullScreenImmersive();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the subscriber added in onCreateEngineOptions, so no event can reach this
		// finished activity.
		EventBus.getDefault().unregister(this);
		// Both SceneManager calls are needed because the singleton outlives the activity;
		// resources are unloaded before the manager's own teardown.
		SceneManager.getInstance().unloadResources();
		SceneManager.getInstance().onDestroy();
	}
	

	@Override
	public void onBackPressed() {
		// super is not called, so the back key never closes the activity directly; it opens the
		// pause dialog instead.
		showPauseDialog();
	}

	/**
	 * Last visibility flags returned by ThemesNew; it starts at 0, and setFullScreenImmersive only
	 * reapplies the flags when the window's current flags differ from this value.
	 */
	private int currentVisibility;

	/**
	 * Hides status and navigation bars when the current visibility flags differ
	 * from the last applied ones.
	 */
	public void setFullScreenImmersive() {
		// Window flags are read and changed on the UI thread, and only when they differ from the
		// value stored last time.
		runOnUiThread(new Runnable() {
		    public void run() {

				if(ThemesNew.getCurrentVisibilityFlags(GameActivity.this) != currentVisibility)
				{
					currentVisibility = ThemesNew.setFullScreenAutoHideStatusBarAndNavigationBar(GameActivity.this);
				}
		    }
		});
		// The same compare-and-apply step is queued again through UiThreadTools.
		UiThreadTools.runOnUIThread(this, new ListenerOnUIThread() {
			@Override
			public void runOnUIThread() {
				if(ThemesNew.getCurrentVisibilityFlags(GameActivity.this) != currentVisibility)
				{
					currentVisibility = ThemesNew.setFullScreenAutoHideStatusBarAndNavigationBar(GameActivity.this);
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		MyLog.info("===> onActivityResult");
		// 114: Bluetooth discoverable request
		if (requestCode == 114) {
			MyLog.info("===> onActivityResult REQUEST_DISCOVERABLE_CODE");
			// The discoverable request returns RESULT_CANCELED when refused. Only the accepted constant or 1
			// starts discovery; any other code is only logged.
			if (responseCode == RESULT_CANCELED) {
				MyLog.info("===> onActivityResult BLUETOOTH_REQUEST_REFUSED");
				// Do nothing
			} else if (responseCode == BluetoothManager.BLUETOOTH_REQUEST_ACCEPTED || responseCode == 1) {
				MyLog.info("===> onActivityResult BLUETOOTH_REQUEST_ACCEPTED");
				// Discovery is not started here; it is left to whatever handles
				// BluetoothStartDiscoveryBus on the default bus.
				EventBus.getDefault().post(new BluetoothStartDiscoveryBus());
			} else {
				MyLog.info("===> onActivityResult requestCode : " + responseCode);
			}
		}
	}

	// /////////////////////////////
	// /////////////Event///////////
	// /////////////////////////////
	public void onEventMainThread(GameEndBus gameEndBus) {
		// Greenrobot EventBus runs onEventMainThread handlers on the main thread, so the dialog
		// transaction happens on the UI thread even when the game posts GameEndBus from another
		// thread.
		MyLog.info("===> FIN DU JEU");
		showWinOrLoseDialog();
	}

	// ///////////////////////////////////////
	// //////////// Dialog Show //////////////
	// ///////////////////////////////////////
	public void showInterstitial()
	{
		// An ad shows only if the user has not removed ads and AdsTools allows one at the
		// configured frequency; Ogury is used when it has a loaded ad, otherwise AdMob is asked,
		// and AdMob's own readiness is left to its showInterstitial.
		if(!App.getCurrentUser(this).isAdsRemoved())
		{
			if (AdsTools.canDisplayInterstitial(this,AdsToolsValues.getInstance(this).getInterstitialFrequence())) {

					if(mInterstitialOgury != null && mInterstitialOgury.isLoaded())
					{
						mInterstitialOgury.show();
					}
					else if(mInterstitialAdmob != null)
					{
						mInterstitialAdmob.showInterstitial();
					}
					
			}
		}
		
		
	}
	public void showWinOrLoseDialog() {
		String tag = WinDialogFragment.class.getSimpleName();
		WinDialogFragment winOrLoseDialogFragment = WinDialogFragment
				.newInstance();
		// Winner and local player are compared by reference, so this is true only when
		// GameDominoHelper returns the very same player object for both.
		boolean isWinner = (GameDominoHelper.getInstance().getPlayerWinner() == GameDominoHelper
				.getInstance().getMySelfPlayer());
		// Each mode always submits its score; for example, a lost Bluetooth game runs
		// incrementAndSubmitScoreBluetooth and playOnBlth but skips winAgainstFriendBlth, and an
		// online win counts as a friend win only when the inherited isGameWithFriend is set.
		switch (mGameMode.mMode) {
		case OFFLINE:
			mAchievementsLeaderboards.incrementAndSubmitScoreOffline();
			if (isWinner) {
				mAchievementsLeaderboards.winAgainstAI();
			}
			break;
		case BLUETOOTH:
			mAchievementsLeaderboards.incrementAndSubmitScoreBluetooth();
			mAchievementsLeaderboards.playOnBlth();
			if (isWinner) {
				mAchievementsLeaderboards.winAgainstFriendBlth();
			}
			break;
		case ONLINE:
			mAchievementsLeaderboards.incrementAndSubmitScoreOnline();
			mAchievementsLeaderboards.playOnline();
			if (isWinner && isGameWithFriend) {
				mAchievementsLeaderboards.winAgainstFriendOnline();
			}
			break;
		}

		// The activity is the WinListener, so the dialog's choices come back to this class.
		winOrLoseDialogFragment.setListener(this);
		showDialogFragment(winOrLoseDialogFragment, tag);
	}

	public void showPauseDialog() {
		String tag = PauseDialogFragment.class.getSimpleName();
		PauseDialogFragment pauseDialogFragment = PauseDialogFragment
				.newInstance();
		pauseDialogFragment.setListener(this);
		showDialogFragment(pauseDialogFragment, tag);

	}

	/**
	 * Each call adds a new fragment, and the tag does not stop duplicates because nothing looks it
	 * up first. commitAllowingStateLoss lets a dialog open after onSaveInstanceState without an
	 * IllegalStateException, at the cost that the transaction may be lost if the state is
	 * restored.
	 */
	public void showDialogFragment(DialogFragment dialogFragment, String tag) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.add(dialogFragment, tag);
		fragmentTransaction.commitAllowingStateLoss();
	}

	private void showSettingsDialog() {
		// Both strings stay empty when the player is not signed in, and uri also stays empty when
		// the signed-in player has no icon.
		String displayName = "";
		String uri = "";
		String tag = SettingsDialogFragment.class.getSimpleName();
		// The settings dialog shows this sign-in state, and the same state is read again when the
		// fragment is created below.
		if (mOnLineHelper.isSignedIn()) {
			displayName = Games.Players.getCurrentPlayer(
					mOnLineHelper.getApiClient()).getDisplayName();
			if (Games.Players.getCurrentPlayer(mOnLineHelper.getApiClient())
					.getIconImageUri() != null) {
				uri = Games.Players
						.getCurrentPlayer(mOnLineHelper.getApiClient())
						.getIconImageUri().toString();
			}
		}
		SettingsDialogFragment settingsDialogFragment = SettingsDialogFragment
				.newInstance(mOnLineHelper.isSignedIn(), displayName, uri);
		settingsDialogFragment.setListener(this);
		showDialogFragment(settingsDialogFragment, tag);
	}

	public void showConnexionLostDialog(
			ConnexionLostDialogFragment.ConnexionLostListener connexionLostListener, boolean isServer,
			String playerAdressMac) {
		String tag = ConnexionLostDialogFragment.class.getSimpleName();
		Log.i("", "===++--> isServer : " + isServer);
		Log.i("", "===++--> playerAdressMac : " + playerAdressMac);
		Log.i("", "-------------------------------------");
		ConnexionLostDialogFragment connexionLostDialogFragment = ConnexionLostDialogFragment
				.newInstance(isServer, playerAdressMac);
		connexionLostDialogFragment.setListener(connexionLostListener);
		showDialogFragment(connexionLostDialogFragment, tag);
	}

	public void showBlthClientWaitingDialog(
			BlthClientWaitingDialogFragment.DialogWaitingListener dialogWaitingListener) {
		// Any earlier waiting dialog is dismissed before the field is replaced, so no old instance
		// stays on screen without a reference.
		if (mBlthClientWaitingDialogFragment != null)
			mBlthClientWaitingDialogFragment.dismiss();

		String tag = BlthClientWaitingDialogFragment.class.getSimpleName();
		mBlthClientWaitingDialogFragment = BlthClientWaitingDialogFragment
				.newInstance();
		mBlthClientWaitingDialogFragment.setListener(dialogWaitingListener);
		showDialogFragment(mBlthClientWaitingDialogFragment, tag);
	}

	public void showMultiplayerServerWaitingDialog(
			MultiplayerServerWaitingDialogFragment.ServerWaitingListener serverWaitingListener,
			BlthClientWaitingDialogFragment.DialogWaitingListener dialogWaitingListener) {
		String tag = MultiplayerServerWaitingDialogFragment.class
				.getSimpleName();
		// The fragment receives both a server listener and a client waiting listener through two
		// setListener calls that take different listener types.
		mMultiplayerServerWaitingDialogFragment = MultiplayerServerWaitingDialogFragment
				.newInstance(mGameMode);
		mMultiplayerServerWaitingDialogFragment
				.setListener(serverWaitingListener);
		mMultiplayerServerWaitingDialogFragment
				.setListener(dialogWaitingListener);
		showDialogFragment(mMultiplayerServerWaitingDialogFragment, tag);
	}

	public void showBlthNbrPlayerModeDialog(
			BlthNbrPlayerModeDialogFragment.BlthNbrPlayerModeListener blthNbrPlayerModeListener) {
		String tag = BlthNbrPlayerModeDialogFragment.class.getSimpleName();
		BlthNbrPlayerModeDialogFragment blthNbrPlayerModeDialogFragment = BlthNbrPlayerModeDialogFragment
				.newInstance(mGameMode);
		blthNbrPlayerModeDialogFragment.setListener(blthNbrPlayerModeListener);
		showDialogFragment(blthNbrPlayerModeDialogFragment, tag);
	}

	public void showBlthDiscoveryDevicesDialog(
			BlthDiscoveryDevicesDialogFragment.BlthDiscoveredDialogListener listener) {
		String tag = PauseDialogFragment.class.getSimpleName();
		BlthDiscoveryDevicesDialogFragment blthDiscoveryDevicesDialogFragment = BlthDiscoveryDevicesDialogFragment
				.newInstance();
		blthDiscoveryDevicesDialogFragment.setListener(listener);
		showDialogFragment(blthDiscoveryDevicesDialogFragment, tag);
	}

	/**
	 * Kept so dismissAllDialogForBlthPlay can close the room dialog once the Bluetooth game
	 * starts.
	 */
	public BlthRoomDialogFragment mBlthRoomDialogFragment;

	public void showBluetoothRoomDialog(BlthRoomDialogFragment.BlthRoomListener blthRoomListener) {
		String tag = BlthRoomDialogFragment.class.getSimpleName();
		mBlthRoomDialogFragment = BlthRoomDialogFragment.newInstance(mGameMode);
		mBlthRoomDialogFragment.setListener(blthRoomListener);
		showDialogFragment(mBlthRoomDialogFragment, tag);
	}

	public void showOnlineRoomDialog(OnlineRoomDialogFragment.OnlineRoomListener onlineRoomListener) {
		String tag = OnlineRoomDialogFragment.class.getSimpleName();
		mOnlineRoomDialogFragment = OnlineRoomDialogFragment
				.newInstance(mGameMode);
		mOnlineRoomDialogFragment.setListener(onlineRoomListener);
		showDialogFragment(mOnlineRoomDialogFragment, tag);
	}

	public void showOnlineNbrPlayerDialog(OnlineNbrPlayerModeDialogFragment.OnlineLauncherListener launcherListener) {
		String tag = OnlineNbrPlayerModeDialogFragment.class.getSimpleName();
		mOnlineNbrPlayerModeDialogFragment = OnlineNbrPlayerModeDialogFragment
				.newInstance(mGameMode);
		mOnlineNbrPlayerModeDialogFragment.setListener(launcherListener);
		showDialogFragment(mOnlineNbrPlayerModeDialogFragment, tag);
	}

	public void showOnlineModeDialog(boolean playerIsLeft,
			OnLineModeDialogFragment.OnlineModeListener onlineModeListener) {
		String tag = OnLineModeDialogFragment.class.getSimpleName();
		mOnLineModeDialogFragment = OnLineModeDialogFragment
				.newInstance(playerIsLeft);
		mOnLineModeDialogFragment.setOnlineModeListener(onlineModeListener);
		showDialogFragment(mOnLineModeDialogFragment, tag);
	}

	public void showLoaderDialog(BlthClientWaitingDialogFragment.DialogWaitingListener dialogWaitingListener)
	{
		String tag = LoadingDialogFragment.class.getSimpleName();
		mLoadingDialogFragment = LoadingDialogFragment.newInstance();
		mLoadingDialogFragment.setListener(dialogWaitingListener);
		showDialogFragment(mLoadingDialogFragment, tag);
	}

	public void dismissAllDialogForBlthPlay() {
		// Only dialogs that are still visible get dismissed; the fields keep their references
		// afterwards, so a later call checks isVisible again.
		if (mBlthClientWaitingDialogFragment != null
				&& mBlthClientWaitingDialogFragment.isVisible()) {
			mBlthClientWaitingDialogFragment.dismiss();
		}
		if (mBlthRoomDialogFragment != null
				&& mBlthRoomDialogFragment.isVisible()) {
			mBlthRoomDialogFragment.dismiss();
		}
		if (mMultiplayerServerWaitingDialogFragment != null
				&& mMultiplayerServerWaitingDialogFragment.isVisible()) {
			mMultiplayerServerWaitingDialogFragment.dismiss();
		}

	}

	public void dismissAllDialogForOnlinePlay() {
		// Covers the online chain of mode, room, player count, loading and server waiting dialogs;
		// the server waiting dialog is closed by the Bluetooth variant too.
		if (mOnLineModeDialogFragment != null
				&& mOnLineModeDialogFragment.isVisible()) {
			mOnLineModeDialogFragment.dismiss();
		}
		if (mOnlineRoomDialogFragment != null
				&& mOnlineRoomDialogFragment.isVisible()) {
			mOnlineRoomDialogFragment.dismiss();
		}
		if (mOnlineNbrPlayerModeDialogFragment != null
				&& mOnlineNbrPlayerModeDialogFragment.isVisible()) {
			mOnlineNbrPlayerModeDialogFragment.dismiss();
		}
		if (mOnlineRoomDialogFragment != null
				&& mOnlineRoomDialogFragment.isVisible()) {
			mOnlineRoomDialogFragment.dismiss();
		}
		if (mLoadingDialogFragment != null
				&& mLoadingDialogFragment.isVisible()) {
			mLoadingDialogFragment.dismiss();
		}
		if (mMultiplayerServerWaitingDialogFragment != null
				&& mMultiplayerServerWaitingDialogFragment.isVisible()) {
			mMultiplayerServerWaitingDialogFragment.dismiss();
		}
	}

	// ///////////////////////////////////////
	// ////////// Listener Callback ////////
	// ///////////////////////////////////////
	@Override
	public void onDismissSetting() {
		// Don't need here
	}

	@Override
	public void onSignInFailed() {
		Log.i("", "===> onSignInFailed");
	}

	@Override
	public void onSignInSucceeded() {
		Log.i("", "===> onSignInSucceeded");
	}

	@Override
	public void onSignOut() {
		Log.i("", "===> onSignOut");
		// Sign-out is saved to preferences as not connected; the sign-in callbacks around it only
		// log.
		mAppPreferences.setConnected(false);
	}

	@Override
	public void onInvitationCanceled() {
		Log.i("", "===> onInvitationCanceled");
		// Closes the loader opened by onInvitationSent, if it is still showing.
		if (mLoadingDialogFragment != null && mLoadingDialogFragment.isVisible()) {
			mLoadingDialogFragment.dismiss();
		}
	}

	@Override
	public void onInvitationSent() {
		Log.i("", "===> onInvitationSent");
		// Cancelling the loader only dismisses it; the Bluetooth type passed to onCancelWaiting is
		// not used for an online invitation.
		showLoaderDialog(new BlthClientWaitingDialogFragment.DialogWaitingListener() {
			
			@Override
			public void onCancelWaiting(BluetoothManager.TypeBluetooth typeBluetooth) {
				if (mLoadingDialogFragment != null && mLoadingDialogFragment.isVisible()) {
					mLoadingDialogFragment.dismiss();
				}
			}
		});
	}

	@Override
	public void onRoomCreated(int statusCode, Room room) {
		Log.i("", "===> onRoomCreated");
		super.onRoomCreated(statusCode, room);
	}

	@Override
	public void onRoomConnecting(Room room) {
		Log.i("", "===> onRoomConnecting");
	}

	@Override
	public void onRoomAutoMatching(Room room) {
		Log.i("", "===> onRoomAutoMatching");
	}

	@Override
	public void onDisconnectedFromRoom(Room room) {
		super.onDisconnectedFromRoom(room);
		// After the parent has handled the disconnect, the inherited leaveTheRoom is called to
		// leave the room.
		leaveTheRoom();
	}

	@Override
	public void onP2PConnected(String participantId) {
		Log.i("", "===> onP2PConnected");
	}

	@Override
	public void onPeerLeft(Room room, List<String> peers) {
		Log.i("", "===> onPeerLeft");
		super.onPeerLeft(room, peers);
	}

	@Override
	public void onPeersDisconnected(Room room, List<String> peers) {
		Log.i("", "===> onPeersDisconnected");
		super.onPeersDisconnected(room, peers);
		// Subscribers on the default bus receive OnlineResetGame after peers drop, and the
		// parent's own handling runs first.
		EventBus.getDefault().post(new OnlineResetGame());
	}

	@Override
	public void onP2PDisconnected(String participantId) {
		Log.i("", "===> onP2PDisconnected");
	}

	@Override
	public void onLeftRoom(int statusCode, String roomId) {
		super.onLeftRoom(statusCode, roomId);
	}

	@Override
	public void onSettingsDisconnect() {
		// Offline and Bluetooth games keep running after sign-out; only an online game closes the
		// activity.
		mOnLineHelper.signOut();
		if (mGameMode.mMode == GameMode.Mode.ONLINE) {
			finish();
		}
		
	}

	@Override
	public void onBoardColorChange(BoardManager.BoardColor boardColor) {
		// Each board colour sets a Background of the Color constant with the same name on the
		// current scene; a value not listed leaves the background as it was.
		switch (boardColor) {
		case SEA:
			SceneManager.getInstance().getCurrentScene().setBackground(new Background(Color.SEA));
			break;
		case RED:
			SceneManager.getInstance().getCurrentScene().setBackground(new Background(Color.RED));
			break;
		case GREEN:
			SceneManager.getInstance().getCurrentScene().setBackground(new Background(Color.GREEN));
			break;
		case ORANGE:
			SceneManager.getInstance().getCurrentScene().setBackground(new Background(Color.ORANGE));
			break;
		}
	}

	@Override
	public void onDominoesColorChange(boolean isWhite) {
		// The domino texture is rebuilt only when the white setting really changes, so choosing
		// the current option again costs nothing.
		if(ResourceManager.getInstance().isWhite != isWhite)
		{
			ResourceManager.getInstance().isWhite = isWhite;
			ResourceManager.getInstance().clearAndUpdateDominoTexture();
		}
	}

	@Override
	public void onSettings() {
		// The settings dialog is opened with this activity as its listener, so the colour and
		// disconnect callbacks above run here.
		showSettingsDialog();
		
	}
}
