// Stand-in for AndEngine's RenderOptions (not served by any registry): nothing is rendered, so the flag changes nothing.
package org.andengine.engine.options;

public class RenderOptions {

    public RenderOptions setDithering(final boolean pDithering) {
        return this;
    }
}
