// Stand-in for the maker's AdMob interstitial wrapper (ads are not rebuilt): never loads, shows nothing.
package dorrovio.android.libgdx.core.ads.admob;

import android.app.Activity;

public class InterstitialNew {

    public InterstitialNew(Activity activity, boolean unused, String adUnitId) {
    }

    public void setAutoReload(boolean autoReload) {
    }

    public void showInterstitial() {
    }
}
