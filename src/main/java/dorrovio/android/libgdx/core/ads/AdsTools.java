/*
 * Throttles interstitials with a call counter kept in the private "ads" preferences file, so the
 * count carries across launches.
 */
package dorrovio.android.libgdx.core.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class AdsTools {

    private static final String COUNT = "interstitial_count";

    /**
     * A frequency gate: counts the calls (kept in SharedPreferences) and is true on every frequency-th one
     * (on every call when frequency is 1 or less).
     */
    public static boolean canDisplayInterstitial(Context context, int frequency) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("ads", Context.MODE_PRIVATE);
        // With frequency 3, the first three calls store 1, 2 and 3 and return false, false and
        // true.
        int count = prefs.getInt(COUNT, 0) + 1;
        prefs.edit().putInt(COUNT, count).apply();
        // Testing frequency first also keeps 0 and negatives away from the modulo.
        return frequency <= 1 || count % frequency == 0;
    }
}
