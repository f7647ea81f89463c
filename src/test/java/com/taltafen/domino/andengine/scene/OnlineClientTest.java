/*
 * Robolectric test of the client side of an online quick game. It joins a room and checks that a
 * failed join and room connection keep the loading dialog up. Then it connects a peer and a host
 * and feeds the host's messages through OnlineGame.receive, checking each reply with lastSentTo.
 * The client's draw must reach the host only, a WINNER_BY_STUCK unlocks the online achievement and
 * posts a score of 1, and after replay the wait lasts until NEW_GAME arrives with the host's score
 * raised to 1.
 */
package com.taltafen.domino.andengine.scene;

import static com.taltafen.domino.andengine.scene.OnlineGame.lastSentTo;
import static com.taltafen.domino.andengine.scene.OnlineGame.receive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.taltafen.domino.R;
import com.taltafen.domino.TestApp;
import com.taltafen.domino.data.PlayerType;
import com.taltafen.domino.data.comm.BlthDomino;
import com.taltafen.domino.data.comm.BlthPlayer;
import com.taltafen.domino.helper.AbsOrientaionHelper.Orientation;
import com.taltafen.domino.helper.ProtocolHelper.Command;
import com.taltafen.domino.ui.activity.GameActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Online quick game, join a room, up to the wait for a host (a failed join neither crashes nor starts the game);
 * then, with a host and a third player reported as the service would, the client's message exchange, its draw from
 * the pile (sent to the host alone, which relays it), a round lost (its online counter and achievement) and
 * the next round, whose wait the new-game message closes. */
@RunWith(RobolectricTestRunner.class)
public class OnlineClientTest {

    private static final String SERVER = "server";
    private static final String PEER = "peer";

    @Test
    public void joinRoomWaitsForAHostThenPlaysRoundsSentByIt() {
        GameActivity game = TestApp.startOnlineGame(TestApp.startHome());
        TestApp.clickInDialog(game, "OnLineModeDialogFragment", R.id.quick_game);
        TestApp.clickInDialog(game, "OnlineRoomDialogFragment", R.id.join);
        assertTrue(game.mLoadingDialogFragment.isVisible());
        Room room = Games.RealTimeMultiplayer.getRooms().iterator().next();
        // Only this device is in the room at first.
        assertEquals(1, room.getParticipants().size());
        game.onJoinedRoom(7000, null); // the service's STATUS_REAL_TIME_CONNECTION_FAILED, with no room
        game.onRoomConnected(7000, null);
        TestApp.idle(100);
        assertTrue(game.mLoadingDialogFragment.isVisible());

        // The stand-in stops here; the others now join as the service would report it.
        Games.RealTimeMultiplayer.connectPeer(room, PEER);
        Games.RealTimeMultiplayer.connectPeer(room, SERVER);
        TestApp.idle(100);
        // The first message to the host tells it that this device is not the server.
        assertEquals(Command.IAM_NOT_SERVER.getValue(), lastSentTo(SERVER).command);
        receive(game, SERVER, Command.GIVE_ME_YOUR_NAME, null);
        // The name is compared in lower case, so a change of case on the way does not matter.
        assertEquals(game.mAppPreferences.getMobileName(), ((String) lastSentTo(SERVER).data).toLowerCase());
        receive(game, SERVER, Command.HERE_IS_ALL_PLAYERS, players(game, 0));
        assertEquals(Command.READY_AND_WAITING_FOR_FIRST_PLAY.getValue(), lastSentTo(SERVER).command);
        // Id 13 is the last of the host's ids 7 to 13; only its id is read.
        receive(game, SERVER, Command.PLAY_FIRST_DOMINO, new BlthDomino(13, (short) 2, (short) 2));
        assertFalse(game.mLoadingDialogFragment.isVisible());
        // The long idle lets the opening animation end before this device's turn is acted on.
        TestApp.idle(3000);
        // The peer's message count is taken before the draw, so a draw relayed to the peer would
        // show below.
        int sentToPeer = Games.RealTimeMultiplayer.getMessagesSentTo(PEER).size();
        // A SHOW_PIOCHE addressed to this device's own id opens the pile to it.
        receive(game, SERVER, Command.SHOW_PIOCHE, game.getMyId());
        TestApp.idle(1000);
        BluetoothGame.drawATile(game, BluetoothGame.helper().getMySelfPlayer());
        TestApp.idle(1000);
        assertEquals(Command.PIOCHE_DOMINO.getValue(), lastSentTo(SERVER).command);
        assertEquals(sentToPeer, Games.RealTimeMultiplayer.getMessagesSentTo(PEER).size());

        receive(game, SERVER, Command.WINNER_BY_STUCK, SERVER);
        assertTrue(Games.Achievements.isUnlocked(null, game.getString(R.string.achievement_play_online)));
        // The online score is 1 after this one round.
        assertEquals(1, Games.Leaderboards.getScore(null, game.getString(R.string.leaderboard_best_score_on_line)));
        TestApp.clickInDialog(game, "WinDialogFragment", R.id.btn_replay);
        // After replay, the loading dialog stays up until the host's new game arrives.
        assertTrue(game.mLoadingDialogFragment.isVisible());
        // The new seat list carries the host's score of 1 from the finished round.
        receive(game, SERVER, Command.NEW_GAME, players(game, 1));
        assertEquals(Command.READY_AND_WAITING_FOR_FIRST_PLAY.getValue(), lastSentTo(SERVER).command);
        assertFalse(game.mLoadingDialogFragment.isVisible());
    }

    /** The host's seat list: this player at the south with dominoes 0-6, the host at the north with 7-13, the third
     * player at the east with 14-20 (only a domino's id is read). */
    private static List<BlthPlayer> players(GameActivity game, int hostScore) {
        List<BlthPlayer> players = new ArrayList<>();
        // Positions run 1, 3, 2 while orientations are south, north and east, matching the seats
        // described above.
        players.add(new BlthPlayer("Me", game.getMyId(), 0, PlayerType.HUMAIN, Orientation.SOUTH, 1, dominoes(0)));
        players.add(new BlthPlayer("Host", SERVER, hostScore, PlayerType.HUMAIN, Orientation.NORTH, 3, dominoes(7)));
        players.add(new BlthPlayer("Peer", PEER, 0, PlayerType.HUMAIN, Orientation.EAST, 2, dominoes(14)));
        return players;
    }

    private static List<BlthDomino> dominoes(int firstId) {
        List<BlthDomino> list = new ArrayList<>();
        // Seven consecutive ids starting at firstId, all with zero dots, since only the ids
        // matter.
        for (int id = firstId; id < firstId + 7; id++) {
            list.add(new BlthDomino(id, (short) 0, (short) 0));
        }
        return list;
    }
}
