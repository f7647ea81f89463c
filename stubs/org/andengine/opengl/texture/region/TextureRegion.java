// Stand-in for AndEngine's TextureRegion (not served by any registry): the size of the image placed in the atlas.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {

    private final float mWidth;
    private final float mHeight;

    /**
     * Size only; AndEngine's region also keeps its texture and atlas position.
     */
    public TextureRegion(final float pWidth, final float pHeight) {
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    @Override
    public float getWidth() {
        return this.mWidth;
    }

    @Override
    public float getHeight() {
        return this.mHeight;
    }
}
