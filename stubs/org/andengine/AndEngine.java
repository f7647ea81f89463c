// Stand-in for AndEngine's AndEngine (not served by any registry): this headless engine needs no OpenGL.
package org.andengine;

public final class AndEngine {

    public static boolean isDeviceSupported() {
        return true;
    }
}
