// Stand-in for AndEngine's RectangularShape (not served by any registry): unscaled size, centres at (w/2, h/2), hit tests on the transformed rectangle in scene coordinates.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;

public abstract class RectangularShape extends Entity {

    protected float mWidth;
    protected float mHeight;

    public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY);
        setSize(pWidth, pHeight);
    }

    /**
     * Protected here; AndEngine's setSize is public and also rebuilds the vertex buffer.
     */
    protected void setSize(final float pWidth, final float pHeight) {
        this.mWidth = pWidth;
        this.mHeight = pHeight;
        this.mRotationCenterX = this.mScaleCenterX = pWidth / 2;
        this.mRotationCenterY = this.mScaleCenterY = pHeight / 2;
    }

    public float getWidth() {
        return this.mWidth;
    }

    public float getHeight() {
        return this.mHeight;
    }

    public boolean contains(final float pX, final float pY) {
        final float[] local = convertSceneToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
    }

    public boolean collidesWith(final RectangularShape pOtherShape) {
        final float[] a = getSceneVertices();
        final float[] b = pOtherShape.getSceneVertices();
        return !separated(a, a, b) && !separated(b, a, b);
    }

    private float[] getSceneVertices() {
        final float[] vertices = new float[8];
        for (int i = 0; i < 4; i++) {
            final float[] point = convertLocalToSceneCoordinates(i == 1 || i == 2 ? this.mWidth : 0, i >= 2 ? this.mHeight : 0);
            vertices[2 * i] = point[0];
            vertices[2 * i + 1] = point[1];
        }
        return vertices;
    }

    // True if the normal of one of pEdges' sides separates the projections of quads pA and pB.
    private static boolean separated(final float[] pEdges, final float[] pA, final float[] pB) {
        for (int i = 0; i < 8; i += 2) {
            final float normalX = pEdges[(i + 3) % 8] - pEdges[i + 1];
            final float normalY = pEdges[i] - pEdges[(i + 2) % 8];
            float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
            for (int j = 0; j < 8; j += 2) {
                final float projectionA = pA[j] * normalX + pA[j + 1] * normalY;
                final float projectionB = pB[j] * normalX + pB[j + 1] * normalY;
                minA = Math.min(minA, projectionA);
                maxA = Math.max(maxA, projectionA);
                minB = Math.min(minB, projectionB);
                maxB = Math.max(maxB, projectionB);
            }
            if (maxA < minB || maxB < minA) {
                return true;
            }
        }
        return false;
    }
}
