/*
 * Sizes the render surface so the game keeps a fixed aspect ratio. The surface is made larger than
 * the measured view along one axis, and that overflow is cropped. The policy also records which
 * part of the desired coordinate space stays visible. onMeasure computes both results, and the
 * four getters return the visible bounds, which stay zero until onMeasure has run.
 */
package com.taltafen.domino.andengine.custom.camera;

import android.view.View;

import org.andengine.engine.options.resolutionpolicy.BaseResolutionPolicy;
import org.andengine.opengl.view.RenderSurfaceView;

public class CroppedResolutionPolicy extends BaseResolutionPolicy {

	private final float desiredWidth;
	private final float desiredHeight;

	// ===========================================================
	// Fields
	// ===========================================================

	// Coordinates around the graphical area of the user.
	private float userWidth;
	private float userHeight;
	private float left;
	private float right;
	private float top;
	private float bottom;

	// ===========================================================
	// Constructors
	// ===========================================================

	public CroppedResolutionPolicy(final float pDesiredWidth, final float pDesiredHeight) {
		this.desiredWidth = pDesiredWidth;
		this.desiredHeight = pDesiredHeight;
	}

	@Override
	public void onMeasure(final RenderSurfaceView pRenderSurfaceView, final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		// The computation below treats the spec sizes as the final view size, and this call throws
		// unless both specs are EXACTLY.
		BaseResolutionPolicy.throwOnNotMeasureSpecEXACTLY(pWidthMeasureSpec, pHeightMeasureSpec);

		final int measuredWidth = View.MeasureSpec.getSize(pWidthMeasureSpec);
		final int measuredHeight = View.MeasureSpec.getSize(pHeightMeasureSpec);

		final float desiredRatio = desiredWidth / desiredHeight;
		// Example: desired 800x480 gives 1.667 and a 1280x720 view gives 1.778, so the else branch
		// runs: surface 1280x768, scaleFactor 800/1280 = 0.625.
		final float realRatio = (float) measuredWidth / measuredHeight;
		final float scaleFactor;
		float surfaceWidth, surfaceHeight;

		if (realRatio < desiredRatio) {
			// Surface keeps the measured height; its width overflows and is cropped.
			surfaceHeight = measuredHeight;
			surfaceWidth = surfaceHeight * desiredRatio;
			scaleFactor = this.desiredHeight / surfaceHeight;
		} else {
			// Surface keeps the measured width; its height overflows and is cropped.
			surfaceWidth = measuredWidth;
			surfaceHeight = surfaceWidth / desiredRatio;
			scaleFactor = this.desiredWidth / surfaceWidth;
		}

		// The measured view is expressed in desired units. Continuing the example, it is 800x450,
		// so the visible part of the cropped axis is shorter than desiredHeight.
		this.userWidth = measuredWidth * scaleFactor;
		this.userHeight = measuredHeight * scaleFactor;

		// The visible region is centred. In the example, left = 0 and right = 800.
		this.left = (this.desiredWidth - this.userWidth) / 2;
		this.right = this.left + this.userWidth;

		// Continuing the example, bottom = (480 - 450) / 2 = 15 and top = 465, so top is always at
		// least bottom.
		this.bottom = (this.desiredHeight - this.userHeight) / 2;
		this.top = this.bottom + this.userHeight;

		// The surface size is rounded to whole pixels, so it can be at most half a pixel off the
		// exact ratio.
		pRenderSurfaceView.setMeasuredDimensionProxy(Math.round(surfaceWidth), Math.round(surfaceHeight));
	}

	// ===========================================================
	// Public methods
	// ===========================================================

	public float getLeft() {
		return this.left;
	}

	public float getRight() {
		return this.right;
	}

	public float getTop() {
		return this.top;
	}

	public float getBottom() {
		return this.bottom;
	}

}
