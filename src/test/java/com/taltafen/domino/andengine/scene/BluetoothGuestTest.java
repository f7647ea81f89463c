/*
 * Robolectric test of the guest side of a Bluetooth game: this device joins through the room
 * dialog and the scanned device list, while RemoteDevice speaks for the host. It cancels a first
 * wait to count the click sound, then rejoins on a fresh client socket. Next it answers the name
 * request, takes the seat list, checks its own seat and hand, and follows the first domino and a
 * computer move. It plays by touch and checks that the move reaches the host, then takes a draw
 * and three quick moves without echoing them. The dot strings such as "65" map to ids through a
 * separate full BoardHelper set.
 */
package com.taltafen.domino.andengine.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.taltafen.domino.R;
import com.taltafen.domino.TestApp;
import com.taltafen.domino.data.Domino;
import com.taltafen.domino.data.Player;
import com.taltafen.domino.data.PlayerType;
import com.taltafen.domino.data.comm.BlthDomino;
import com.taltafen.domino.data.comm.BlthDominoPioched;
import com.taltafen.domino.data.comm.BlthDominoPlayed;
import com.taltafen.domino.data.comm.BlthDominoPlayed.LeftOrRight;
import com.taltafen.domino.data.comm.BlthPlayer;
import com.taltafen.domino.helper.AbsOrientaionHelper.Orientation;
import com.taltafen.domino.helper.BoardHelper;
import com.taltafen.domino.helper.ProtocolHelper.Command;
import com.taltafen.domino.helper.SharedPrefHelper;
import com.taltafen.domino.ui.activity.GameActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Join a Bluetooth game: pick the host in the device list, wait, get the players and the hands the host deals,
 * follow the host's moves and draws, and play by touch, the move going to the host.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothGuestTest {

    private static final String HOST = "00:11:22:33:44:01";
    private static final String GUEST = "00:11:22:33:44:02";
    private final BoardHelper set = new BoardHelper(); // the 28 dominoes, to deal as a host

    @Test
    public void theGuestGetsItsHandFollowsTheHostAndPlays() {
        GameActivity game = BluetoothGame.start(GUEST, false);
        pickTheHost(game);
        // Cancelling the waiting dialog must give exactly one button sound.
        assertEquals("one click for one cancel", 1, BluetoothGame.clickSounds(
                () -> TestApp.clickInDialog(game, "BlthClientWaitingDialogFragment", R.id.btn_cancel)));
        ShadowBluetoothDevice.reset(); // Robolectric hands out one client socket per run: a new link needs a new one
        RemoteDevice host = pickTheHost(game);

        host.send(Command.GIVE_ME_YOUR_NAME, null);
        String name = new SharedPrefHelper(RuntimeEnvironment.getApplication()).getMobileName();
        // The name arrives with its first letter upper-cased; a stored "phone", for example,
        // arrives as "Phone".
        assertEquals(Character.toUpperCase(name.charAt(0)) + name.substring(1), host.receive(Command.HERE_IS_MY_NAME).data);
        // Four seats at positions 1 to 4, with this device's address at 3; each hand is six
        // dominoes given by their dots.
        host.send(Command.HERE_IS_ALL_PLAYERS, new ArrayList<>(List.of(
                player("Ann", HOST, PlayerType.HUMAIN, 1, "66 32 00 01 02 03"),
                player("AI 2", "AI 2", PlayerType.AI, 2, "65 21 11 13 14 15"),
                player("Bob", GUEST, PlayerType.HUMAIN, 3, "54 04 22 24 33 44"),
                player("AI 4", "AI 4", PlayerType.AI, 4, "05 25 35 55 06 16"))));
        // The guest acknowledges the seat list before any domino is played.
        host.receive(Command.READY_AND_WAITING_FOR_FIRST_PLAY);
        Player me = BluetoothGame.helper().getMySelfPlayer();
        assertEquals(GUEST, me.getUniqueId());
        // The guest's own seat shows at the south even though its position is 3.
        assertEquals(Orientation.SOUTH, me.getOrientation());
        assertEquals(ids("54 04 22 24 33 44"), me.getListDominoes().stream().map(Domino::getId).collect(Collectors.toSet()));
        // Once the players arrive, the waiting dialog is gone.
        assertNull(TestApp.dialog(game, "BlthClientWaitingDialogFragment"));

        // The host opens with the double six from its own hand.
        host.send(Command.PLAY_FIRST_DOMINO, new BlthDomino(id("66"), (short) 6, (short) 6));
        waitForTurn("AI 2");
        host.send(Command.PLAY_DOMINO, new BlthDominoPlayed("AI 2", id("65"), LeftOrRight.LEFT));
        waitForTurn(GUEST);
        // The idle lets the turn's animation end before this device touches a tile.
        TestApp.idle(1000);
        // With ends 5 and 6 on the board, only 54 in this hand fits, so the drop must send 54.
        assertTrue(BluetoothGame.playATile(game, me));
        BlthDominoPlayed mine = (BlthDominoPlayed) host.receive(Command.PLAY_DOMINO).data;
        assertEquals(GUEST, mine.playerMacAdress);
        assertEquals(id("54"), mine.idDomino);

        // The host's computer draws: the guest takes the draw, and does not send it back.
        host.send(Command.PIOCHE_DOMINO, new BlthDominoPioched("AI 4", id("43")));
        // Six plus the drawn tile gives 7, and the draw is applied at once, without any wait.
        assertEquals(7, BluetoothGame.helper().getPlayerFromUniqueId("AI 4").getListDominoes().size());
        // Three moves in a row; the last two come while the first one is still moving, so they wait their turn.
        host.send(Command.PLAY_DOMINO, new BlthDominoPlayed("AI 4", id("43"), LeftOrRight.LEFT));
        // The short idle leaves the first move still sliding when the next two arrive.
        TestApp.idle(100);
        host.send(Command.PLAY_DOMINO, new BlthDominoPlayed(HOST, id("32"), LeftOrRight.LEFT));
        host.send(Command.PLAY_DOMINO, new BlthDominoPlayed("AI 2", id("21"), LeftOrRight.LEFT));
        // The chain 54, 43, 32, 21 keeps fitting the left end, and after seat 2 the turn comes
        // back to seat 3, this device.
        waitForTurn(GUEST);
        for (int id : ids("66 65 54 43 32 21")) {
            assertTrue("played " + id, BluetoothGame.helper().getDominoAtPosition(id).isPlayed());
        }
        // Nothing more reached the host: neither the computer's draw nor the other players' moves.
        assertNull("nothing sent back", host.poll());
        BluetoothGame.assertNoHandlerError();
    }

    /** Join; the host shows up in the scan's list (shown under the pause dialog's tag); tap it, then wait. */
    private RemoteDevice pickTheHost(GameActivity game) {
        // The scan's result list is read from the dialog tagged PauseDialogFragment, and the first
        // item is the only device found.
        TestApp.clickInDialog(game, "BlthRoomDialogFragment", R.id.join);
        BluetoothGame.found(HOST);
        TestApp.idle(1000);
        ListView list = TestApp.dialog(game, "PauseDialogFragment").getView().findViewById(R.id.list_devices);
        assertTrue(shadowOf(list).performItemClick(0));
        // The link counts as open once its field out is set, which happens only when the
        // connection succeeds.
        BluetoothGame.waitFor("the link", () -> BluetoothGame.field(BluetoothGame.link(HOST), "out") != null);
        TestApp.idle(100);
        return new RemoteDevice(HOST);
    }

    private void waitForTurn(String id) {
        BluetoothGame.waitFor(id + "'s turn", () -> BluetoothGame.helper().getCurrentPlayerToPlay() != null
                && id.equals(BluetoothGame.helper().getCurrentPlayerToPlay().getUniqueId()));
    }

    /**
     * The dots of each id come from the full set; the score is 0 and the orientation is null, so
     * the guest decides where to show each seat.
     */
    private BlthPlayer player(String name, String address, PlayerType type, int position, String hand) {
        List<BlthDomino> dominoes = new ArrayList<>();
        for (int id : ids(hand)) {
            Domino domino = set.getDominoAtPosition(id);
            dominoes.add(new BlthDomino(id, domino.getTopDotNbr(), domino.getBottomDotNbr()));
        }
        return new BlthPlayer(name, address, 0, type, null, position, dominoes);
    }

    /** The id of the domino with these dots, e.g. "65". */
    private int id(String dots) {
        // Ids are tried from 0 upward, and a match in either order counts, so "56" and "65" give
        // the same id.
        for (int id = 0; ; id++) {
            Domino domino = set.getDominoAtPosition(id);
            if (dots.equals("" + domino.getTopDotNbr() + domino.getBottomDotNbr())
                    || dots.equals("" + domino.getBottomDotNbr() + domino.getTopDotNbr())) {
                return id;
            }
        }
    }

    private Set<Integer> ids(String dots) {
        // The string is split on spaces, and a set is returned, so the order of the dots does not
        // matter.
        return Stream.of(dots.split(" ")).map(this::id).collect(Collectors.toSet());
    }
}
