// Stand-in for AndEngine's BitmapTextureAtlas (not served by any registry): only its size; nothing is uploaded, so load/unload/clear do nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {

    final int mWidth;
    final int mHeight;

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
            final TextureOptions pTextureOptions) {
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public void load() {
    }

    public void unload() {
    }

    public void clearTextureAtlasSources() {
    }
}
