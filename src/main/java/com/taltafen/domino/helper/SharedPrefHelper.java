/*
 * Keeps a few app settings in one private SharedPreferences file. Each setter writes through a
 * shared editor and commits at once. Each getter returns a fixed default when its key has never
 * been written.
 */
package com.taltafen.domino.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefHelper {

    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;

    public SharedPrefHelper(Context context) {
        // Keep this file name as it is. With another name, values stored earlier are no longer
        // found.
        this.appSharedPrefs = context.getSharedPreferences("com.example.puissance4", Context.MODE_PRIVATE);
        // A single editor is reused by every setter, so each commit writes everything pending on
        // it.
        this.prefsEditor = appSharedPrefs.edit();
    }

    public void setPseudoIsFilter(boolean isFilter){
        prefsEditor.putBoolean("PSEUDO FILTER", isFilter);
        prefsEditor.commit();
    }

    public boolean isPseudoFilter(){
        return appSharedPrefs.getBoolean("PSEUDO FILTER", false);
    }

    public int getVoteCount(){
        // Returns 0 until setVoteCount has stored a value.
        return appSharedPrefs.getInt("VOTE", 0);
    }

    public void setVoteCount(int nbVote){
        prefsEditor.putInt("VOTE", nbVote);
        prefsEditor.commit();
    }

    public String getMobileName(){
        // Returns null when no name has been stored, so callers must handle a missing name.
        return appSharedPrefs.getString("NAME", null);
    }

    public void setMobileName(String mobileName){
        prefsEditor.putString("NAME", mobileName);
        prefsEditor.commit();
    }

    public boolean  isConnected(){
        return appSharedPrefs.getBoolean("GOOGLE PLUS CONNECTION", false);
    }
    public void setConnected(boolean connected){
        prefsEditor.putBoolean("GOOGLE PLUS CONNECTION", connected);
        prefsEditor.commit();
    }

    /**
     * Written here but never read back by this class.
     */
    public void setIdGoogleClient(String idGoogleClient){
        prefsEditor.putString("ID GOOGLE CLIENT", idGoogleClient);
        prefsEditor.commit();
    }

    /**
     * Stored as a boolean flag, false until set.
     */
    public boolean  getDominoesColor(){
        return appSharedPrefs.getBoolean("COLOR DOMINOES", false);
    }
    public void setDominoesColor(boolean color){
        prefsEditor.putBoolean("COLOR DOMINOES", color);
        prefsEditor.commit();
    }

    public int getBoardColor(){
        // Returns 0 when no board color has been stored.
        return appSharedPrefs.getInt("COLOR BOARD", 0);
    }

    public void setBoardColor(int color){
        prefsEditor.putInt("COLOR BOARD", color);
        prefsEditor.commit();
    }


}
