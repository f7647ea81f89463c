package com.taltafen.domino.config;

public class Color {

    /**
     * Red, green and blue are given on a 0-255 scale, with alpha set to 1.
     */
    static public final org.andengine.util.color.Color SEA = new org.andengine.util.color.Color(66.f, 165.f, 245.f, 1.f);
    static public final org.andengine.util.color.Color RED = new org.andengine.util.color.Color(244.f, 67.f, 54.f, 1.f);
    static public final org.andengine.util.color.Color GREEN = new org.andengine.util.color.Color(76.f, 175.f, 80.f, 1.f);
    static public final org.andengine.util.color.Color ORANGE = new org.andengine.util.color.Color(255.f, 152.f, 0.f, 1.f);

}
