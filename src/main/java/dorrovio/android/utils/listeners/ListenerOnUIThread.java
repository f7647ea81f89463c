/*
 * The single callback that UiThreadTools runs on the main thread.
 */
package dorrovio.android.utils.listeners;

public interface ListenerOnUIThread {
    public void runOnUIThread();
}
