// Stand-in for the maker's in-app billing wrapper item (billing is not rebuilt): an owned product id.
package dorrovio.android.googlegms.inapp;

public class ItemPurchased {

    public String productId;

    public ItemPurchased(String productId) {
        this.productId = productId;
    }
}
