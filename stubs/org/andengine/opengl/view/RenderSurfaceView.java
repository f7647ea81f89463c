// Stand-in for AndEngine's RenderSurfaceView (not served by any registry): a plain View that draws nothing, measures through the engine's resolution policy and passes its touches to the engine's scene in camera coordinates.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {

    private final Engine mEngine;

    public RenderSurfaceView(final Context pContext, final Engine pEngine) {
        super(pContext);
        this.mEngine = pEngine;
    }

    @Override
    protected void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
        this.mEngine.getEngineOptions().getResolutionPolicy().onMeasure(this, pWidthMeasureSpec, pHeightMeasureSpec);
    }

    public void setMeasuredDimensionProxy(final int pMeasuredWidth, final int pMeasuredHeight) {
        setMeasuredDimension(pMeasuredWidth, pMeasuredHeight);
    }

    // A second finger's POINTER_DOWN/UP arrives as DOWN/UP for that finger; the MotionEvent keeps its own action.
    @Override
    public boolean onTouchEvent(final MotionEvent pMotionEvent) {
        final Scene scene = this.mEngine.getScene();
        if (scene == null) {
            return false;
        }
        final Camera camera = this.mEngine.getCamera();
        // One event per call, for the finger at the action index (index 0 on ACTION_MOVE);
        // AndEngine's multi-touch controller sends a move event for every finger.
        final int index = pMotionEvent.getActionIndex();
        int action = pMotionEvent.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            action = MotionEvent.ACTION_DOWN;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            action = MotionEvent.ACTION_UP;
        }
        final float x = camera.getCenterX() + (pMotionEvent.getX(index) / getWidth() - 0.5f) * camera.getWidth();
        final float y = camera.getCenterY() + (pMotionEvent.getY(index) / getHeight() - 0.5f) * camera.getHeight();
        scene.onSceneTouchEvent(TouchEvent.obtain(x, y, action, pMotionEvent.getPointerId(index), pMotionEvent));
        return true;
    }
}
