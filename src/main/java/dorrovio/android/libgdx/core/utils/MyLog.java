/*
 * Sends messages to the Android log under one fixed tag at error, info or debug level, so all can
 * be filtered together.
 */
package dorrovio.android.libgdx.core.utils;

import android.util.Log;

public class MyLog {

    private static final String TAG = "MyLog";

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
