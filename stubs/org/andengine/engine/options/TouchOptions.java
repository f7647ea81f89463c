// Stand-in for AndEngine's TouchOptions (not served by any registry): every MotionEvent is passed on, so the flag changes nothing.
package org.andengine.engine.options;

public class TouchOptions {

    public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
        return this;
    }
}
