/*
 * Converts dp to pixels by multiplying by screen density and rounding; 10 dp at density 1.5 gives
 * 15 px.
 */
package dorrovio.android.themes;

import android.content.res.Resources;

public class ResolutionNew {

    /** From the system display metrics, so it needs no Context (ThemesNew calls it in a static initialiser). */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
