/*
 * Opens the home screen, clicks the podium, starts an offline game, then ends a round with this
 * player as winner by posting GameEndBus itself. Afterwards the solo best-score leaderboard must
 * hold 1, and the achievement for winning against the computer must be unlocked.
 */
package com.taltafen.domino.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.Games;
import com.taltafen.domino.R;
import com.taltafen.domino.TestApp;
import com.taltafen.domino.bus.GameEndBus;
import com.taltafen.domino.data.Player;
import com.taltafen.domino.ui.activity.GameActivity;
import com.taltafen.domino.ui.activity.HomeActivity;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A game won against the computer while signed in submits its counter and unlocks its achievement. */
@RunWith(RobolectricTestRunner.class)
public class ScoresAndAchievementsTest {

    @Test
    public void aWonOfflineGameSubmitsItsCounterAndAchievement() {
        HomeActivity home = TestApp.startHome();
        // The podium click on the home screen comes before the game, so the game is played signed
        // in.
        home.findViewById(R.id.btn_podium).performClick();
        TestApp.idle(100);
        GameActivity game = TestApp.startOfflineGame(home);
        // Five seconds let the game get under way before the round is ended by hand.
        TestApp.idle(5000);

        // The round ends as PlayerManager ends it when this player has emptied their hand.
        GameDominoHelper helper = GameDominoHelper.getInstance();
        Player me = helper.getMySelfPlayer();
        // The score is raised and the winner set before the event is posted; the leaderboard is
        // then expected to hold exactly 1.
        helper.incrementScore(me);
        helper.setPlayerWinner(me);
        EventBus.getDefault().post(new GameEndBus());
        TestApp.idle(100);

        assertEquals(1, Games.Leaderboards.getScore(null, game.getString(R.string.leaderboard_best_score_in_solo)));
        assertTrue(Games.Achievements.isUnlocked(null, game.getString(R.string.achievement_win_against_the_ai)));
    }
}
