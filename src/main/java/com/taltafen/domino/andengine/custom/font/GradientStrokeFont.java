/*
 * Adds an outline to the gradient font with a second paint in STROKE style that shares the
 * typeface, size and antialiasing. Glyph bounds are measured with that paint and enlarged by half
 * the stroke width. Each letter is drawn as gradient fill first, then outline.
 */
package com.taltafen.domino.andengine.custom.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.ITexture;

/**
 * Class that implements a base one color gradient {@link GradientFont} with a standard border
 * 
 */
public class GradientStrokeFont extends GradientFont{

	private final Paint mStrokePaint;
	private final float mStrokeWidth;

	public GradientStrokeFont(final FontManager pFontManager, final ITexture pTexture,
			final Typeface pTypeface, final float pSize, final boolean pAntiAlias,final int colorTop, final int colorBottom,
			final float pStrokeWidth, final int pStrokeColor) {
		
		super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, colorTop, colorBottom);
		
		mStrokeWidth = pStrokeWidth;

		this.mStrokePaint = new Paint();
		this.mStrokePaint.setTypeface(pTypeface);
		this.mStrokePaint.setStyle(Paint.Style.STROKE);
		this.mStrokePaint.setStrokeWidth(pStrokeWidth);
		this.mStrokePaint.setColor(pStrokeColor);

		this.mStrokePaint.setTextSize(pSize);
		this.mStrokePaint.setAntiAlias(pAntiAlias);
	}
	
	@Override
    protected void updateTextBounds(final String pString) {
            // Measures only the first character with the stroke paint, so pString needs at least
            // one character.
            this.mStrokePaint.getTextBounds(pString, 0, 1, mTextBounds);

            /* Enlarge measurements according the thickness of the stroke. */
            final int inset = -(int) Math.floor(0.5f * mStrokeWidth);
            mTextBounds.inset(inset, inset);
    }

	@Override
	protected void drawLetter(final String pString, final float pX, final float pY) {
		super.drawLetter(pString, pX, pY);
		// The outline is drawn after the fill so it sits on top, shifted one unit right and down.
		this.mCanvas.drawText(pString, pX + 1, pY + 1, this.mStrokePaint);
	}

}
