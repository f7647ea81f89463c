/*
 * Rotates the list in place, moving the last element to the front position times: [a,b,c] with 1
 * gives [c,a,b].
 */
package com.taltafen.domino.utils;

import java.util.ArrayList;

public class ArrayListUtils {

    public static <T> ArrayList<T> rotate(ArrayList<T> in, int position) {
        if(in.size() != 0) {
            for(int i=0;i<position;i++) {
                in.add(0,in.remove(in.size()-1));
            }
        }
        return in;
    }
}
