/*
 * Checks which hands can play on a board's open ends, both through
 * GameDominoHelper.checkIfPlayerCanPlay and through the computer's findDominoToPlay. sprite turns
 * a tile from the test's own BoardHelper set into a DominoSprite with the game's texture, once the
 * offline game has loaded its resources. hand builds a computer player holding the given tiles. An
 * opening tile is first passed as both ends, then two distinct end tiles whose linked halves have
 * been removed.
 */
package com.taltafen.domino.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taltafen.domino.TestApp;
import com.taltafen.domino.andengine.custom.entity.DominoSprite;
import com.taltafen.domino.andengine.manager.ResourceManager;
import com.taltafen.domino.data.Domino;
import com.taltafen.domino.data.Player;
import com.taltafen.domino.data.PlayerType;
import com.taltafen.domino.helper.IaHelper.DominoToPlay;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The open ends a hand can play on, as the "can play" check and the computer read them; the tiles are the
 * game's own sprites, so an offline game is started for their textures.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayableEndsTest {

    /**
     * Its own full set of 28 tiles, in which tiles are looked up by their pips; it is separate
     * from the game's deal.
     */
    private final BoardHelper set = new BoardHelper();

    @Test
    public void theOpeningOffersItsTopLeftAndItsBottomRightThenEachEndItsUnlinkedHalf() {
        TestApp.startOfflineGame(TestApp.startHome());
        // Lets the game load, so ResourceManager holds the tile textures that sprite needs.
        TestApp.idle(200);
        GameDominoHelper game = GameDominoHelper.getInstance();

        // Opening 4|6, not a double: 4 on the left, 6 on the right.
        DominoSprite opening = sprite(4, 6);
        assertTrue(game.checkIfPlayerCanPlay(hand(0, 6), opening, opening));
        assertTrue(game.checkIfPlayerCanPlay(hand(1, 4), opening, opening));
        // None of 0|0, 1|2 and 3|5 shows a 4 or a 6.
        assertFalse(game.checkIfPlayerCanPlay(hand(0, 0, 1, 2, 3, 5), opening, opening));
        Player ai = hand(1, 4);
        // Repeated because the end is picked at random when several fit; with only the 4 fitting,
        // the answer must always be LEFT.
        for (int i = 0; i < 50; i++) {
            assertSame(DominoToPlay.LEFT, ai.getIa().findDominoToPlay(opening, opening));
        }
        // A hand with no fitting tile gives null, not a play.
        assertNull(hand(0, 0).getIa().findDominoToPlay(opening, opening));

        // Both ends fit: the first fitting tile in hand order for each end, the end picked at random.
        ai = hand(5, 5, 4, 1, 6, 2, 4, 3);
        Set<Domino> chosen = new HashSet<>();
        for (int i = 0; i < 100; i++) {
            DominoToPlay play = ai.getIa().findDominoToPlay(opening, opening);
            assertSame(play == DominoToPlay.LEFT ? ai.getListDominoes().get(1) : ai.getListDominoes().get(2),
                    play.dominoToPlay);
            chosen.add(play.dominoToPlay);
        }
        // Over 100 tries both ends come up, so the choice is not fixed.
        assertEquals(2, chosen.size());

        // 2|4 joined the left end by its 4, the double 6|6 the right: 2 and 6 are open.
        DominoSprite left = sprite(2, 4);
        // Removing the linked 4 leaves 2 as the open half of this end.
        left.getDominoData().removeDotLinked((short) 4);
        DominoSprite right = sprite(6, 6);
        right.getDominoData().removeDotLinked((short) 6);
        assertTrue(game.checkIfPlayerCanPlay(hand(2, 5), left, right));
        assertTrue(game.checkIfPlayerCanPlay(hand(6, 1), left, right));
        // 4|5 and 0|1 match neither the open 2 nor the open 6, even though a 4 lies on the board.
        assertFalse(game.checkIfPlayerCanPlay(hand(4, 5, 0, 1), left, right));
        // 4|5 fits neither end and 6|1 fits the right end's 6, so RIGHT is the only choice.
        assertSame(DominoToPlay.RIGHT, hand(4, 5, 6, 1).getIa().findDominoToPlay(left, right));
    }

    private Domino tile(int top, int bottom) {
        for (int i = 0; i < 28; i++) {
            Domino domino = set.getDominoAtPosition(i);
            if (domino.getTopDotNbr() == top && domino.getBottomDotNbr() == bottom
                    || domino.getTopDotNbr() == bottom && domino.getBottomDotNbr() == top) {
                return domino;
            }
        }
        throw new AssertionError(top + "|" + bottom);
    }

    /** A board tile as the game draws it, its top and bottom as given. */
    private DominoSprite sprite(int top, int bottom) {
        Domino domino = tile(top, bottom);
        // The set must store the tile with its top as given, since the open ends depend on which
        // half is which.
        assertTrue(domino.getTopDotNbr() == top);
        ResourceManager resources = ResourceManager.getInstance();
        DominoSprite sprite = new DominoSprite(0, 0, resources.mListTextureDominoes.get(domino.getId()), resources.mVbom);
        sprite.setDomino(domino);
        return sprite;
    }

    /** A computer player holding the given tiles, in that order. */
    private Player hand(int... dots) {
        Player player = new Player();
        player.setPlayerEnum(PlayerType.AI);
        player.createAI();
        for (int i = 0; i < dots.length; i += 2) {
            player.addDomino(tile(dots[i], dots[i + 1]));
        }
        return player;
    }
}
