/*
 * Drives the app through its real screens under Robolectric: setUp patches media and frame timing,
 * startHome builds the home activity, and the flow helpers click through dialogs found by fragment
 * tag. Each step advances the main looper's clock by a fixed time, so posted work, animations and
 * the engine's ticks run between clicks; a flow that needs longer would fail on a missing dialog
 * rather than wait. touch maps scene coordinates to view pixels through the engine's camera.
 */
package com.taltafen.domino;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.taltafen.domino.ui.activity.GameActivity;
import com.taltafen.domino.ui.activity.HomeActivity;

import java.time.Duration;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.shape.RectangularShape;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as a user would, and drives the main looper, under Robolectric.
 */
public final class TestApp {

    private TestApp() {
    }

    /**
     * MediaPlayer.create answers null under Robolectric until a media info provider is set. View animations (the
     * play button wobbles 999 times) advance only with the looper's clock, not within one idle(). The media last an
     * hour: at each loop of a looping player (the music) the shadow posts its next loop twice, so the looper's queue
     * would double every loop.
     */
    public static void setUp() {
        // Every data source reports one hour of duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        ShadowChoreographer.setPaused(true);
    }

    public static HomeActivity startHome() {
        setUp();
        // setup takes the activity through create, start, resume and becoming visible; the idle
        // then runs what was posted meanwhile.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(100);
        return home;
    }

    /** Clicks a view of the dialog fragment shown under the given tag, once its window has been laid out (a user
     * can't click before: ButterKnife's click debouncing would then stay shut). */
    public static void clickInDialog(FragmentActivity activity, String tag, int viewId) {
        // A fragment must be shown under the tag by then, or dialog returns null and the click
        // throws.
        idle(1000);
        dialog(activity, tag).getDialog().findViewById(viewId).performClick();
        idle(100);
    }

    /** The dialog fragment shown under the given tag, or null. */
    public static DialogFragment dialog(FragmentActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** From the home screen: play, the name the first time, solo, the seats as they are, Go; the game then starts. */
    public static GameActivity startOfflineGame(HomeActivity home) {
        chooseMode(home, R.id.btn_solo);
        clickInDialog(home, "NbrPlayerModeDialogFragment", R.id.go);
        return startGame(home, 100);
    }

    /** From the home screen: play, the name the first time, online (signing in when signed out); the game starts,
     * signs in too (the home screen stored the connection) and shows its online mode dialog. */
    public static GameActivity startOnlineGame(HomeActivity home) {
        chooseMode(home, R.id.btn_online);
        return startGame(home, 1000);
    }

    /** From the home screen: play, the name the first time, then the given mode's button. */
    public static void chooseMode(HomeActivity home, int modeButton) {
        home.findViewById(R.id.btn_play).performClick();
        idle(100);
        // Only clicked through when the name dialog is actually shown.
        if (dialog(home, "UserNameDialogFragment") != null) {
            clickInDialog(home, "UserNameDialogFragment", R.id.btn_valid);
        }
        clickInDialog(home, "GameModeDialogFragment", modeButton);
    }

    /** Starts the GameActivity the home screen asked for, then runs it for the given time. */
    private static GameActivity startGame(HomeActivity home, long millis) {
        // Takes the intent off the shadow's queue, so each later call returns the next started
        // activity.
        Intent intent = shadowOf(home).getNextStartedActivity();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        idle(millis);
        return game;
    }

    /** The centre of a shape, in scene coordinates. */
    public static float[] centre(RectangularShape shape) {
        return shape.convertLocalToSceneCoordinates(shape.getWidth() / 2, shape.getHeight() / 2);
    }

    /** Touches the game's render view where the camera shows the given scene point. */
    public static void touch(GameActivity game, int action, float[] scene) {
        View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        Camera camera = game.getEngine().getCamera();
        // A point at the camera centre lands mid-view; with a camera 800 wide centred on 400 and a
        // view 1600 px wide, scene x 600 gives (200 / 800 + 0.5) * 1600 = 1200 px.
        float x = ((scene[0] - camera.getCenterX()) / camera.getWidth() + 0.5f) * view.getWidth();
        float y = ((scene[1] - camera.getCenterY()) / camera.getHeight() + 0.5f) * view.getHeight();
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state; the event is recycled once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Advances the main looper's clock, running what was posted and the engine's ticks. */
    public static void idle(long millis) {
        // idleFor moves the clock forward and runs every task due by the new time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
