/*
 * Reads and writes the private "user" preferences file: an instance holds it for the ads flag and
 * arbitrary long values, while the static review methods open the same file from any context, so
 * both ways see the same data. Writes go through apply, which queues the disk write but makes the
 * new value visible to reads at once.
 */
package dorrovio.android.libgdx.core.user;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The current user, kept in SharedPreferences so it lasts across launches.
 */
public class User {

    private static final String PREFS = "user";
    private static final String ADS_REMOVED = "ads_removed";
    private static final String HAS_REVIEWED = "has_reviewed";

    private final SharedPreferences mPrefs;

    public User(Context context) {
        mPrefs = prefs(context);
    }

    private static SharedPreferences prefs(Context context) {
        // Both the constructor and the static methods go through here, so they always share one
        // file.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setAdsRemoved(boolean adsRemoved) {
        mPrefs.edit().putBoolean(ADS_REMOVED, adsRemoved).apply();
    }

    public boolean isAdsRemoved() {
        return mPrefs.getBoolean(ADS_REMOVED, false);
    }

    /**
     * The stored value (a Long for values saved with setValue), or defaultValue when none is stored.
     */
    public Object getValue(String key, Object defaultValue) {
        // getAll keeps each stored type, so a key saved as a boolean comes back as a Boolean, not
        // a Long.
        Object value = mPrefs.getAll().get(key);
        return value != null ? value : defaultValue;
    }

    public void setValue(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    public static boolean hasReviewed(Context context) {
        return prefs(context).getBoolean(HAS_REVIEWED, false);
    }

    public static void setHasReviewed(Context context, boolean hasReviewed) {
        prefs(context).edit().putBoolean(HAS_REVIEWED, hasReviewed).apply();
    }
}
