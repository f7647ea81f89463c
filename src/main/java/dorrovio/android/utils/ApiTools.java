/*
 * Compares the running API level with the levels where system UI features appear, so callers can
 * branch before using calls older versions lack.
 */
package dorrovio.android.utils;

import android.os.Build;

public class ApiTools {

    /** The immersive-sticky and layout system UI flags exist from API 19. */
    public static boolean isFlagSystemUICompatible() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** View.getSystemUiVisibility exists from API 11. */
    public static boolean isSystemUIVisibility() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
