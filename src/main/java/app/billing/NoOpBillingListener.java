package app.billing;

public final class NoOpBillingListener implements com.android.billingclient.api.AcknowledgePurchaseResponseListener {
    public static final NoOpBillingListener INSTANCE = new NoOpBillingListener();

    // The result is ignored.
    @Override
    public final void onAcknowledgePurchaseResponse(com.android.billingclient.api.BillingResult it) {
    }
}
