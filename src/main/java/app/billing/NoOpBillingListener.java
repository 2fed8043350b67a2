/*
 * Acknowledgement callback that ignores the result, shared through the single INSTANCE so that
 * callers need not create their own.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class NoOpBillingListener implements AcknowledgePurchaseResponseListener {
    public static final NoOpBillingListener INSTANCE = new NoOpBillingListener();

    // The result is ignored.
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult it) {
    }
}
