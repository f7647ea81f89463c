/*
 * Shows a short toast in the context kept at construction; each call makes and shows a new one.
 */
package dorrovio.android.objects;

import android.content.Context;
import android.widget.Toast;

public class AlertBox {

    private final Context mContext;

    public AlertBox(Context context) {
        mContext = context;
    }

    public void toastSimple(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}
