/*
 * Robolectric test of the host side of a Bluetooth game: this device creates a three-seat room
 * (itself, a computer and a free human seat), cancels it, creates it again, and sees a listener
 * for a device that never connects end without errors. A guest then connects and is spoken for
 * through RemoteDevice. The test answers the name, records the seat order and hands from the
 * player list, and checks the opening domino. While playUntil plays the round, mirror replays
 * every move, draw and pass sent to the guest into order, hands, played and turn. At the end the
 * board and hands the guest would rebuild must equal the host's own.
 */
package com.taltafen.domino.andengine.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltafen.domino.R;
import com.taltafen.domino.TestApp;
import com.taltafen.domino.andengine.custom.entity.DominoSprite;
import com.taltafen.domino.data.Domino;
import com.taltafen.domino.data.comm.BlthDomino;
import com.taltafen.domino.data.comm.BlthDominoPioched;
import com.taltafen.domino.data.comm.BlthDominoPlayed;
import com.taltafen.domino.data.comm.BlthMsgObj;
import com.taltafen.domino.data.comm.BlthPlayer;
import com.taltafen.domino.helper.ProtocolHelper.Command;
import com.taltafen.domino.ui.activity.GameActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Host a Bluetooth game: room, seats, a guest connects and takes the free human seat, names, the deal, the first
 * domino, then a round in which the guest is told every move, draw and pass.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothHostTest {

    private static final String HOST = "00:11:22:33:44:01";
    private static final String GUEST = "00:11:22:33:44:02";

    // The round as the guest sees it from the messages it gets.
    private final List<String> order = new ArrayList<>();
    /**
     * The domino ids that each address holds.
     */
    private final Map<String, Set<Integer>> hands = new HashMap<>();
    /**
     * The ids of every domino seen played, the opening one included.
     */
    private final Set<Integer> played = new HashSet<>();
    /**
     * The index in order of the last player who moved or passed; it stays 0 for the opener.
     */
    private int turn;

    @Test
    public void theGuestIsToldEveryMoveDrawAndPassOfTheRound() {
        GameActivity game = BluetoothGame.start(HOST, false);
        createRoom(game);
        assertEquals("one click for one cancel", 1, BluetoothGame.clickSounds(
                () -> TestApp.clickInDialog(game, "MultiplayerServerWaitingDialogFragment", R.id.btn_cancel)));
        createRoom(game);

        // The listener opened for a device that never connects fails: the host goes on waiting.
        BluetoothGame.found("00:11:22:33:44:03");
        ((Thread) BluetoothGame.link("00:11:22:33:44:03")).interrupt();
        // The failed listener must leave mLinks rather than stay behind.
        BluetoothGame.waitFor("the listener's end", () -> BluetoothGame.link("00:11:22:33:44:03") == null);
        BluetoothGame.assertNoHandlerError();
        RemoteDevice guest = BluetoothGame.guestConnects(game, GUEST);
        // The guest takes seat 3, the only seat left human by createRoom.
        assertEquals(3, game.mGameMode.getHumainPlayerFromAdressMac(GUEST).getIdPosition());

        guest.receive(Command.GIVE_ME_YOUR_NAME);
        guest.send(Command.HERE_IS_MY_NAME, "Bob");
        assertEquals("Bob", BluetoothGame.helper().getPlayerFromUniqueId(GUEST).getName());
        @SuppressWarnings("unchecked")
        List<BlthPlayer> players = (List<BlthPlayer>) guest.receive(Command.HERE_IS_ALL_PLAYERS).data;
        BlthDomino strongest = null;
        for (BlthPlayer player : players) {
            order.add(player.adressMac);
            hands.put(player.adressMac, player.listDominoes.stream().map(d -> d.id).collect(Collectors.toCollection(HashSet::new)));
            assertEquals(6, hands.get(player.adressMac).size());
            for (BlthDomino domino : player.listDominoes) {
                // The strongest domino is kept across all hands; a double six scores 106 and beats
                // a six-five, which scores 11.
                strongest = strength(domino) > strength(strongest) ? domino : strongest;
            }
        }
        assertEquals(new HashSet<>(List.of(HOST, "AI 2", GUEST)), new HashSet<>(order));

        guest.send(Command.READY_AND_WAITING_FOR_FIRST_PLAY, null);
        // The host must open with the strongest domino of any hand.
        assertEquals(strongest.id, ((BlthDomino) guest.receive(Command.PLAY_FIRST_DOMINO).data).id);
        // Removing it from the first listed hand also shows that the opener is first in order.
        assertTrue(hands.get(order.get(0)).remove(strongest.id));
        played.add(strongest.id);
        // After the opening, the turn goes to the second player in order.
        BluetoothGame.waitFor("the opening", () -> order.get(1).equals(
                BluetoothGame.helper().getCurrentPlayerToPlay().getUniqueId()));

        BluetoothGame.playUntil(game, () -> {
            // The messages are drained every round so the mirror keeps pace with the game.
            mirror(guest);
            return TestApp.dialog(game, "WinDialogFragment") != null;
        }, guest);
        List<DominoSprite> board = BluetoothGame.board().getListDominosSpritePlayed();
        // Messages can still be in flight after the win dialog, so the wait goes on until every
        // domino on the board has been seen played.
        BluetoothGame.waitFor("the last messages", () -> {
            mirror(guest);
            return played.size() == board.size();
        });
        for (DominoSprite domino : board) {
            assertTrue(played.contains(domino.getDominoData().getId()));
        }
        for (String id : order) {
            List<Domino> hand = BluetoothGame.helper().getPlayerFromUniqueId(id).getListDominoes();
            assertEquals(id, hands.get(id), hand.stream().map(Domino::getId).collect(Collectors.toSet()));
        }
        BluetoothGame.assertNoHandlerError();
    }

    /** Create; seat 2 becomes the computer (empty, human, computer), seat 3 stays human, for the guest; Go. */
    private void createRoom(GameActivity game) {
        TestApp.clickInDialog(game, "BlthRoomDialogFragment", R.id.create);
        TestApp.clickInDialog(game, "BlthNbrPlayerModeDialogFragment", R.id.btn_player_2);
        // The first click makes seat 2 human and the second makes it a computer.
        TestApp.clickInDialog(game, "BlthNbrPlayerModeDialogFragment", R.id.btn_player_2);
        TestApp.clickInDialog(game, "BlthNbrPlayerModeDialogFragment", R.id.go);
    }

    /** The first domino: the highest double, else the heaviest. */
    private static int strength(BlthDomino domino) {
        // Doubles score 100 plus their dots, so any double beats any other domino (at most 11);
        // null gives -1, so the first domino seen is always taken.
        return domino == null ? -1 : domino.topDotNbr == domino.bottomDotNbr ? 100 + domino.topDotNbr
                : domino.topDotNbr + domino.bottomDotNbr;
    }

    /** Each move or pass ends the turn of the next player in order; a draw adds to a hand. */
    private void mirror(RemoteDevice guest) {
        for (BlthMsgObj message = guest.poll(); message != null; message = guest.poll()) {
            // The command byte is an index into the Command values.
            Command command = Command.values()[message.command];
            if (command == Command.PLAY_DOMINO) {
                BlthDominoPlayed move = (BlthDominoPlayed) message.data;
                // Each move belongs to the next player; with three players the first move is order
                // index 1, and the fourth is 4 % 3, index 1 again.
                assertEquals(order.get(++turn % order.size()), move.playerMacAdress);
                // The domino must have been in that player's mirrored hand.
                assertTrue(hands.get(move.playerMacAdress).remove(move.idDomino));
                played.add(move.idDomino);
            } else if (command == Command.PASS_TURN) {
                // A pass moves the turn on without changing any hand.
                turn++;
            } else if (command == Command.PIOCHE_DOMINO) {
                BlthDominoPioched draw = (BlthDominoPioched) message.data;
                // add must return true: a drawn domino cannot already be in that hand.
                assertTrue(hands.get(draw.playerMacAdress).add(draw.idDomino));
            }
        }
    }
}
