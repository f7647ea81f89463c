package com.taltafen.domino.config;

public class Color {

    /**
     * Red, green and blue are given on a 0-1 scale (0-255 values divided by 255), with alpha set to 1.
     */
    static public final org.andengine.util.color.Color SEA = new org.andengine.util.color.Color(66.f / 255, 165.f / 255, 245.f / 255, 1.f);
    static public final org.andengine.util.color.Color RED = new org.andengine.util.color.Color(244.f / 255, 67.f / 255, 54.f / 255, 1.f);
    static public final org.andengine.util.color.Color GREEN = new org.andengine.util.color.Color(76.f / 255, 175.f / 255, 80.f / 255, 1.f);
    static public final org.andengine.util.color.Color ORANGE = new org.andengine.util.color.Color(255.f / 255, 152.f / 255, 0.f / 255, 1.f);

}
