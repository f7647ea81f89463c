// Stand-in for AndEngine's Color (not served by any registry): red, green, blue, alpha as given.
package org.andengine.util.color;

public class Color {

    public static final Color TRANSPARENT = new Color(0, 0, 0, 0);
    public static final int WHITE_ARGB_PACKED_INT = 0xFFFFFFFF;

    private final float mRed;
    private final float mGreen;
    private final float mBlue;
    private final float mAlpha;

    public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        this.mRed = pRed;
        this.mGreen = pGreen;
        this.mBlue = pBlue;
        this.mAlpha = pAlpha;
    }
}
