/*
 * Signs out twice and checks that each sign-out lasts: first from the settings reached through an
 * online game's pause dialog, then from the home screen's settings after signing in again. Home is
 * built through a controller so that it can be stopped behind the game, then started and resumed,
 * after which it must still be signed out. The last check reads the online helper of a freshly
 * started offline game.
 */
package com.taltafen.domino.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltafen.domino.R;
import com.taltafen.domino.TestApp;
import com.taltafen.domino.helper.SharedPrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Sign out in the settings, of the game or of the home screen, lasts: no screen started later signs in again. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    private static final String SETTINGS = "SettingsDialogFragment";

    @Test
    public void signingOutInSettingsLastsOnTheNextScreens() {
        TestApp.setUp();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        GameActivity game = TestApp.startOnlineGame(home);
        controller.pause().stop();
        assertTrue(game.mOnLineHelper.isSignedIn());
        TestApp.idle(1000); // the online scene shows its mode dialog
        game.onBackPressed();
        TestApp.idle(1000); // over it, the pause dialog's window attaches only after a second
        TestApp.clickInDialog(game, "PauseDialogFragment", R.id.btn_param);
        TestApp.clickInDialog(game, SETTINGS, R.id.btn_deconnect);
        // Signing out from the game's settings also finishes the game.
        assertTrue(game.isFinishing());
        controller.start().resume();
        TestApp.idle(100);
        assertFalse(home.isSignedIn());

        // Signs in again so the home screen has a session for its own sign-out to end.
        home.beginUserInitiatedSignIn();
        TestApp.idle(100);
        home.findViewById(R.id.btn_param).performClick();
        TestApp.clickInDialog(home, SETTINGS, R.id.btn_deconnect);
        assertFalse(new SharedPrefHelper(home).isConnected());
        assertFalse(TestApp.startOfflineGame(home).mOnLineHelper.isSignedIn());
    }
}
