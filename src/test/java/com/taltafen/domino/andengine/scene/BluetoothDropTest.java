/*
 * Hosts a game with two guests: the host creates the room, turns seat 2 from empty to human, and
 * the guests connect through BluetoothGame, answer the name request with Ann and Bob and report
 * ready. Play goes on until Ann's seat is to play, then Ann drops; choosing replace must tell Bob
 * her address and position 2 and hand the seat to an AI named AI 2. After a won round and a replay
 * with Bob alone, Bob drops too, and choosing leave must finish the game activity.
 */
package com.taltafen.domino.andengine.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltafen.domino.R;
import com.taltafen.domino.TestApp;
import com.taltafen.domino.data.Player;
import com.taltafen.domino.data.PlayerType;
import com.taltafen.domino.data.comm.BlthPlayer;
import com.taltafen.domino.helper.ProtocolHelper.Command;
import com.taltafen.domino.ui.activity.GameActivity;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A guest drops during the game: the host has the computer take the seat, and the next round starts with the
 * guest left; when that one drops too, the host leaves. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothDropTest {

    @Test
    public void theComputerTakesTheSeatOfADroppedGuestOrTheHostLeaves() throws IOException {
        GameActivity game = BluetoothGame.start("00:11:22:33:44:01", false);
        TestApp.clickInDialog(game, "BlthRoomDialogFragment", R.id.create);
        TestApp.clickInDialog(game, "BlthNbrPlayerModeDialogFragment", R.id.btn_player_2); // empty -> human
        TestApp.clickInDialog(game, "BlthNbrPlayerModeDialogFragment", R.id.go);
        RemoteDevice ann = BluetoothGame.guestConnects(game, "00:11:22:33:44:02");
        RemoteDevice bob = BluetoothGame.guestConnects(game, "00:11:22:33:44:03");
        ann.receive(Command.GIVE_ME_YOUR_NAME);
        ann.send(Command.HERE_IS_MY_NAME, "Ann");
        bob.receive(Command.GIVE_ME_YOUR_NAME);
        bob.send(Command.HERE_IS_MY_NAME, "Bob");
        // The data is untyped, so the cast to the player list is unchecked.
        @SuppressWarnings("unchecked")
        List<BlthPlayer> players = (List<BlthPlayer>) bob.receive(Command.HERE_IS_ALL_PLAYERS).data;
        ann.send(Command.READY_AND_WAITING_FOR_FIRST_PLAY, null);
        bob.send(Command.READY_AND_WAITING_FOR_FIRST_PLAY, null);
        // The opening is awaited until the player at index 1 of Bob's list is the one to play.
        BluetoothGame.waitFor("the opening", () -> players.get(1).adressMac.equals(
                BluetoothGame.helper().getCurrentPlayerToPlay().getUniqueId()));
        Player seat2 = BluetoothGame.helper().getPlayerFromUniqueId(ann.address);
        // Playing on until Ann's seat is up makes her drop fall on her own turn.
        BluetoothGame.playUntil(game, () -> BluetoothGame.helper().getCurrentPlayerToPlay() == seat2, bob);

        ann.drop();
        BluetoothGame.clickWhenShown(game, "ConnexionLostDialogFragment", R.id.btn_replace);
        BlthPlayer gone = (BlthPlayer) bob.receive(Command.PLAYER_DISCONNECT).data;
        assertEquals(ann.address, gone.adressMac);
        assertEquals(2, gone.position);
        // The same Player object keeps the seat, so seat2 shows the new type and id after the
        // replacement.
        assertEquals(PlayerType.AI, seat2.getPlayerEnum());
        assertEquals("AI 2", seat2.getUniqueId());
        // The turn leaving seat2 shows that the computer moved in her place.
        BluetoothGame.waitFor("the computer's move", () -> BluetoothGame.helper().getCurrentPlayerToPlay() != seat2);
        BluetoothGame.playUntil(game, () -> TestApp.dialog(game, "WinDialogFragment") != null, bob);
        TestApp.clickInDialog(game, "WinDialogFragment", R.id.btn_replay);
        // With Ann gone, Bob alone must get the new game, report ready and receive the first
        // domino before the board is checked.
        bob.receive(Command.NEW_GAME);
        bob.send(Command.READY_AND_WAITING_FOR_FIRST_PLAY, null);
        bob.receive(Command.PLAY_FIRST_DOMINO);
        // One domino on the board means the opening of the new round was played.
        BluetoothGame.waitFor("the opening", () -> BluetoothGame.board().getListDominosSpritePlayed().size() == 1);

        bob.drop();
        BluetoothGame.clickWhenShown(game, "ConnexionLostDialogFragment", R.id.btn_leave);
        // Leaving after the last guest drops closes the game activity.
        assertTrue(game.isFinishing());
        BluetoothGame.assertNoHandlerError();
    }
}
