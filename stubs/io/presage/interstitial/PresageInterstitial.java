// Stand-in for Presage's PresageInterstitial (ads are not rebuilt): never loads, so show() has nothing to show.
package io.presage.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.presage.common.AdConfig;

public class PresageInterstitial {

    private PresageInterstitialCallback mCallback;

    public PresageInterstitial(Context context, AdConfig adConfig) {
    }

    public void setInterstitialCallback(PresageInterstitialCallback callback) {
        mCallback = callback;
    }

    /** Answers onAdNotLoaded on the main thread, to the callback set by then. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mCallback != null) {
                mCallback.onAdNotLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
