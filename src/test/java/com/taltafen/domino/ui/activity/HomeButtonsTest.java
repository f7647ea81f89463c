/*
 * Drives HomeActivity under Robolectric to check its non-play buttons. Rate and share must each
 * fire one intent carrying the store link, and the review dialog must follow a count of
 * pause/resume cycles. Podium and challenge must sign a signed-out player in on the first click
 * and open a Play Games screen on the second, and back must be pressed twice within a window to
 * finish. The click and returns helpers end with TestApp.idle so that work the activity posts has
 * run before intents, dialogs or flags are read.
 */
package com.taltafen.domino.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.taltafen.domino.R;
import com.taltafen.domino.TestApp;

import dorrovio.android.libgdx.core.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen's other jobs: rate, share, the review prompt, leaderboards and achievements, exit.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeButtonsTest {

    private static final String LINK = "https://play.google.com/store/apps/details?id=com.taltafen.domino";
    private static final String REVIEW = "ReviewDialogFragment";

    @Test
    public void rateAndShareSendTheStoreLink() {
        HomeActivity home = TestApp.startHome();
        click(home, R.id.btn_rate);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate puts the link in the data of an ACTION_VIEW intent, while share sends it as
        // EXTRA_TEXT. Each getNextStartedActivity takes one intent off the queue, so each read
        // must follow its own click.
        assertEquals(LINK, rate.getDataString());
        click(home, R.id.btn_share);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(LINK, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void reviewPromptOnTheFifthReturnThenEverySixthUntilReviewed() {
        TestApp.setUp();
        // Built through a controller rather than TestApp.startHome because the test needs the
        // controller to cycle pause and resume.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Returns 1 to 4 show nothing, and the fifth shows the prompt, where Later is chosen.
        // Returns 6 to 10 then show nothing, and the sixth after Later, the eleventh overall,
        // shows it again.
        returns(controller, 4);
        assertNull(TestApp.dialog(home, REVIEW));
        returns(controller, 1);
        TestApp.clickInDialog(home, REVIEW, R.id.btnLater);
        returns(controller, 5);
        assertNull(TestApp.dialog(home, REVIEW));
        returns(controller, 1);
        TestApp.clickInDialog(home, REVIEW, R.id.btnOk);
        assertTrue(User.hasReviewed(home));
        assertEquals(LINK, shadowOf(home).getNextStartedActivity().getDataString());
        // Twelve more returns would span two more six-return periods, yet no prompt comes once the
        // player has reviewed.
        returns(controller, 12);
        assertNull(TestApp.dialog(home, REVIEW));
    }

    @Test
    public void leaderboardsAndAchievementsSignInFirst() {
        HomeActivity home = TestApp.startHome();
        ShadowActivity.IntentForResult podium = signsInThenOpens(home, R.id.btn_podium);
        assertEquals(100, podium.requestCode);
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", podium.intent.getAction());

        click(home, R.id.btn_param); // settings show the player and sign out
        TestApp.clickInDialog(home, "SettingsDialogFragment", R.id.btn_deconnect);
        // Signing out here restores the signed-out state that signsInThenOpens needs before the
        // challenge button.
        assertFalse(home.isSignedIn());
        ShadowActivity.IntentForResult awards = signsInThenOpens(home, R.id.btn_chalenge);
        assertEquals(200, awards.requestCode);
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", awards.intent.getAction());
    }

    @Test
    public void backTwiceWithinFiveSecondsExits() {
        HomeActivity home = TestApp.startHome();
        home.onBackPressed();
        assertEquals(home.getString(R.string.pressAgainToExit), ShadowToast.getTextOfLatestToast());
        // 5100 is past the five-second window, so the next press only starts a new window instead
        // of exiting. 4000 later, the third press falls inside that window and finishes the
        // activity.
        TestApp.idle(5100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        TestApp.idle(4000);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    private static void click(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        TestApp.idle(100);
    }

    /** Signed out, the first click signs in and opens nothing; the next opens the screen asked for. */
    private static ShadowActivity.IntentForResult signsInThenOpens(HomeActivity home, int id) {
        click(home, id);
        assertTrue(home.isSignedIn());
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        click(home, id);
        return shadowOf(home).getNextStartedActivityForResult();
    }

    /** The player leaves the home screen and comes back, n times. */
    private static void returns(ActivityController<HomeActivity> controller, int n) {
        for (int i = 0; i < n; i++) {
            controller.pause().resume();
        }
        TestApp.idle(100);
    }
}
