// Stand-in for AndEngine's Sprite (not served by any registry): a rectangle of its texture region's size; flips only change how the texture would be drawn.
package org.andengine.entity.sprite;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends RectangularShape {

    private boolean mFlippedHorizontal;
    private boolean mFlippedVertical;

    public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
    }

    public boolean isFlippedHorizontal() {
        return this.mFlippedHorizontal;
    }

    public boolean isFlippedVertical() {
        return this.mFlippedVertical;
    }

    /**
     * Only the flag changes; AndEngine's Sprite also redoes its texture coordinates, flipping the
     * drawn image.
     */
    public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
        this.mFlippedHorizontal = pFlippedHorizontal;
    }

    public void setFlippedVertical(final boolean pFlippedVertical) {
        this.mFlippedVertical = pFlippedVertical;
    }

    public void setFlipped(final boolean pFlippedHorizontal, final boolean pFlippedVertical) {
        this.mFlippedHorizontal = pFlippedHorizontal;
        this.mFlippedVertical = pFlippedVertical;
    }
}
