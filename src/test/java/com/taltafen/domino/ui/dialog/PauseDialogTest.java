package com.taltafen.domino.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltafen.domino.R;
import com.taltafen.domino.TestApp;
import com.taltafen.domino.andengine.manager.BoardManager;
import com.taltafen.domino.andengine.manager.ResourceManager;
import com.taltafen.domino.helper.SharedPrefHelper;
import com.taltafen.domino.ui.activity.GameActivity;
import com.taltafen.domino.ui.activity.HomeActivity;
import com.taltafen.domino.ui.activity.RulesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pause dialog (back key in an offline game): vote, share, rules, settings (applied to the game), home; the next
 * game's pause dialog shows its banner on that game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.taltafen.domino.ui") // the home button's ad gate reads the looper's clock
public class PauseDialogTest {

    private static final String PAUSE = "PauseDialogFragment";
    private static final String SETTINGS = "SettingsDialogFragment";
    private static final String LINK = "https://play.google.com/store/apps/details?id=com.taltafen.domino";

    @Test
    public void voteShareRulesSettingsThenHome() {
        HomeActivity home = TestApp.startHome();
        GameActivity game = TestApp.startOfflineGame(home);
        game.onBackPressed();
        TestApp.clickInDialog(game, PAUSE, R.id.btn_vote);
        assertNull(shadowOf(game).getNextStartedActivity()); // no Play Store app
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(game.getPackageManager()).installPackage(store);
        TestApp.clickInDialog(game, PAUSE, R.id.btn_vote);
        assertEquals("market://details?id=com.taltafen.domino", shadowOf(game).getNextStartedActivity().getDataString());

        TestApp.clickInDialog(game, PAUSE, R.id.btn_share);
        Intent share = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(LINK, share.getStringExtra(Intent.EXTRA_TEXT));

        TestApp.clickInDialog(game, PAUSE, R.id.btn_help);
        Intent rulesIntent = shadowOf(game).getNextStartedActivity();
        // Help closes the pause dialog, so back is pressed again before settings.
        assertNull(TestApp.dialog(game, PAUSE));

        game.onBackPressed();
        TestApp.clickInDialog(game, PAUSE, R.id.btn_param);
        TestApp.clickInDialog(game, SETTINGS, R.id.btn_green);
        TestApp.clickInDialog(game, SETTINGS, R.id.btn_white_dominoes);
        assertEquals(BoardManager.BoardColor.GREEN.getValue(), new SharedPrefHelper(game).getBoardColor());
        assertTrue(new SharedPrefHelper(game).getDominoesColor());
        assertTrue(ResourceManager.getInstance().isWhite); // the new board Background keeps no readable colour
        // Closed with back before the game is aged and paused again.
        TestApp.dialog(game, SETTINGS).getDialog().onBackPressed();

        TestApp.idle(61000); // a game older than a minute goes through the interstitial gate
        game.onBackPressed();
        TestApp.clickInDialog(game, PAUSE, R.id.btn_home);
        assertEquals(1, game.getSharedPreferences("ads", Context.MODE_PRIVATE).getInt("interstitial_count", 0));
        // The interstitial starts no activity; only the counter in the "ads" preferences records
        // it.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(game.isFinishing());

        GameActivity next = TestApp.startOfflineGame(home);
        next.onBackPressed();
        // Idles so that the new pause dialog's window and its banner are attached before they are
        // read.
        TestApp.idle(1000);
        ViewGroup banner = TestApp.dialog(next, PAUSE).getDialog().findViewById(R.id.AdView);
        // The banner's first child must be built on the new game, not on the finished one.
        assertSame(next, banner.getChildAt(0).getContext());

        // built last: a second activity's window delays the attachment of later dialog windows
        RulesActivity rules = Robolectric.buildActivity(RulesActivity.class, rulesIntent).setup().get();
        // The rules screen, built from the intent that help started, shows the rules string.
        assertEquals(rules.getString(R.string.rules), ((TextView) rules.findViewById(R.id.txtRules)).getText().toString());
    }
}
