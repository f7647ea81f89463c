// Stand-in for the maker's in-app billing wrapper listener (billing is not rebuilt).
package dorrovio.android.googlegms.inapp.listeners;

public interface ListenerInAppPurchaseItem {
    void onPurchased(String idItem, String signature);
    void onError(String errorMessage);
    void onAlreadyPurchased(String idItem);
}
