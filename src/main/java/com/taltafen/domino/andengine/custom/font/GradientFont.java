/*
 * Builds an AndEngine font whose glyph fill is a vertical two-color gradient, by placing a linear
 * shader on the inherited paint after the base constructor has set it up.
 */
package com.taltafen.domino.andengine.custom.font;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.ITexture;
import org.andengine.util.color.Color;

/**
 * Class that implements a base one color gradient {@link Font} simple one stroke fonts
 * 
 */
public class GradientFont extends Font {
	
	public GradientFont(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface,
			final float pSize, final boolean pAntiAlias,final int colorTop, final int colorBottom) {
		super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, Color.WHITE_ARGB_PACKED_INT);
		
		// The gradient runs from y=0 to half the paint's text size, and CLAMP holds the end colors
		// beyond it. With a size of 40 it blends over 0..20, and everything lower stays
		// colorBottom.
		final LinearGradient gradient = new LinearGradient(0,0,0, mPaint.getTextSize()/2f,
				colorTop, colorBottom, Shader.TileMode.CLAMP);
		
		mPaint.setDither(true);
		mPaint.setShader(gradient);
	}
}
