// Stand-in for AndEngine's TextureOptions (not served by any registry): the filtering choices, which change nothing headless.
package org.andengine.opengl.texture;

public class TextureOptions {

    /**
     * AndEngine also has DEFAULT and further options.
     */
    public static final TextureOptions NEAREST = new TextureOptions();
    public static final TextureOptions BILINEAR = new TextureOptions();

    private TextureOptions() {
    }
}
