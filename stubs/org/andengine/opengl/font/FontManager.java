// Stand-in for AndEngine's FontManager (not served by any registry): fonts are never rasterised headless, so it manages nothing.
package org.andengine.opengl.font;

public class FontManager {
}
