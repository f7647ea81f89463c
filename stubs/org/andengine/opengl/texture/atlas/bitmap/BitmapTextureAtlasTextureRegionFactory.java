// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (not served by any registry): a region of the asset PNG's size, read from its IHDR header.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.opengl.texture.region.TextureRegion;

import java.io.DataInputStream;
import java.io.IOException;

public class BitmapTextureAtlasTextureRegionFactory {

    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
            BitmapTextureAtlasTextureRegionFactory.sAssetBasePath = pAssetBasePath;
        } else {
            throw new IllegalArgumentException("pAssetBasePath must end with '/' or be length zero.");
        }
    }

    public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext,
            final String pAssetPath, final int pTextureX, final int pTextureY) {
        final String path = BitmapTextureAtlasTextureRegionFactory.sAssetBasePath + pAssetPath;
        final int width;
        final int height;
        // Only the size is read, so the asset must be a PNG; AndEngine decodes any bitmap Android
        // can read and copies its pixels into the atlas.
        try (DataInputStream in = new DataInputStream(pContext.getAssets().open(path))) {
            // 8-byte signature, then the IHDR chunk's length and type, then its width and height.
            in.skipBytes(16);
            width = in.readInt();
            height = in.readInt();
        } catch (final IOException e) {
            throw new IllegalArgumentException("Failed loading asset: " + path, e);
        }
        if (pTextureX + width > pBitmapTextureAtlas.mWidth || pTextureY + height > pBitmapTextureAtlas.mHeight) {
            throw new IllegalArgumentException("Supplied asset " + path + " exceeds bounds of the atlas.");
        }
        return new TextureRegion(width, height);
    }
}
