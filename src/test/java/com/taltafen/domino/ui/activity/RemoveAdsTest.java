/*
 * Buys remove-ads and checks its effect. The first click on the home no-ads button leaves ads on
 * while billing reports the item unowned, and after InAppTools.setOwned the next click sets the
 * user's ads-removed flag. An offline game aged past the interstitial gate and left through the
 * pause dialog's home button must then finish without counting an interstitial.
 */
package com.taltafen.domino.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.App;

import com.taltafen.domino.R;
import com.taltafen.domino.TestApp;

import dorrovio.android.googlegms.inapp.InAppTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Remove ads: billing answers unpaid until the test itself marks the item owned; then the game skips interstitials.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.taltafen.domino.ui") // the home button's ad gate reads the looper's clock
public class RemoveAdsTest {

    @Test
    public void boughtRemoveAdsSkipsTheInterstitial() {
        HomeActivity home = TestApp.startHome();
        home.findViewById(R.id.btn_home_no_ads).performClick();
        TestApp.idle(100);
        assertFalse(App.getCurrentUser(home).isAdsRemoved());
        InAppTools.setOwned("remove_ads", true);
        home.findViewById(R.id.btn_home_no_ads).performClick();
        TestApp.idle(100);
        assertTrue(App.getCurrentUser(home).isAdsRemoved());

        GameActivity game = TestApp.startOfflineGame(home);
        TestApp.idle(61000); // old enough for the interstitial gate, which PauseDialogTest sees counting
        game.onBackPressed();
        TestApp.clickInDialog(game, "PauseDialogFragment", R.id.btn_home);
        assertTrue(game.isFinishing());
        // PauseDialogTest reads 1 here after the same steps without the purchase.
        assertEquals(0, game.getSharedPreferences("ads", Context.MODE_PRIVATE).getInt("interstitial_count", 0));
    }
}
