package app.billing;

import b.b.a.a.k;

public interface BillingCallback {
    // Error during SKU Details query
    public abstract void onError(String sku);

    // Success during SKU Details query
    public abstract void onSkuDetails(k skuDetail);

    /**
     * Not called from the query listener; only onError and onSkuDetails are reached there.
     */
    public abstract void onPurchased(String sku);
}
