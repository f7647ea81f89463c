// Stand-in for AndEngine's PinchZoomDetector (not served by any registry): while enabled, reports the spread of the first two fingers relative to when the second went down.
package org.andengine.input.touch.detector;

import android.view.MotionEvent;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class PinchZoomDetector {

    private final IPinchZoomDetectorListener mPinchZoomDetectorListener;
    private boolean mEnabled = true;
    private boolean mPinching;
    private float mInitialDistance;

    public PinchZoomDetector(final IPinchZoomDetectorListener pPinchZoomDetectorListener) {
        this.mPinchZoomDetectorListener = pPinchZoomDetectorListener;
    }

    public void setEnabled(final boolean pEnabled) {
        this.mEnabled = pEnabled;
    }

    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
        final MotionEvent motionEvent = pSceneTouchEvent.getMotionEvent();
        if (!this.mEnabled || motionEvent.getPointerCount() < 2) {
            return false;
        }
        final float distance = (float) Math.hypot(motionEvent.getX(0) - motionEvent.getX(1), motionEvent.getY(0) - motionEvent.getY(1));
        switch (motionEvent.getActionMasked()) {
            // Pinching starts at any finger spread here; AndEngine's detector starts only once the
            // two fingers are more than a minimum distance apart.
            case MotionEvent.ACTION_POINTER_DOWN:
                this.mPinching = true;
                this.mInitialDistance = distance;
                this.mPinchZoomDetectorListener.onPinchZoomStarted(this, pSceneTouchEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.mPinching) {
                    this.mPinchZoomDetectorListener.onPinchZoom(this, pSceneTouchEvent, distance / this.mInitialDistance);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (this.mPinching) {
                    this.mPinching = false;
                    this.mPinchZoomDetectorListener.onPinchZoomFinished(this, pSceneTouchEvent, distance / this.mInitialDistance);
                }
                break;
        }
        return true;
    }

    public interface IPinchZoomDetectorListener {

        void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pSceneTouchEvent);

        void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);

        void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);
    }
}
