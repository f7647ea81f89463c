// Stand-in for AndEngine's Background (not served by any registry): keeps its colour; nothing is drawn.
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public class Background {

    private final Color mColor;

    public Background(final Color pColor) {
        this.mColor = pColor;
    }
}
