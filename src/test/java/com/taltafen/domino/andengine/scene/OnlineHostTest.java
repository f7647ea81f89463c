package com.taltafen.domino.andengine.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.taltafen.domino.R;
import com.taltafen.domino.TestApp;
import com.taltafen.domino.data.comm.BlthMsgObj;
import com.taltafen.domino.data.comm.BlthPlayer;
import com.taltafen.domino.helper.ProtocolHelper.Command;
import com.taltafen.domino.ui.activity.GameActivity;
import com.taltafen.domino.utils.SerializedBytesConverter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J7 (online quick game, create a room) up to the wait for an opponent; then, with a peer reported as the service
 * would, the host's message exchange up to the first domino (J7 step 5) and the peer dropping out (J11). */
@RunWith(RobolectricTestRunner.class)
public class OnlineHostTest {

    private static final String PEER = "peer";

    @Test
    public void createRoomWaitsForAnOpponentThenRunsTheHandshake() {
        GameActivity game = TestApp.startOnlineGame(TestApp.startHome());
        TestApp.clickInDialog(game, "OnLineModeDialogFragment", R.id.quick_game);
        TestApp.clickInDialog(game, "OnlineRoomDialogFragment", R.id.create);
        TestApp.clickInDialog(game, "OnlineNbrPlayerModeDialogFragment", R.id.go);
        assertTrue(game.mMultiplayerServerWaitingDialogFragment.isVisible());
        Room room = Games.RealTimeMultiplayer.getRooms().iterator().next();
        assertEquals(1, room.getParticipants().size());

        // The stand-in stops here; a peer now joins as the service would report it.
        Games.RealTimeMultiplayer.connectPeer(room, PEER);
        TestApp.idle(100);
        receive(game, Command.IAM_NOT_SERVER, null);
        assertEquals(Command.GIVE_ME_YOUR_NAME.getValue(), lastSentToPeer().command);
        assertEquals(game.getMyId(), lastSentToPeer().adressMacSender);
        receive(game, Command.HERE_IS_MY_NAME, "Bob");
        assertEquals(Command.HERE_IS_ALL_PLAYERS.getValue(), lastSentToPeer().command);
        assertEquals(2, ((List<BlthPlayer>) lastSentToPeer().data).size());
        receive(game, Command.READY_AND_WAITING_FOR_FIRST_PLAY, null);
        assertEquals(Command.PLAY_FIRST_DOMINO.getValue(), lastSentToPeer().command);
        assertFalse(game.mMultiplayerServerWaitingDialogFragment.isVisible());

        Games.RealTimeMultiplayer.disconnectPeer(room, PEER);
        TestApp.idle(100);
        assertNotNull(game.getSupportFragmentManager().findFragmentByTag("ConnexionLostDialogFragment"));
    }

    /** Hands the activity a message from the peer, as the service does. */
    private static void receive(GameActivity game, Command command, Object data) {
        byte[] bytes = new SerializedBytesConverter().convertObjectToBytes(new BlthMsgObj(PEER, command.getValue(), data));
        game.onRealTimeMessageReceived(new RealTimeMessage(bytes));
        TestApp.idle(100);
    }

    private static BlthMsgObj lastSentToPeer() {
        List<byte[]> sent = Games.RealTimeMultiplayer.getMessagesSentTo(PEER);
        return (BlthMsgObj) new SerializedBytesConverter().convertBytesToObject(sent.get(sent.size() - 1));
    }
}
