/*
 * Adapts Android's CountDownTimer to ListenerCountDown: the timer is built in the constructor but
 * runs only after start, and each tick passes the remaining milliseconds on.
 */
package dorrovio.android.objects;

import android.os.CountDownTimer;

import dorrovio.android.objects.listeners.ListenerCountDown;

/**
 * A countdown on the thread that builds it (the main thread): onTick each interval, onFinish(0) at the end.
 */
public class CountDown {

    private final CountDownTimer mTimer;

    public CountDown(long millisInFuture, long interval, final ListenerCountDown listener) {
        mTimer = new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // The timer's onFinish carries no value, so the listener always gets 0 left.
                listener.onFinish(0);
            }
        };
    }

    public void start() {
        mTimer.start();
    }
}
