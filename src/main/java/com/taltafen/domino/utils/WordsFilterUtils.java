/*
 * Masks listed bad words in a text. The whole text is lowercased and split on single spaces, each
 * piece equal to a bad_words entry is replaced by random symbols of the same length, and the
 * pieces are joined again. Text with no match still comes back lowercased, and null yields an
 * empty string.
 */
package com.taltafen.domino.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taltafen.domino.R;

import java.util.Random;

/**
 * Utility to filter some bad words to be substituted by symbols
 *
 */
public class WordsFilterUtils {

    public static String filterWord(Context ctx, String content){
        if(content == null) return "";

        String[] badWords = ctx.getResources().getStringArray(R.array.bad_words);
        content = content.toLowerCase();
        // Punctuation stays attached to a piece, so a bad word followed by a comma is not matched.
        String[] sentence = content.split(" ");
        Log.e("","===+> sentence[0] : "+sentence[0]);
        for(int i=0 ; i<badWords.length ; i++){
            for(int j=0 ; j<sentence.length ; j++){
                if(sentence[j].equals(badWords[i].toLowerCase())){
                    // replace the bad word, not its letters inside other words
                    sentence[j] = generateWordFilter(badWords[i].length());
                    content = TextUtils.join(" ", sentence);
                }
            }
        }

        return content;
    }

    private static String generateWordFilter(int length){
        String[] symbols = new String[] {"@", "#", "=", "*", "!", "%", "&", "§", "/"};
        StringBuilder builder = new StringBuilder();
        for(int i=0 ; i<length ; i++){
            // randInt includes both bounds, so 0 and 8 can pick any of the nine symbols.
            builder.append(symbols[randInt(0, symbols.length-1)]);
        }
        return builder.toString();
    }

    // Function to generate a random number
    // in a given range bounds
    public static int randInt(int min, int max) {

        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        return rand.nextInt((max - min) + 1) + min;
    }
}
