/*
 * Returns a random int from min up to but excluding max; max must exceed min.
 */
package com.taltafen.domino.utils;

import java.util.Random;

public class NumberUtils {

    public static int getRandomInt(int min, int max){
        Random rand = new Random();
        return rand.nextInt(max - min) + min;
    }
}
