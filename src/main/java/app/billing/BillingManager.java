/*
 * Drives the purchase of one mode's in-app product. purchase records the requested sku and
 * connects the client. After a successful setup it queries already owned in-app items, and
 * PurchasesUpdatedListener handles that answer, while onPurchasesUpdated handles purchases
 * reported later. Both paths pass the purchase list to ConfirmPurchasesCoroutine and report
 * onPurchased when verifyPurchases matches. The sku field is shared state: purchase sets it and
 * every callback reads it, so a later purchase call changes what still-pending callbacks report.
 * client must be assigned from outside; while it is null, purchase only stores the sku.
 */
package app.billing;

import android.app.Activity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public final class BillingManager implements com.android.billingclient.api.PurchasesUpdatedListener {
    public BillingClient client;
    public Activity activity;
    public BillingCallback listener;
    /**
     * The mode last passed to purchase, empty until then; callbacks report this value, not the sku
     * found on a purchase item.
     */
    public String sku;

    public BillingManager(Activity activity, BillingCallback billingCallback) {
        this.activity = activity;
        this.listener = billingCallback;
        this.sku = "";
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Runs before the response code is checked, so the list is handed on even for a failed
        // update and may be null here.
        ConfirmPurchasesCoroutine.launchConfirmPurchases(this, list);
        // Code 0 is the OK response; a failed or unmatched update reports nothing here, neither
        // onPurchased nor onError.
        if (billingResult.getResponseCode() == 0 && list != null && verifyPurchases(list)) {
            BillingCallback billingCallback = this.listener;
            if (billingCallback != null) {
                billingCallback.onPurchased(this.sku);
            }
        }
    }

    /**
     * The sku sold for this mode: the speed, battery and stability modes are bought as "extreme".
     */
    public final String productSku() {
        // For example "battery" gives "extreme", "extreme" stays "extreme", and the initial ""
        // stays "".
        return sku.equals("speed") || sku.equals("battery") || sku.equals("stability") ? "extreme" : sku;
    }

    /**
     * Accepts the list when it holds a purchased item of this mode's product sku.
     */
    public final boolean verifyPurchases(List<Purchase> list) {
        String product = productSku();
        for (Purchase purchase : list) {
            // Pending or other non-purchased states never count; an item holding several skus
            // matches if any one equals the product sku.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getSkus().contains(product)) {
                return true;
            }
        }
        // An empty list, or one with no matching purchased item, gives false.
        return false;
    }

    public final void purchase(String sku) {
        this.sku = sku;
        BillingClient billingBase = this.client;
        if (billingBase != null) {
            BillingClientStateListener billingListener = new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    // A lost connection is reported as an error for the current sku; no reconnect
                    // is attempted here.
                    BillingManager billingManager = BillingManager.this;
                    BillingCallback billingCallback = billingManager.listener;
                    if (billingCallback != null) {
                        billingCallback.onError(billingManager.sku);
                    }
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        BillingManager billingManager = BillingManager.this;
                        BillingClient currentClient = billingManager.client;
                        if (currentClient != null) {
                            PurchasesUpdatedListener purchasesListener = new PurchasesUpdatedListener(billingManager);
                            // Owned items are checked first, and the answer goes to
                            // PurchasesUpdatedListener, which reports success or fetches the
                            // product's details.
                            currentClient.queryPurchasesAsync("inapp", purchasesListener);
                        }
                    } else {
                        BillingManager billingManager = BillingManager.this;
                        BillingCallback billingCallback = billingManager.listener;
                        if (billingCallback != null) {
                            billingCallback.onError(billingManager.sku);
                        }
                    }
                }
            };
            // Each purchase call starts a new connection and a new listener.
            billingBase.startConnection(billingListener);
        }
    }
}
