// Stand-in for AndEngine's TextureManager (not served by any registry): nothing is uploaded headless, so it manages nothing.
package org.andengine.opengl.texture;

public class TextureManager {
}
