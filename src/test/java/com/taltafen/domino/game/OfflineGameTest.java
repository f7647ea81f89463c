/*
 * Plays offline rounds against the computer as a user would, sending touch events to the game's
 * view and checking the rules after each round. Each round starts with dragATileDuringTheOpening,
 * which waits for the GameScene and checks that a drag during the opening moves nothing. playRound
 * then loops until the win dialog appears: on my turn it plays a tile onto a visible end marker,
 * or else draws from the pile. The counters touchPlays and touchDraws are kept across rounds; they
 * decide when the replay loop may stop and feed the checks on the board size. The test ends with
 * the home button, which finishes the activity.
 */
package com.taltafen.domino.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.taltafen.domino.R;
import com.taltafen.domino.TestApp;
import com.taltafen.domino.andengine.custom.entity.DominoSprite;
import com.taltafen.domino.andengine.manager.BoardManager;
import com.taltafen.domino.andengine.manager.SceneManager;
import com.taltafen.domino.andengine.scene.GameScene;
import com.taltafen.domino.andengine.scene.LoadingScene;
import com.taltafen.domino.data.Domino;
import com.taltafen.domino.data.Player;
import com.taltafen.domino.helper.GameDominoHelper;
import com.taltafen.domino.ui.activity.GameActivity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.shape.RectangularShape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The offline game against the computer, played by touch on the game's render view, round after round.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineGameTest {

    /**
     * Fragment tag of the end-of-round dialog; finding it is what ends playRound.
     */
    private static final String WIN_DIALOG = "WinDialogFragment";

    /**
     * The singleton that holds the players and their hands, read after each touch to see what the
     * game did.
     */
    private final GameDominoHelper helper = GameDominoHelper.getInstance();
    private GameActivity game;
    private int touchPlays;
    /**
     * Draws that added a tile to my hand; the replay loop needs at least one before it stops.
     */
    private int touchDraws;

    @Test
    public void roundsArePlayedByTouchScoredAndReplayedThenHomeLeaves() {
        game = TestApp.startOfflineGame(TestApp.startHome());
        assertTrue(SceneManager.getInstance().getCurrentScene() instanceof LoadingScene);
        dragATileDuringTheOpening();
        // The opening is the strongest tile dealt (highest double, else highest sum), and took its holder's turn.
        Domino opening = board().getListDominosSpritePlayed().get(0).getDominoData();
        for (Player player : helper.getListPlayer()) {
            for (Domino domino : player.getListDominoes()) {
                // strength ranks any double above any non-double, so no tile left in a hand may
                // rank above the opening.
                assertTrue(strength(domino) <= strength(opening));
            }
        }
        // Its holder has already played the opening, so the turn has moved to someone else.
        assertNotSame(opening.getPlayerAttribution(), helper.getCurrentPlayerToPlay());

        // Replay at least once, and until I have drawn from the pile by touch (most rounds need it).
        int rounds = 0;
        while (true) {
            int touchPlaysBefore = touchPlays;
            Player winner = playRound();
            rounds++;
            List<Player> players = helper.getListPlayer();
            int scores = 0;
            for (Player player : players) {
                scores += player.getScore();
                // An empty hand wins; else the board is blocked and the lowest pip sum wins, ties to the list head.
                assertTrue(pips(winner) == 0 || pips(winner) < pips(player)
                        || pips(winner) == pips(player) && players.indexOf(winner) <= players.indexOf(player));
            }
            // One point is scored per round, so after n rounds the scores add up to n.
            assertEquals(rounds, scores);
            // The computer played too.
            assertTrue(board().getListDominosSpritePlayed().size() > 1 + touchPlays - touchPlaysBefore);
            View dialog = ((DialogFragment) game.getSupportFragmentManager().findFragmentByTag(WIN_DIALOG)).getView();
            // The dialog title depends only on whether the winner is me.
            assertEquals(game.getString(winner == helper.getMySelfPlayer() ? R.string.you_win : R.string.you_lose),
                    ((TextView) dialog.findViewById(R.id.title)).getText().toString());
            if (rounds == 1) {
                // After the first round the ranking lists the winner first, followed by a second
                // line.
                assertTrue(((TextView) dialog.findViewById(R.id.ranking)).getText().toString()
                        .startsWith("1 - " + winner.getName() + "\n2 - "));
                // Its stars are redrawn at once (UpdateScoreBus).
                assertTrue(winner.getScoreEntity().getWidth() > 0);
            }
            // Stops after at least two rounds once a draw by touch has happened; otherwise it
            // replays, up to eight rounds in all.
            if (rounds >= 2 && touchDraws > 0) {
                break;
            }
            assertTrue("no draw from the pile in 8 rounds", rounds < 8);
            TestApp.clickInDialog(game, WIN_DIALOG, R.id.btn_replay);
            dragATileDuringTheOpening();
        }
        assertTrue(touchPlays > 0);
        TestApp.clickInDialog(game, WIN_DIALOG, R.id.btn_home);
        // The home button closes the game activity.
        assertTrue(game.isFinishing());
    }

    /** Touch stays locked while the opener's hand slides forward: a tile dragged then stays in my hand. */
    private void dragATileDuringTheOpening() {
        // Rounds open on a LoadingScene; the tiles exist only once the GameScene is current.
        while (!(SceneManager.getInstance().getCurrentScene() instanceof GameScene)) {
            TestApp.idle(20);
        }
        TestApp.idle(100);
        Domino opening = helper.findStrongestDomino();
        List<Domino> mine = new ArrayList<>(helper.getMySelfPlayer().getListDominoes());
        mine.remove(opening);
        DominoSprite tile = board().getListDominoesSprite().get(mine.get(0).getId());
        // 200 units straight up from the tile's position, away from the hand row.
        float[] up = {tile.getX(), tile.getY() - 200};
        TestApp.touch(game, MotionEvent.ACTION_DOWN, TestApp.centre(tile));
        TestApp.touch(game, MotionEvent.ACTION_MOVE, up);
        TestApp.touch(game, MotionEvent.ACTION_UP, up);
        // The drag was made while touch was locked; two seconds let the opening finish before the
        // checks.
        TestApp.idle(2000);
        assertFalse(mine.get(0).isPlayed());
        // The dragged tile sits at the same height as my next tile, so it never left the hand row.
        assertEquals(board().getListDominoesSprite().get(mine.get(1).getId()).getY(), tile.getY(), 0);
        assertEquals(opening, board().getListDominosSpritePlayed().get(0).getDominoData());
    }

    private BoardManager board() {
        return ((GameScene) SceneManager.getInstance().getCurrentScene()).getBoardManager();
    }

    private static int strength(Domino domino) {
        // Doubles rank 100 plus their pips, above any sum, which is at most 11: 6|6 gives 106, 5|6
        // gives 11.
        return domino.isDotEqual() ? 100 + domino.getTopDotNbr() : domino.getTopDotNbr() + domino.getBottomDotNbr();
    }

    private int pips(Player player) {
        int pips = 0;
        // Adds up the pips of the tiles the helper reports as still to play; zero means an empty
        // hand.
        for (Domino domino : helper.getDominoesLeftToPlay(player)) {
            pips += domino.getTopDotNbr() + domino.getBottomDotNbr();
        }
        return pips;
    }

    /**
     * A user's loop until the win dialog shows: once the opening is down, on my turn (my hand raised), drag a tile
     * that shows a marker onto it, else drag a shown pile tile onto my hand; else wait.
     */
    private Player playRound() {
        // Lets the opening and any computer turns run before the first check.
        TestApp.idle(2000);
        // 200 passes of at least 500 ms each, about 100 s of game time, before the round counts as
        // stalled.
        for (int i = 0; i < 200; i++) {
            if (game.getSupportFragmentManager().findFragmentByTag(WIN_DIALOG) != null) {
                return helper.getPlayerWinner();
            }
            Player me = helper.getMySelfPlayer();
            if (helper.getCurrentPlayerToPlay() == me) {
                TestApp.idle(1000);
                // The turn is checked again after the wait, so no touch is made if it has moved
                // on.
                if (helper.getCurrentPlayerToPlay() == me && !playATile(me)) {
                    drawATile(me);
                }
            }
            TestApp.idle(500);
        }
        fail("the round stalled");
        // fail throws, so this return is never reached.
        return null;
    }

    private boolean playATile(Player me) {
        BoardManager board = board();
        // Iterates over a copy, so changes to the hand during the loop do not disturb the
        // iteration.
        for (Domino domino : new ArrayList<>(me.getListDominoes())) {
            DominoSprite tile = board.getListDominoesSprite().get(domino.getId());
            // Held where it lies (a drag puts the tile's corner under the finger, half a tile higher).
            float[] at = {tile.getX(), tile.getY() + tile.getWidth() / 2};
            TestApp.touch(game, MotionEvent.ACTION_DOWN, TestApp.centre(tile));
            TestApp.touch(game, MotionEvent.ACTION_MOVE, at);
            // While the tile is held, a visible marker shows an end it fits; the left end is tried
            // first.
            RectangularShape marker = board.getDominoLeftPosibility().isVisible() ? board.getDominoLeftPosibility()
                    : board.getDominoRightPosibility().isVisible() ? board.getDominoRightPosibility() : null;
            // With no marker, the tile is let go where it was held, so it goes back to the hand
            // and the next tile is tried.
            float[] to = marker == null ? at : TestApp.centre(marker);
            int played = board.getListDominosSpritePlayed().size();
            TestApp.touch(game, MotionEvent.ACTION_MOVE, to);
            TestApp.touch(game, MotionEvent.ACTION_UP, to);
            if (marker != null) {
                assertTrue(domino.isPlayed());
                assertEquals(played + 1, board.getListDominosSpritePlayed().size());
                touchPlays++;
                return true;
            }
            // Gives the released tile time before the next one is picked up.
            TestApp.idle(200);
        }
        return false;
    }

    private void drawATile(Player me) {
        // Only the first visible pile tile is dragged, onto the centre of my first tile.
        for (DominoSprite pile : board().getListPiocheDominosSprite().values()) {
            if (pile.isVisible()) {
                int held = me.getListDominoes().size();
                float[] hand = TestApp.centre(board().getListDominoesSprite().get(me.getListDominoes().get(0).getId()));
                TestApp.touch(game, MotionEvent.ACTION_DOWN, TestApp.centre(pile));
                TestApp.touch(game, MotionEvent.ACTION_MOVE, hand);
                TestApp.touch(game, MotionEvent.ACTION_UP, hand);
                // A draw counts only if my hand grew by exactly one.
                if (me.getListDominoes().size() == held + 1) {
                    touchDraws++;
                }
                // One attempt per pass; playRound comes back on its next pass if it is still my
                // turn.
                return;
            }
        }
    }
}
