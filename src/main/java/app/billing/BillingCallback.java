package app.billing;

import com.android.billingclient.api.SkuDetails;

public interface BillingCallback {
    // Error during SKU Details query
    public abstract void onError(String sku);

    // Success during SKU Details query
    public abstract void onSkuDetails(SkuDetails skuDetail);

    /**
     * Not called from the query listener; only onError and onSkuDetails are reached there.
     */
    public abstract void onPurchased(String sku);
}
