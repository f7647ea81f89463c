/*
 * Loads a typeface from the app's assets, with a shared path prefix, and wraps it in a
 * GradientStrokeFont. The prefix applies only to fonts created after setAssetBasePath is called.
 */
package com.taltafen.domino.andengine.custom.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.ITexture;

/**
 * Class that provides factory methods for the creation of gradient fonts
 * 
 */
public class GradientFontFactory {

	/**
	 * Prefix for every asset lookup. It is empty by default, so paths are used as given.
	 */
	private static String sAssetBasePath = "";
	
	public static void setAssetBasePath(final String pAssetBasePath) {
		// Accepts only a prefix that ends in '/' or is empty, so "fonts/" + "a.ttf" becomes
		// "fonts/a.ttf". A null argument fails on endsWith.
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			GradientFontFactory.sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalStateException("pAssetBasePath must end with '/' or be lenght zero.");
		}
	}
	
	
	
	public static GradientStrokeFont createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, 
			final String pAssetPath,final float pSize, final boolean pAntiAlias, final int pColorTop, final int pColorBottom,
			final float pStrokeWidth, final int pStrokeColor) {
		final Typeface typeFace = Typeface.createFromAsset(pAssetManager, GradientFontFactory.sAssetBasePath + pAssetPath);
		return new GradientStrokeFont(pFontManager, pTexture, typeFace, 
				pSize, pAntiAlias, pColorTop, pColorBottom, pStrokeWidth, pStrokeColor);
	}
}
