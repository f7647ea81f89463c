/*
 * Follows the play button from a first run to a game start. The name dialog must reject a
 * two-letter name and store a filtered one. Solo mode then leads to the seat dialog, whose Go
 * button tracks the number of players, and Go must start GameActivity with the chosen seats in its
 * GameMode.
 */
package com.taltafen.domino.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.taltafen.domino.R;
import com.taltafen.domino.TestApp;
import com.taltafen.domino.data.GameMode;
import com.taltafen.domino.data.PlayerType;
import com.taltafen.domino.helper.SharedPrefHelper;
import com.taltafen.domino.ui.activity.GameActivity;
import com.taltafen.domino.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Home, play: the first-run name dialog's rules, then the mode and seat dialogs, up to the game's start.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayDialogsTest {

    private static final String NAME = "UserNameDialogFragment";
    private static final String SEATS = "NbrPlayerModeDialogFragment";

    @Test
    public void nameThenModeThenSeatsStartTheGame() {
        HomeActivity home = TestApp.startHome();
        home.findViewById(R.id.btn_play).performClick();
        TestApp.idle(100);
        EditText name = (EditText) TestApp.dialog(home, NAME).getDialog().findViewById(R.id.pseudo_edit);
        name.setText("ab");
        TestApp.clickInDialog(home, NAME, R.id.btn_valid);
        // "ab" is too short, so the field shows an error and no name is stored.
        assertNotNull(name.getError());
        assertNull(new SharedPrefHelper(home).getMobileName());

        // capitalised, then the bad-words filter lower-cases the whole name and masks "idiot"
        name.setText("bOB idiot");
        TestApp.clickInDialog(home, NAME, R.id.btn_valid);
        String saved = new SharedPrefHelper(home).getMobileName();
        // Matches "bob " plus five characters that are not lower-case letters, as many as "idiot"
        // has.
        assertTrue(saved, saved.matches("bob [^a-z]{5}"));
        assertNull(TestApp.dialog(home, NAME));

        TestApp.clickInDialog(home, "GameModeDialogFragment", R.id.btn_solo);
        // seat 3 starts as AI, 2 and 4 empty; offline seats toggle AI/empty, Go needs 2 players
        TestApp.clickInDialog(home, SEATS, R.id.btn_player_3);
        // Clicking seat 3 makes it empty and leaves one player, so Go is off. Clicking seat 2
        // makes it AI, which gives two players and turns Go on.
        assertFalse(TestApp.dialog(home, SEATS).getDialog().findViewById(R.id.go).isEnabled());
        TestApp.clickInDialog(home, SEATS, R.id.btn_player_2);
        assertTrue(TestApp.dialog(home, SEATS).getDialog().findViewById(R.id.go).isEnabled());
        TestApp.clickInDialog(home, SEATS, R.id.go);

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        GameMode mode = (GameMode) intent.getSerializableExtra("game_mode");
        // mListPlayer counts from seat 1 at index 0: index 1 is seat 2, now AI, and index 2 is
        // seat 3, now empty.
        assertEquals(PlayerType.AI, mode.mListPlayer.get(1).getPlayerEnum());
        assertEquals(PlayerType.EMPTY, mode.mListPlayer.get(2).getPlayerEnum());
    }
}
