// Stand-in for AndEngine's ScreenOrientation (not served by any registry).
package org.andengine.engine.options;

public enum ScreenOrientation {
    LANDSCAPE_SENSOR
}
