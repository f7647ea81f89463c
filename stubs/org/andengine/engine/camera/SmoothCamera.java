// Stand-in for AndEngine's SmoothCamera (not served by any registry): setCenter/setZoomFactor set targets that each update approaches at the maximum speeds; setCenterDirect moves at once.
package org.andengine.engine.camera;

public class SmoothCamera extends Camera {

    private final float mMaxVelocityX;
    private final float mMaxVelocityY;
    private final float mMaxZoomFactorChange;
    private float mTargetCenterX;
    private float mTargetCenterY;
    private float mZoomFactor = 1;
    private float mTargetZoomFactor = 1;

    public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight,
            final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
        super(pX, pY, pWidth, pHeight);
        this.mMaxVelocityX = pMaxVelocityX;
        this.mMaxVelocityY = pMaxVelocityY;
        this.mMaxZoomFactorChange = pMaxZoomFactorChange;
        this.mTargetCenterX = getCenterX();
        this.mTargetCenterY = getCenterY();
    }

    @Override
    public void setCenter(final float pCenterX, final float pCenterY) {
        this.mTargetCenterX = pCenterX;
        this.mTargetCenterY = pCenterY;
    }

    public void setCenterDirect(final float pCenterX, final float pCenterY) {
        super.setCenter(pCenterX, pCenterY);
        this.mTargetCenterX = pCenterX;
        this.mTargetCenterY = pCenterY;
    }

    public float getZoomFactor() {
        return this.mZoomFactor;
    }

    public void setZoomFactor(final float pZoomFactor) {
        this.mTargetZoomFactor = pZoomFactor;
    }

    @Override
    public float getWidth() {
        return super.getWidth() / this.mZoomFactor;
    }

    @Override
    public float getHeight() {
        return super.getHeight() / this.mZoomFactor;
    }

    /**
     * Unlike AndEngine's SmoothCamera, this stub calls no smooth-move or smooth-zoom started or
     * finished hooks while it approaches its targets.
     */
    @Override
    public void onUpdate(final float pSecondsElapsed) {
        super.onUpdate(pSecondsElapsed);
        super.setCenter(getCenterX() + limit(this.mTargetCenterX - getCenterX(), this.mMaxVelocityX * pSecondsElapsed),
                getCenterY() + limit(this.mTargetCenterY - getCenterY(), this.mMaxVelocityY * pSecondsElapsed));
        this.mZoomFactor += limit(this.mTargetZoomFactor - this.mZoomFactor, this.mMaxZoomFactorChange * pSecondsElapsed);
    }

    private static float limit(final float pValue, final float pMax) {
        return Math.max(-pMax, Math.min(pMax, pValue));
    }
}
