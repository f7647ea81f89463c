// Stand-in for AndEngine's Camera (not served by any registry): the visible rectangle of the scene, by its centre and size.
package org.andengine.engine.camera;

import org.andengine.engine.handler.IUpdateHandler;

public class Camera implements IUpdateHandler {

    private float mCenterX;
    private float mCenterY;
    private final float mWidth;
    private final float mHeight;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        this.mWidth = pWidth;
        this.mHeight = pHeight;
        this.mCenterX = pX + pWidth / 2;
        this.mCenterY = pY + pHeight / 2;
    }

    public float getCenterX() {
        return this.mCenterX;
    }

    public float getCenterY() {
        return this.mCenterY;
    }

    public void setCenter(final float pCenterX, final float pCenterY) {
        this.mCenterX = pCenterX;
        this.mCenterY = pCenterY;
    }

    public float getWidth() {
        return this.mWidth;
    }

    public float getHeight() {
        return this.mHeight;
    }

    /**
     * Empty in this stub; AndEngine's Camera also updates its HUD and any chased entity here.
     */
    @Override
    public void onUpdate(final float pSecondsElapsed) {
    }

    @Override
    public void reset() {
    }
}
