/*
 * When the user confirms the retry dialog, asks the owning fragment's billing manager to buy the
 * sku again, using the sku held by the runnable that built that dialog.
 */
package app.billing;

import app.billing.purchase.dialog.ConfirmDialog;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseConfirmListener implements ConfirmDialog.ConfirmListener {
    public final PurchaseDialogRunnable runnable;

    public PurchaseConfirmListener(PurchaseDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onConfirm() {
        PurchaseDialogRunnable runnable = this.runnable;
        BillingManager billingManager = runnable.owner.billing;
        String str = null;
        if (billingManager != null) {
            String sku = runnable.sku;
            if (sku != null) {
                str = sku;
            }
            billingManager.purchase(str);
            return;
        }
        // Reached only when the fragment's billing manager was never set, since onViewCreated
        // alone assigns it.
        Intrinsics.throwUninitializedPropertyAccessException("billing");
        throw null;
    }
}
