/*
 * Checks the Online choice of the game-mode dialog in both sign-in states. Signed out, after the
 * first-run name dialog is validated, the click must start nothing at once; only after idling is
 * the player signed in and GameActivity started with an ONLINE GameMode. Signed in, a second click
 * starts the same game straight away, with no idle between the click and the check.
 */
package com.taltafen.domino.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.taltafen.domino.R;
import com.taltafen.domino.TestApp;
import com.taltafen.domino.data.GameMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Online button signs a signed-out player in, then starts the online game; once signed in it
 * starts the game at once. */
@RunWith(RobolectricTestRunner.class)
public class OnlineSignInTest {

    @Test
    public void onlineButtonSignsInThenStartsTheOnlineGame() {
        HomeActivity home = TestApp.startHome();
        home.findViewById(R.id.btn_play).performClick();
        TestApp.idle(100);
        TestApp.clickInDialog(home, "UserNameDialogFragment", R.id.btn_valid);
        assertFalse(home.isSignedIn());
        clickOnline(home);
        // Null because the sign-in, and the start it leads to, are posted and have not yet run.
        assertNull(shadowOf(home).getNextStartedActivity());
        TestApp.idle(100);
        assertTrue(home.isSignedIn());
        assertOnlineGameStarted(home);

        home.findViewById(R.id.btn_play).performClick();
        TestApp.idle(100);
        clickOnline(home);
        assertOnlineGameStarted(home);
    }

    /** Clicks Online without running what it posts. */
    private static void clickOnline(HomeActivity home) {
        // Idles before the click so that the mode dialog's window is in place to be found.
        TestApp.idle(1000);
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("GameModeDialogFragment");
        dialog.getDialog().findViewById(R.id.btn_online).performClick();
    }

    private static void assertOnlineGameStarted(HomeActivity home) {
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(GameMode.Mode.ONLINE, ((GameMode) started.getSerializableExtra("game_mode")).mMode);
    }
}
