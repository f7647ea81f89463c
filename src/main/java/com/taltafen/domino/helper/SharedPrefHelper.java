package com.taltafen.domino.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps settings in one private preferences file under fixed keys. Every setter commits
 * synchronously.
 */
public class SharedPrefHelper {

    private SharedPreferences appSharedPrefs;
    /**
     * A single editor is shared by all setters, so each commit writes whatever is pending on it.
     */
    private SharedPreferences.Editor prefsEditor;

    public SharedPrefHelper(Context context) {
        // This file name holds every stored value, and changing it starts from empty defaults.
        this.appSharedPrefs = context.getSharedPreferences("com.example.puissance4", Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    public void setPseudoIsFilter(boolean isFilter){
        // Keys must match exactly between getter and setter, spaces included.
        StringBuffer buffer = new StringBuffer().append("PSEUDO FILTER");
        prefsEditor.putBoolean(buffer.toString(), isFilter);
        prefsEditor.commit();
    }

    public boolean isPseudoFilter(){
        StringBuffer buffer = new StringBuffer().append("PSEUDO FILTER");
        return appSharedPrefs.getBoolean(buffer.toString(), false);
    }

    public int getVoteCount(){
        StringBuffer buffer = new StringBuffer().append("VOTE");
        // Returns 0 until a vote count has been stored.
        return appSharedPrefs.getInt(buffer.toString(), 0);
    }

    public void setVoteCount(int nbVote){
        StringBuffer buffer = new StringBuffer().append("VOTE");
        prefsEditor.putInt(buffer.toString(), nbVote);
        prefsEditor.commit();
    }

    public String getMobileName(){
        StringBuffer buffer = new StringBuffer().append("NAME");
        // Returns null when no name has ever been stored.
        return appSharedPrefs.getString(buffer.toString(), null);
    }

    public void setMobileName(String mobileName){
        StringBuffer buffer = new StringBuffer().append("NAME");
        prefsEditor.putString(buffer.toString(), mobileName);
        prefsEditor.commit();
    }

    public boolean  isConnected(){
        StringBuffer buffer = new StringBuffer().append("GOOGLE PLUS CONNECTION");
        // Returns false until a connection state has been stored.
        return appSharedPrefs.getBoolean(buffer.toString(), false);
    }
    public void setConnected(boolean connected){
        StringBuffer buffer = new StringBuffer().append("GOOGLE PLUS CONNECTION");
        prefsEditor.putBoolean(buffer.toString(), connected);
        prefsEditor.commit();
    }

    public void setIdGoogleClient(String idGoogleClient){
        // Written only; no getter in this class reads this key.
        StringBuffer buffer = new StringBuffer().append("ID GOOGLE CLIENT");
        prefsEditor.putString(buffer.toString(), idGoogleClient);
        prefsEditor.commit();
    }

    public boolean  getDominoesColor(){
        StringBuffer buffer = new StringBuffer().append("COLOR DOMINOES");
        // Returns false when never set.
        return appSharedPrefs.getBoolean(buffer.toString(), false);
    }
    public void setDominoesColor(boolean color){
        StringBuffer buffer = new StringBuffer().append("COLOR DOMINOES");
        prefsEditor.putBoolean(buffer.toString(), color);
        prefsEditor.commit();
    }

    public int getBoardColor(){
        StringBuffer buffer = new StringBuffer().append("COLOR BOARD");
        // Returns 0 when never set.
        return appSharedPrefs.getInt(buffer.toString(), 0);
    }

    public void setBoardColor(int color){
        StringBuffer buffer = new StringBuffer().append("COLOR BOARD");
        prefsEditor.putInt(buffer.toString(), color);
        prefsEditor.commit();
    }


}
