// Stand-in for the maker's AdMob banner wrapper (ads are not rebuilt): puts the stand-in AdView into the container.
package dorrovio.android.libgdx.core.ads.admob;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdViewNew {

    private final Activity mActivity;

    public AdViewNew(Activity activity) {
        mActivity = activity;
    }

    public AdView createAdView(String adUnitId, LinearLayout container, AdSize size) {
        AdView adView = new AdView(mActivity);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(size);
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
        return adView;
    }
}
