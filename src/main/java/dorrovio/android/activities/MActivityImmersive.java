/*
 * Re-applies full screen with auto-hiding status and navigation bars on every resume, so it holds
 * each time the activity returns.
 */
package dorrovio.android.activities;

import android.app.Activity;

import dorrovio.android.themes.ThemesNew;

/**
 * An Activity shown in immersive full screen.
 */
public class MActivityImmersive extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        ThemesNew.setFullScreenAutoHideStatusBarAndNavigationBar(this);
    }
}
