/*
 * Wraps the listener in a Runnable for both overloads; the Activity overload leaves the thread
 * check to runOnUiThread, while the other compares loopers itself and needs no Activity.
 */
package dorrovio.android.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import dorrovio.android.utils.listeners.ListenerOnUIThread;

/**
 * Runs a listener on the main thread: at once when already there, otherwise posted to it.
 */
public class UiThreadTools {

    public static void runOnUIThread(Activity activity, ListenerOnUIThread listener) {
        activity.runOnUiThread(toRunnable(listener));
    }

    public static void runOnUIThread(ListenerOnUIThread listener) {
        // On the main thread the call runs synchronously; from any other thread it is queued and
        // this returns before it runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.runOnUIThread();
        } else {
            new Handler(Looper.getMainLooper()).post(toRunnable(listener));
        }
    }

    private static Runnable toRunnable(final ListenerOnUIThread listener) {
        return new Runnable() {
            @Override
            public void run() {
                listener.runOnUIThread();
            }
        };
    }
}
