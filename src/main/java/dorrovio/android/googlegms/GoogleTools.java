/*
 * Tells whether the Play Store package is present by asking the package manager for its info:
 * found is true, a NameNotFoundException is false.
 */
package dorrovio.android.googlegms;

import android.content.Context;
import android.content.pm.PackageManager;

public class GoogleTools {

    /** Whether the Play Store app is installed. */
    public static boolean isAvailable(Context context) {
        try {
            context.getPackageManager().getApplicationInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
