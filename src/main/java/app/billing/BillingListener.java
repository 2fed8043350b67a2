package app.billing;

import b.b.a.a.k;
import b.b.a.a.l;

import j.o.c.g_2;

import java.util.List;

/**
 * Receives the SKU details query result and passes it on to the manager's listener
 */
public final class BillingListener implements l {
    public final BillingManager host;

    public BillingListener(BillingManager manager) {
        this.host = manager;
    }

    @Override
    public final void a(b.b.a.a.g_2 result, List<k> list) {
        g_2.e(result, "result");
        // Reports an error when the result code is non-zero or when the list is null or empty, so
        // only a non-empty list with a code of 0 reaches the success branch.
        if (result.a != 0 || (list != null && !list.isEmpty() ? (k) list.get(0) : null) == null) {
            BillingManager billingManager = this.host;
            BillingCallback listener = billingManager.listener;
            // Without a listener, both outcomes are dropped silently.
            if (listener != null) {
                listener.onError(billingManager.sku);
                return;
            }
            return;
        }
        BillingCallback listener2 = this.host.listener;
        if (listener2 != null) {
            // Only the first entry is passed on; any others are ignored.
            Object obj = list.get(0);
            g_2.d(obj, "skuDetails[0]");
            listener2.onSkuDetails((k) obj);
        }
    }
}
