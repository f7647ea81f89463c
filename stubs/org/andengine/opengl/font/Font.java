// Stand-in for AndEngine's Font (not served by any registry): a Paint set up with the typeface, size, colour and antialiasing, which measures Text; glyphs are never rasterised headless.
package org.andengine.opengl.font;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font {

    protected final Paint mPaint = new Paint();
    protected final Canvas mCanvas = new Canvas();
    protected final Rect mTextBounds = new Rect();

    public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize,
            final boolean pAntiAlias, final int pColorARGBPackedInt) {
        this.mPaint.setTypeface(pTypeface);
        this.mPaint.setTextSize(pSize);
        this.mPaint.setColor(pColorARGBPackedInt);
        this.mPaint.setAntiAlias(pAntiAlias);
    }

    /**
     * Does nothing here; AndEngine's load also loads the font's texture and registers the font
     * with its FontManager.
     */
    public void load() {
    }

    public void unload() {
    }

    public float measureText(final String pText) {
        return this.mPaint.measureText(pText);
    }

    public float getLineHeight() {
        final Paint.FontMetricsInt fontMetrics = this.mPaint.getFontMetricsInt();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    protected void updateTextBounds(final String pCharacterAsString) {
        this.mPaint.getTextBounds(pCharacterAsString, 0, 1, this.mTextBounds);
    }

    protected void drawLetter(final String pCharacterAsString, final float pX, final float pY) {
        this.mCanvas.drawText(pCharacterAsString, pX, pY, this.mPaint);
    }
}
