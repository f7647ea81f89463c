/*
 * Grows one player's score six times through GameDominoHelper and, after each point, compares the
 * ScoreEntity's width with the expected stars, each counted as its texture width plus 10; an
 * offline game is started so the textures are loaded.
 */
package com.taltafen.domino.andengine.custom.entity;

import static org.junit.Assert.assertEquals;

import com.taltafen.domino.TestApp;
import com.taltafen.domino.andengine.manager.ResourceManager;
import com.taltafen.domino.data.Player;
import com.taltafen.domino.helper.AbsOrientaionHelper;
import com.taltafen.domino.helper.GameDominoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A round won scores one point, shown as a silver star, five of them as one gold star; an offline game is
 * started for the star textures.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreStarsTest {

    @Test
    public void eachPointIsASilverStarAndFivePointsAGoldOne() {
        TestApp.startOfflineGame(TestApp.startHome());
        TestApp.idle(200);
        Player player = new Player();
        player.setOrientation(AbsOrientaionHelper.Orientation.SOUTH);
        ScoreEntity stars = new ScoreEntity(player);
        float gold = ResourceManager.getInstance().mStarGoldTextureRegion.getWidth() + 10;
        float silver = ResourceManager.getInstance().mStarSilverTextureRegion.getWidth() + 10;
        // Four points give four silver stars, the fifth turns them into one gold, and the sixth
        // adds a silver beside it, so gold plus silver.
        float[] widths = {silver, 2 * silver, 3 * silver, 4 * silver, gold, gold + silver};
        for (float width : widths) {
            GameDominoHelper.getInstance().incrementScore(player);
            // The short idle lets the score change reach the entity before its width is read.
            TestApp.idle(20);
            assertEquals(width, stars.getWidth(), 0.01f);
        }
        // The player's own score counts all six points, whatever the stars show.
        assertEquals(6, player.getScore());
    }
}
