/*
 * Opens the settings dialog from the home screen and toggles music and sound. The music flag must
 * flip in Settings and start or stop the home music player. With sound off, a click must play
 * nothing. Sounds are counted through Robolectric's media info provider, which each new player
 * given a data source calls.
 */
package com.taltafen.domino.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltafen.domino.R;
import com.taltafen.domino.TestApp;
import com.taltafen.domino.ui.activity.HomeActivity;
import com.taltafen.domino.utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The settings' music and sound toggles: stored in Settings, obeyed by the home music and the click sounds.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicSoundHelperTest {

    private static final String SETTINGS = "SettingsDialogFragment";

    @Test
    public void musicAndSoundTogglesAreStoredAndObeyed() {
        HomeActivity home = TestApp.startHome();
        // The music is already playing once the home screen is up.
        assertTrue(MusicSoundHelper.getInstance().mPlayer.isPlaying());
        home.findViewById(R.id.btn_param).performClick();
        TestApp.clickInDialog(home, SETTINGS, R.id.btnMusic);
        // The first click turns the music off, in both the setting and the player; the second
        // turns it back on.
        assertFalse(Settings.isMusicEnabled());
        assertFalse(MusicSoundHelper.getInstance().mPlayer.isPlaying());
        TestApp.clickInDialog(home, SETTINGS, R.id.btnMusic);
        assertTrue(Settings.isMusicEnabled());
        assertTrue(MusicSoundHelper.getInstance().mPlayer.isPlaying());

        final int[] sounds = {0}; // each sound played is a new MediaPlayer given a data source
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            sounds[0]++;
            return new ShadowMediaPlayer.MediaInfo(3600000, 0);
        });
        TestApp.clickInDialog(home, SETTINGS, R.id.btn_red);
        // One button click with sound on plays exactly one sound.
        assertEquals(1, sounds[0]);
        TestApp.clickInDialog(home, SETTINGS, R.id.btnSound);
        assertFalse(Settings.isSoundEnabled());
        // The count is reset after sound is turned off, so only the next click is counted.
        sounds[0] = 0;
        TestApp.clickInDialog(home, SETTINGS, R.id.btn_green);
        assertEquals(0, sounds[0]);
    }
}
