/*
 * Turns the dominoes_data string array into one two-value short pair per item by splitting each
 * item on | and parsing the first two tokens. Extra tokens are ignored; fewer than two tokens, or
 * a non-numeric token, throws.
 */
package com.taltafen.domino.utils;

import app.App;

import com.taltafen.domino.R;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class DominoesExtraRes {

    public ArrayList<short[]> extractDominoesData(){
        String[] dominoesItem = App.getAppContext().getResources().getStringArray(R.array.dominoes_data);
        ArrayList<short[]> dominoesData = new ArrayList<>(dominoesItem.length);
        StringTokenizer st;
        for(int i = 0 ; i < dominoesItem.length ; i++){
            st = new StringTokenizer(dominoesItem[i], "|");
            dominoesData.add(new short[]{Short.parseShort(st.nextToken()), Short.parseShort(st.nextToken())});
        }
        return dominoesData;
    }
}
