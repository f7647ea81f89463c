// Stand-in for the maker's in-app billing wrapper listener (billing is not rebuilt).
package dorrovio.android.googlegms.inapp.listeners;

import java.util.ArrayList;

import dorrovio.android.googlegms.inapp.ItemPurchased;

public interface ListenerInAppPurchasedItems {
    void onSuccess(ArrayList<ItemPurchased> itemsPurchased);
    void onNoItem();
    void onError();
}
