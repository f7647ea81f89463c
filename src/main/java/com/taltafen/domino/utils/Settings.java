/*
 * Reads and writes the music and sound switches in the app's default SharedPreferences, which are
 * fetched once and cached in a static field. Both switches default to on when they have never been
 * set.
 */
package com.taltafen.domino.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.App;

public class Settings {

    private static SharedPreferences PREFERENCES;

    public static SharedPreferences getPrefs(){
        if(PREFERENCES == null) {
            PREFERENCES = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
        }
        return PREFERENCES;
    }

    public static void setMusic(boolean musicPref) {
        // commit writes to storage before returning, so the change is saved by the time setMusic
        // ends.
        getPrefs().edit().putBoolean("switchMusic", musicPref).commit();
    }

    public static boolean isMusicEnabled(){
        return getPrefs().getBoolean("switchMusic", true);
    }

    public static void setSound(boolean soundPref) {
        getPrefs().edit().putBoolean("switchSound", soundPref).commit();
    }

    public static boolean isSoundEnabled(){
        return getPrefs().getBoolean("switchSound", true);
    }
}
