/*
 * Checks the game rules on GameDominoHelper without any UI. deal seats two to four players as the
 * offline mode does and lets the helper deal; hands swaps in chosen tiles, found by their pips.
 * assertStarter checks which player and which tile open. The tests cover hand and pile sizes with
 * drawing to the end, the starting tile and turn order, and the passes that block the board, with
 * the winner then.
 */
package com.taltafen.domino.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taltafen.domino.data.Domino;
import com.taltafen.domino.data.GameMode;
import com.taltafen.domino.data.Player;
import com.taltafen.domino.data.PlayerType;
import com.taltafen.domino.helper.AbsOrientaionHelper.Orientation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules that need no table: dealing and drawing, the starter, passing and the blocked board.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    @Test
    public void dealsSevenTilesEachToTwoPlayersElseSixAndThePileDrawsTheRest() {
        // Indexed by player count: two players hold 7 each with 14 left, three hold 6 with 10
        // left, four hold 6 with 4 left; each case adds up to 28.
        int[] hand = {0, 0, 7, 6, 6};
        int[] pile = {0, 0, 14, 10, 4};
        for (int players = 2; players <= 4; players++) {
            GameDominoHelper game = deal(players);
            Set<Domino> dealt = new HashSet<>();
            for (Player player : game.getListPlayer()) {
                assertEquals(hand[players], player.getListDominoes().size());
                dealt.addAll(player.getListDominoes());
            }
            // A set as large as players times hand size means no tile was dealt twice.
            assertEquals(players * hand[players], dealt.size());
            BoardHelper board = game.getBoardHelper();
            assertEquals(pile[players], board.getDominoesLeft().size());
            Player me = game.getMySelfPlayer();
            while (!board.getDominoesLeft().isEmpty()) {
                int left = board.getDominoesLeft().size();
                // add returns false for a duplicate, so every draw must be a tile not seen before.
                assertTrue(dealt.add(board.giveRandomDominoToPlayer(board.getDominoesLeft(), me)));
                assertEquals(left - 1, board.getDominoesLeft().size());
            }
            assertEquals(28, dealt.size());
            // Every draw went to me; with three players, 28 - 2 × 6 = 16.
            assertEquals(28 - (players - 1) * hand[players], me.getListDominoes().size());
        }
    }

    @Test
    public void theHighestDoubleStartsElseTheHighestSumAndTiesGoToTheListHead() {
        // Four hands hold 24 of the 28 tiles, so at least three doubles: the holder of the highest leads the turns.
        GameDominoHelper game = deal(4);
        List<Player> players = game.getListPlayer();
        Domino strongest = game.findStrongestDomino();
        assertTrue(strongest.isDotEqual());
        assertSame(strongest.getPlayerAttribution(), players.get(0));
        assertSame(players.get(0), game.getCurrentPlayerToPlay());
        for (int i = 0; i < 4; i++) {
            // Seat numbers run on from the starter and wrap from 4 to 1: if the starter sits at 3,
            // the others are 4, 1 and 2.
            assertEquals((players.get(0).getIdPosition() + i - 1) % 4 + 1, players.get(i).getIdPosition());
            for (Domino domino : players.get(i).getListDominoes()) {
                // Any other double in any hand has fewer pips than the opening double.
                assertTrue(domino == strongest || !domino.isDotEqual() || domino.getTopDotNbr() < strongest.getTopDotNbr());
            }
        }

        game = deal(2);
        Player first = game.getListPlayer().get(0);
        Player second = game.getListPlayer().get(1);
        // first holds 6|5 and 2|2, second holds 3|3 and 1|0; 3|3 is the higher double and wins
        // over the larger sum.
        hands(game, first, 6, 5, 2, 2, second, 3, 3, 1, 0);
        assertStarter(game, second, 3, 3);
        // No doubles: sums of 10 and 1 against 11 and 2, so 5|6 opens.
        hands(game, first, 6, 4, 1, 0, second, 5, 6, 0, 2);
        assertStarter(game, second, 5, 6);
        // 6|3 and 5|4 both add up to 9, and the tie goes to the first player in the list.
        hands(game, first, 6, 3, 0, 1, second, 5, 4, 0, 2);
        assertStarter(game, first, 6, 3);
    }

    @Test
    public void theBoardIsBlockedOnceEveryPlayerPassedAndTheLowestPipSumWinsTiesToTheListHead() {
        GameDominoHelper game = deal(3);
        // Two passes with three players: the board is not blocked yet.
        game.incrementCountNbrPlayerPassed();
        game.incrementCountNbrPlayerPassed();
        assertFalse(game.checkIfGameIsStuck());
        game.resetCountNbrPlayerPassed();
        // Blocked only once the pass count reaches the number of players, three here.
        for (int i = 0; i < 3; i++) {
            assertFalse(game.checkIfGameIsStuck());
            game.incrementCountNbrPlayerPassed();
        }
        assertTrue(game.checkIfGameIsStuck());

        List<Player> players = game.getListPlayer();
        // Pip sums of 13, 5 and 7, so the second player has the lowest.
        hands(game, players.get(0), 6, 6, 0, 1, players.get(1), 2, 3, 0, 0, players.get(2), 4, 1, 0, 2);
        assertSame(players.get(1), game.whoWinOnStuckGames());
        // Sums of 12, 2 and 2; the second and third tie, and the second, earlier in the list,
        // wins.
        hands(game, players.get(0), 6, 6, players.get(1), 0, 2, players.get(2), 1, 1);
        assertSame(players.get(1), game.whoWinOnStuckGames());
    }

    /** Seats as the seat dialog fills them (me in the south, the computer around), dealt by the app. */
    private static GameDominoHelper deal(int players) {
        new SharedPrefHelper(RuntimeEnvironment.getApplication()).setMobileName("ann");
        GameMode mode = new GameMode(GameMode.Mode.OFFLINE);
        Orientation[] seats = {Orientation.SOUTH, Orientation.WEST, Orientation.NORTH, Orientation.EAST};
        for (int i = 0; i < players; i++) {
            Player player = new Player();
            player.setIdPosition(i + 1);
            player.setOrientation(seats[i]);
            // Only the first seat, in the south, is human; the others are computer players.
            player.setPlayerEnum(i == 0 ? PlayerType.HUMAIN : PlayerType.AI);
            mode.mListPlayer.add(player);
        }
        GameDominoHelper game = GameDominoHelper.newInstance();
        game.setGameMode(mode);
        game.initGame();
        return game;
    }

    /** Gives each player the listed tiles, top and bottom after the player: (player, t, b, t, b)... */
    private static void hands(GameDominoHelper game, Object... spec) {
        Player player = null;
        for (int i = 0; i < spec.length; i++) {
            if (spec[i] instanceof Player) {
                player = (Player) spec[i];
                // The hand is emptied before the tiles listed after the player are added.
                player.releaseAllDominoes();
            } else {
                // Reads the next two numbers as one tile and moves i past the bottom.
                player.addDomino(tile(game, (Integer) spec[i], (Integer) spec[++i]));
            }
        }
    }

    private static Domino tile(GameDominoHelper game, int top, int bottom) {
        // Searches all 28 tiles in either orientation, so 5|6 finds a tile stored as 6|5; a pair
        // not in the set fails the test.
        for (int i = 0; i < 28; i++) {
            Domino domino = game.getDominoAtPosition(i);
            if (domino.getTopDotNbr() == top && domino.getBottomDotNbr() == bottom
                    || domino.getTopDotNbr() == bottom && domino.getBottomDotNbr() == top) {
                return domino;
            }
        }
        throw new AssertionError(top + "|" + bottom);
    }

    private static void assertStarter(GameDominoHelper game, Player starter, int top, int bottom) {
        assertSame(starter, game.findStrongestPlayerDomino());
        assertSame(tile(game, top, bottom), game.findStrongestDomino());
    }
}
