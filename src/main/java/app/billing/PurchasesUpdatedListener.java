/*
 * Handles the answer to the owned-purchases query that BillingManager.purchase starts after
 * connecting. Every list first goes to ConfirmPurchasesCoroutine. On an OK result, an owned,
 * purchased item of the mode's product sku reports onPurchased. Otherwise the product's details
 * are requested and passed to BillingListener. A failed query reports onError. Every outcome uses
 * the manager's current sku field, not the skus in the list.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;


public final class PurchasesUpdatedListener implements PurchasesResponseListener {
    public final BillingManager manager;

    public PurchasesUpdatedListener(BillingManager billingManager) {
        this.manager = billingManager;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        BillingManager billingManager = this.manager;
        ConfirmPurchasesCoroutine.launchConfirmPurchases(billingManager, list);
        if (billingResult.getResponseCode() == 0) {
            // An item the user already owns counts as success right away, without any new purchase
            // flow.
            if (this.manager.verifyPurchases(list)) {
                BillingManager owner = this.manager;
                BillingCallback billingCallback = owner.listener;
                if (billingCallback != null) {
                    billingCallback.onPurchased(owner.sku);
                }
            } else {
                BillingManager owner = this.manager;
                ArrayList<String> arrayList = new ArrayList<>();
                // The speed, battery and stability modes map to the "extreme" SKU
                arrayList.add(owner.productSku());
                // The request names exactly one sku, and its type "inapp" matches the type of the
                // owned-purchases query.
                ArrayList<String> arrayList2 = new ArrayList<>(arrayList);
                BillingClient billingBase = owner.client;
                if (billingBase != null) {
                    // The answer to the details query goes to BillingListener, which gets the
                    // manager so it can reach its client, callback and sku.
                    BillingListener skuListener = new BillingListener(owner);
                    billingBase.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(arrayList2).setType("inapp").build(), skuListener);
                }
            }
        } else {
            // Any non-zero response code from the owned-purchases query ends here as an error for
            // the current sku.
            BillingManager owner = this.manager;
            BillingCallback billingCallback = owner.listener;
            if (billingCallback != null) {
                billingCallback.onError(owner.sku);
            }
        }
    }
}
