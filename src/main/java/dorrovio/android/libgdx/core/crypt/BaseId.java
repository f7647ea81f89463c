/*
 * Offers a status entry point that returns at once, touching neither argument.
 */
package dorrovio.android.libgdx.core.crypt;

import android.content.Context;

public class BaseId {

    /**
     * The project ignores the status and passes no listener, so this gates nothing and asks no server.
     */
    public static void getStatus(Context context, Object listener) {
    }
}
