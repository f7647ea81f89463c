/*
 * Builds the Play Store web link from the running package's name, through the context App stores.
 */
package dorrovio.android.libgdx.core.app;

import app.App;

public class Url {

    /** The https store link of this app's package. */
    public static String APP_MARKET_LINK_HTTPS() {
        return "https://play.google.com/store/apps/details?id=" + App.getAppContext().getPackageName();
    }
}
