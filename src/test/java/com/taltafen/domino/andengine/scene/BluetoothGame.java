/*
 * Test helpers that start a Bluetooth game from the home screen and then act for every side: this
 * device through touches and dialog clicks, and the other devices through RemoteDevice messages.
 * start returns the GameActivity once the room dialog shows. link and field read the current
 * scene's Bluetooth manager by reflection, so guestConnects can make a listener accept a device.
 * waitFor is the one way to let background link threads and the main looper progress together, and
 * it fails after a bound. playUntil repeats turns, using playATile or drawATile for this device
 * and guestTurn for each guest, until the caller's condition holds.
 */
package com.taltafen.domino.andengine.scene;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.taltafen.domino.R;
import com.taltafen.domino.TestApp;
import com.taltafen.domino.andengine.custom.entity.DominoSprite;
import com.taltafen.domino.andengine.manager.BoardManager;
import com.taltafen.domino.andengine.manager.SceneManager;
import com.taltafen.domino.data.Domino;
import com.taltafen.domino.data.Player;
import com.taltafen.domino.data.comm.BlthDominoPioched;
import com.taltafen.domino.data.comm.BlthDominoPlayed;
import com.taltafen.domino.data.comm.BlthDominoPlayed.LeftOrRight;
import com.taltafen.domino.helper.GameDominoHelper;
import com.taltafen.domino.helper.IaHelper;
import com.taltafen.domino.helper.IaHelper.DominoToPlay;
import com.taltafen.domino.helper.ProtocolHelper.Command;
import com.taltafen.domino.ui.activity.GameActivity;
import com.taltafen.domino.ui.activity.HomeActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.andengine.entity.shape.RectangularShape;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Drives a Bluetooth game as its users would: this device by its screens, the others by RemoteDevice. */
final class BluetoothGame {

    private BluetoothGame() {
    }

    /** Home, play, the name the first time, Bluetooth; the location permission was granted, or is asked: refused,
     * no game starts; asked again and given once the home screen was recreated (turned), the game starts. */
    static GameActivity start(String myAddress, boolean askPermission) {
        // Both location permissions are granted up front only when askPermission is false, so
        // otherwise the app itself has to request them.
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (!askPermission) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        }
        // The address is set before the app starts, so this device's own identity in the game is
        // this address, as the guest test checks.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress(myAddress);
        TestApp.setUp();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        TestApp.idle(100);
        TestApp.chooseMode(home, R.id.btn_blth);
        if (askPermission) {
            PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
            // Consuming the started activity here means the next getNextStartedActivity call sees
            // only what the permission result itself starts.
            shadowOf(home).getNextStartedActivity(); // the system's permission screen
            // -1 is PackageManager.PERMISSION_DENIED for both permissions; after a refusal no
            // activity may start, which the next line checks.
            home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1, -1});
            assertNull(shadowOf(home).getNextStartedActivity());
            // The second tap asks again, and its request is the one answered below.
            TestApp.chooseMode(home, R.id.btn_blth);
            request = shadowOf(home).getLastRequestedPermission();
            shadowOf(home).getNextStartedActivity();
            Bundle state = new Bundle();
            // The request is answered on a home screen rebuilt from the first one's saved state,
            // so starting the game must survive that recreation.
            controller.saveInstanceState(state).pause().stop().destroy();
            home = Robolectric.buildActivity(HomeActivity.class).setup(state).get();
            TestApp.idle(100);
            // 0 is PERMISSION_GRANTED for both permissions.
            home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, 0});
        }
        // On both paths the activity that the home screen started is the game, and its intent is
        // reused to build it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        waitFor("the room dialog", () -> TestApp.dialog(game, "BlthRoomDialogFragment") != null);
        return game;
    }

    static GameDominoHelper helper() {
        return GameDominoHelper.getInstance();
    }

    static BoardManager board() {
        return ((GameScene) SceneManager.getInstance().getCurrentScene()).getBoardManager();
    }

    /** The replacement's link to that address (a Thread; fields server, socket, out), as its top comment tells. */
    static Object link(String address) {
        Object manager = field(SceneManager.getInstance().getCurrentScene(), "mBluetoothManager");
        // The scene's private mBluetoothManager holds the links in mLinks, keyed by address; the
        // result is null when that address has no link, which the host test uses to see a failed
        // listener removed.
        return ((Map<?, ?>) field(manager, "mLinks")).get(address);
    }

    static Object field(Object object, String name) {
        try {
            // getDeclaredField looks only at the object's own class, so a field declared in a
            // superclass fails, and the reflective exception is rethrown unchecked.
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** A device nearby shows up in the scan. */
    static BluetoothDevice found(String address) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        // The ACTION_FOUND broadcast carries the device as a scan would, and the short idle lets
        // the app's receiver run.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        TestApp.idle(100);
        return device;
    }

    /** Host: a guest shows up in the scan and connects to the listener the host opened for it, taking a seat. */
    static RemoteDevice guestConnects(GameActivity game, String address) {
        BluetoothDevice device = found(address);
        BluetoothServerSocket server = (BluetoothServerSocket) field(link(address), "server");
        // The listener the host opened for this address gets a connection from the device, as if
        // the device had connected.
        shadowOf(server).deviceConnected(device);
        // A guest counts as seated once the game mode finds a human player with its address.
        waitFor(address + " seated", () -> game.mGameMode.getHumainPlayerFromAdressMac(address) != null);
        return new RemoteDevice(address);
    }

    /** Lets the app and its link threads run (idle the main looper, sleep) until done holds, a bounded time. */
    static void waitFor(String what, BooleanSupplier done) {
        // At most 400 rounds, each a real 5 ms pause (5_000_000 ns) followed by an idle of 20,
        // with the condition tested before each round.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(5_000_000); // real time, for the link threads
            TestApp.idle(20);
        }
        // The condition is tested once more after the loop, so one that became true in the last
        // round still passes.
        assertTrue("waited in vain for " + what, done.getAsBoolean());
    }

    /** Clicks in a dialog that the app shows on news from a link thread. */
    static void clickWhenShown(GameActivity game, String tag, int viewId) {
        // The dialog appears only after a link thread's news reaches the main thread, so it is
        // waited for before the click.
        waitFor(tag, () -> TestApp.dialog(game, tag) != null);
        TestApp.clickInDialog(game, tag, viewId);
    }

    /** The click sounds played while the action runs. */
    static long clickSounds(Runnable action) {
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // Every media player created during the action is recorded; the listener is removed
        // afterwards so that later sounds are not counted.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        action.run();
        ShadowMediaPlayer.setCreateListener(null);
        // Only players whose source is button_press count; for example, one cancel click should
        // give 1.
        return sounds.stream().filter(sound -> sound.getSourceResId() == R.raw.button_press).count();
    }

    /** No event handler of the app threw (EventBus logs what they throw, and goes on). */
    static void assertNoHandlerError() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Event")) {
            // Any item logged under the "Event" tag at ERROR level or above fails the test with
            // its message and stack trace.
            assertTrue(item.msg + ": " + Log.getStackTraceString(item.throwable), item.type < Log.ERROR);
        }
    }

    /** Host: turns are played until stop holds, this device's by touch, each guest's by its message. */
    static void playUntil(GameActivity game, BooleanSupplier stop, RemoteDevice... guests) {
        // At most 300 rounds; stop is tested after each idle, so a finished game returns before
        // anything is touched.
        for (int i = 0; i < 300; i++) {
            TestApp.idle(1000);
            if (stop.getAsBoolean()) {
                return;
            }
            Player current = helper().getCurrentPlayerToPlay();
            // On this device's turn a fitting tile is played by touch; only when none fits does it
            // draw.
            if (current == helper().getMySelfPlayer() && !playATile(game, current)) {
                drawATile(game, current);
            }
            for (RemoteDevice guest : guests) {
                // A guest is matched to the current player by its address, which serves as that
                // player's unique id.
                if (guest.address.equals(current.getUniqueId())) {
                    TestApp.idle(1100); // a guest acts once its screen has shown its turn (two 0.49 s slides)
                    // The turn is checked again after the wait, so a turn that has already moved
                    // on is not played for the guest.
                    if (helper().getCurrentPlayerToPlay() == current) {
                        guestTurn(guest, current, stop);
                    }
                }
            }
        }
        fail("the game stalled");
    }

    /** A guest plays what the game's computer player would, else draws while the pile lasts; the host takes it. */
    private static void guestTurn(RemoteDevice guest, Player player, BooleanSupplier stop) {
        DominoSprite left = board().getLastDominoSpriteLeft();
        DominoSprite right = board().getLastDominoSpriteRight();
        // The hand size is taken before the draw so the wait below can see it grow.
        int held = player.getListDominoes().size();
        if (helper().checkIfPlayerCanPlay(player, left, right)) {
            DominoToPlay move = new IaHelper(player).findDominoToPlay(left, right);
            guest.send(Command.PLAY_DOMINO, new BlthDominoPlayed(guest.address, move.dominoToPlay.getId(),
                    move == DominoToPlay.LEFT ? LeftOrRight.LEFT : LeftOrRight.RIGHT));
            // Either the turn moves on or stop holds, since the last move can end the round with
            // no next player.
            waitFor("the guest's move", () -> helper().getCurrentPlayerToPlay() != player || stop.getAsBoolean());
        } else if (!helper().getBoardHelper().getDominoesLeft().isEmpty()) {
            // The guest asks for the first tile of the pile by its id; with an empty pile and no
            // fitting tile it sends nothing.
            guest.send(Command.PIOCHE_DOMINO, new BlthDominoPioched(guest.address,
                    helper().getBoardHelper().getDominoesLeft().get(0).getId()));
            waitFor("the guest's draw", () -> player.getListDominoes().size() > held);
        }
    }

    /** Drags a tile of the hand to the marker that shows for it; false when none shows. */
    static boolean playATile(GameActivity game, Player me) {
        // The loop runs over a copy because a successful drop can take the tile out of the hand
        // while looping.
        for (Domino domino : new ArrayList<>(me.getListDominoes())) {
            DominoSprite tile = board().getListDominoesSprite().get(domino.getId());
            float[] at = {tile.getX(), tile.getY() + tile.getWidth() / 2}; // a drag holds the tile by its corner
            TestApp.touch(game, MotionEvent.ACTION_DOWN, TestApp.centre(tile));
            TestApp.touch(game, MotionEvent.ACTION_MOVE, at);
            // The left marker is preferred when both show; null means this tile fits neither end.
            RectangularShape marker = board().getDominoLeftPosibility().isVisible() ? board().getDominoLeftPosibility()
                    : board().getDominoRightPosibility().isVisible() ? board().getDominoRightPosibility() : null;
            // With no marker, the tile is released where it is held, so it lands nowhere.
            float[] to = marker == null ? at : TestApp.centre(marker);
            TestApp.touch(game, MotionEvent.ACTION_MOVE, to);
            TestApp.touch(game, MotionEvent.ACTION_UP, to);
            if (marker != null) {
                return true;
            }
            TestApp.idle(200); // the tile glides back, touch off meanwhile
        }
        return false;
    }

    /** Drags a tile of the shown pile onto the hand. */
    static void drawATile(GameActivity game, Player me) {
        // Only a visible pile tile can be dragged; if none shows, nothing is done.
        for (DominoSprite pile : board().getListPiocheDominosSprite().values()) {
            if (pile.isVisible()) {
                // The drop target is the centre of the first tile in the hand, so the hand must
                // hold at least one tile.
                float[] to = TestApp.centre(board().getListDominoesSprite().get(me.getListDominoes().get(0).getId()));
                TestApp.touch(game, MotionEvent.ACTION_DOWN, TestApp.centre(pile));
                TestApp.touch(game, MotionEvent.ACTION_MOVE, to);
                TestApp.touch(game, MotionEvent.ACTION_UP, to);
                return;
            }
        }
    }
}
