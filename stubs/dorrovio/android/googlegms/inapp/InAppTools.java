// Stand-in for the maker's in-app billing wrapper (billing is not rebuilt): connects at once and answers unpaid.
// Nothing is owned and a purchase ends in onError; only a test's own call to setOwned marks an item owned.
package dorrovio.android.googlegms.inapp;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import dorrovio.android.googlegms.inapp.listeners.ListenerInAppConnected;
import dorrovio.android.googlegms.inapp.listeners.ListenerInAppPurchaseItem;
import dorrovio.android.googlegms.inapp.listeners.ListenerInAppPurchasedItems;

public class InAppTools {

    private static final Set<String> sOwned = new HashSet<>();

    private final ListenerInAppConnected mListener;
    private final ArrayList<String> mItemIds = new ArrayList<>();

    /** For tests only: marks a product as owned (or not). */
    public static void setOwned(String productId, boolean owned) {
        if (owned) {
            sOwned.add(productId);
        } else {
            sOwned.remove(productId);
        }
    }

    public InAppTools(Activity activity, ListenerInAppConnected listener) {
        mListener = listener;
    }

    public void addItemIDInItemsIDList(String productId) {
        mItemIds.add(productId);
    }

    public void connect() {
        mListener.onConnected();
    }

    /** The registered items a test marked owned; onNoItem when there are none. */
    public void getItemsPurchased(ListenerInAppPurchasedItems listener) {
        ArrayList<ItemPurchased> items = new ArrayList<>();
        for (String id : mItemIds) {
            if (sOwned.contains(id)) {
                items.add(new ItemPurchased(id));
            }
        }
        if (items.isEmpty()) {
            listener.onNoItem();
        } else {
            listener.onSuccess(items);
        }
    }

    public void purchaseItem(String productId, ListenerInAppPurchaseItem listener) {
        if (sOwned.contains(productId)) {
            listener.onAlreadyPurchased(productId);
        } else {
            listener.onError("billing not available");
        }
    }

    /** No purchase screen is shown, so no request code belongs to this stand-in. */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    public void unbindService() {
    }
}
