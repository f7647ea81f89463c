/*
 * Drives an online quick game as the host through its dialogs until it waits for an opponent, then
 * plays the peer that joins. After the peer is connected to the room, each message from it must be
 * answered in turn: IAM_NOT_SERVER by GIVE_ME_YOUR_NAME, HERE_IS_MY_NAME by HERE_IS_ALL_PLAYERS,
 * and READY_AND_WAITING_FOR_FIRST_PLAY by PLAY_FIRST_DOMINO, each read back through lastSentTo.
 * Disconnecting the peer must then bring up the connection-lost dialog.
 */
package com.taltafen.domino.andengine.scene;

import static com.taltafen.domino.andengine.scene.OnlineGame.lastSentTo;
import static com.taltafen.domino.andengine.scene.OnlineGame.receive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.taltafen.domino.R;
import com.taltafen.domino.TestApp;
import com.taltafen.domino.data.comm.BlthPlayer;
import com.taltafen.domino.helper.ProtocolHelper.Command;
import com.taltafen.domino.ui.activity.GameActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Online quick game, create a room, up to the wait for an opponent; then, with a peer reported as the service
 * would, the host's message exchange up to the first domino and the peer dropping out. */
@RunWith(RobolectricTestRunner.class)
public class OnlineHostTest {

    /**
     * Participant id of the peer: it is the sender of the peer's messages and the key for the
     * messages sent to it.
     */
    private static final String PEER = "peer";

    @Test
    public void createRoomWaitsForAnOpponentThenRunsTheHandshake() {
        GameActivity game = TestApp.startOnlineGame(TestApp.startHome());
        TestApp.clickInDialog(game, "OnLineModeDialogFragment", R.id.quick_game);
        TestApp.clickInDialog(game, "OnlineRoomDialogFragment", R.id.create);
        TestApp.clickInDialog(game, "OnlineNbrPlayerModeDialogFragment", R.id.go);
        assertTrue(game.mMultiplayerServerWaitingDialogFragment.isVisible());
        Room room = Games.RealTimeMultiplayer.getRooms().iterator().next();
        // Only one participant before anyone joins: the host alone.
        assertEquals(1, room.getParticipants().size());

        // The stand-in stops here; a peer now joins as the service would report it.
        Games.RealTimeMultiplayer.connectPeer(room, PEER);
        TestApp.idle(100);
        receive(game, PEER, Command.IAM_NOT_SERVER, null);
        assertEquals(Command.GIVE_ME_YOUR_NAME.getValue(), lastSentTo(PEER).command);
        // The host's messages carry the game's own id as their sender.
        assertEquals(game.getMyId(), lastSentTo(PEER).adressMacSender);
        receive(game, PEER, Command.HERE_IS_MY_NAME, "Bob");
        assertEquals(Command.HERE_IS_ALL_PLAYERS.getValue(), lastSentTo(PEER).command);
        // The player list holds two entries: the host and the peer that has just given its name.
        assertEquals(2, ((List<BlthPlayer>) lastSentTo(PEER).data).size());
        receive(game, PEER, Command.READY_AND_WAITING_FOR_FIRST_PLAY, null);
        assertEquals(Command.PLAY_FIRST_DOMINO.getValue(), lastSentTo(PEER).command);
        // Once the first domino is asked for, the dialog for waiting on an opponent is gone.
        assertFalse(game.mMultiplayerServerWaitingDialogFragment.isVisible());

        Games.RealTimeMultiplayer.disconnectPeer(room, PEER);
        // Idles so the disconnect reaches the activity before the dialog is looked up.
        TestApp.idle(100);
        assertNotNull(game.getSupportFragmentManager().findFragmentByTag("ConnexionLostDialogFragment"));
    }
}
