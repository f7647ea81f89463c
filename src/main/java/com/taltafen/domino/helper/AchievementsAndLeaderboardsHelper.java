/*
 * Reports game progress to Google Play Games: named methods each unlock one achievement, and
 * per-mode methods increment a games-played counter and submit it to that mode's leaderboard. Both
 * calls go through the shared GoogleApiClient and are skipped silently when it is not connected,
 * while the counter is still incremented and saved in the current user's stored values.
 */
package com.taltafen.domino.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import app.App;

import com.taltafen.domino.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class AchievementsAndLeaderboardsHelper {

    SharedPreferences mSharedPrefs;
    Context mContext;
    GoogleApiClient mGoogleApiClient;

    public AchievementsAndLeaderboardsHelper(Context context, GoogleApiClient googleApiClient) {
        mContext = context;
        mGoogleApiClient = googleApiClient;

        mSharedPrefs = getPrefs();
    }

    /**
     * Reads default preferences from the application context, not from the context passed to the
     * constructor.
     */
    private static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
    }

    /**
     * Achievements
     */

    public void winAgainstAI() {
        setChallengeUnlock(R.string.achievement_win_against_the_ai);
        Log.i("", "===> Achievement winOneTurnAgainstAI");
    }

    public void winAgainstFriendBlth() {
        setChallengeUnlock(R.string.achievement_win_against_a_friend_in_bluetooth_mode);
        Log.i("", "===> Achievement winOneTurnAgainstFriendBlth");
    }

    public void winAgainstFriendOnline() {
        setChallengeUnlock(R.string.achievement_win_against_a_friend_online);
        Log.i("", "===> Achievement winOneTurnAgainstFriendOnline");
    }

    public void playOnline() {
        setChallengeUnlock(R.string.achievement_play_online);
        Log.i("", "===> Achievement playOnline");
    }

    public void playOnBlth() {
        setChallengeUnlock(R.string.achievement_play_over_the_bluetooth);
        Log.i("", "===> Achievement playOnBlth");
    }

    public void incrementAndSubmitScoreOffline() {
        // The submitted score is the running count of offline games, not a result taken from the
        // game itself.
        long score = incrementAndGetScore("games_played_offline");
        submitScore(R.string.leaderboard_best_score_in_solo, score);
    }

    public void incrementAndSubmitScoreBluetooth() {
        long score = incrementAndGetScore("games_played_bluetooth");
        submitScore(R.string.leaderboard_best_score_in_bluetooth, score);
    }

    public void incrementAndSubmitScoreOnline() {
        long score = incrementAndGetScore("games_played_online");
        submitScore(R.string.leaderboard_best_score_on_line, score);
    }

    private void setChallengeUnlock(int idStringRessource) {
        // Without a connection the unlock is dropped, not queued.
        if (mGoogleApiClient.isConnected()) {
            Games.Achievements.unlock(mGoogleApiClient, mContext.getString(idStringRessource));
        }
    }
    /**
     * Leaderboard
     */

    private void submitScore(int idStringRessource, long score) {
        if (mGoogleApiClient.isConnected()) {
            Games.Leaderboards.submitScore(mGoogleApiClient, mContext.getString(idStringRessource), score);
        }
    }

    private long incrementAndGetScore(String key) {
        // A missing key defaults to 0L, so the first game in a mode yields 1; a stored 4 becomes 5
        // and is saved before returning. The stored value must be a Long or the cast throws.
        long score = (Long) App.getCurrentUser(mContext).getValue(key, 0L);
        score++;
        App.getCurrentUser(mContext).setValue(key, score);
        return score;
    }
}
