/*
 * Handles the result of a SKU details query. Only the first SKU in the list is passed to the host
 * manager's callback; on failure the manager's own sku is reported as the error.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import j.o.c.g_2;

import java.util.List;

/**
 * Receives the SKU details query result and passes it on to the manager's listener
 */
public final class BillingListener implements SkuDetailsResponseListener {
    public final BillingManager host;

    public BillingListener(BillingManager manager) {
        this.host = manager;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
        g_2.e(result, "result");
        // This fails when the response code is not 0 (OK in the billing library), or when the list
        // is null, empty or starts with a null entry. A missing callback ends the call silently.
        if (result.getResponseCode() != 0 || (list != null && !list.isEmpty() ? (SkuDetails) list.get(0) : null) == null) {
            BillingManager billingManager = this.host;
            BillingCallback listener = billingManager.listener;
            if (listener != null) {
                listener.onError(billingManager.sku);
                return;
            }
            return;
        }
        BillingCallback listener2 = this.host.listener;
        if (listener2 != null) {
            Object obj = list.get(0);
            g_2.d(obj, "skuDetails[0]");
            listener2.onSkuDetails((SkuDetails) obj);
        }
    }
}
