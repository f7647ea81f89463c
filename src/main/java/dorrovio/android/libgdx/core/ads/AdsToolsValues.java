/*
 * Holds one lazily created instance per process, made under the class lock, with a frequency kept
 * only in memory.
 */
package dorrovio.android.libgdx.core.ads;

import android.content.Context;

/**
 * Process-wide ad settings: the interstitial frequency HomeActivity sets and GameActivity reads.
 */
public class AdsToolsValues {

    private static AdsToolsValues sInstance;
    /**
     * Zero until set in each process; canDisplayInterstitial passes every call for a frequency of
     * 0.
     */
    private int mInterstitialFrequence;

    public static synchronized AdsToolsValues getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdsToolsValues();
        }
        return sInstance;
    }

    public void setInterstitialFrequence(int frequence) {
        mInterstitialFrequence = frequence;
    }

    public int getInterstitialFrequence() {
        return mInterstitialFrequence;
    }
}
