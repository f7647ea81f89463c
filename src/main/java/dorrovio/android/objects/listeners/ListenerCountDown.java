/*
 * Callback contract for a countdown's tick and finish events.
 */
package dorrovio.android.objects.listeners;

public interface ListenerCountDown {
    public void onTick(long millisUntilFinished);
    public void onFinish(long millisUntilFinished);
}
