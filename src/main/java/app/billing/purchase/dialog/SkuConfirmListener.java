/*
 * Confirm button handler for the SKU dialog: it cancels the dialog first, then calls onConfirm on
 * the owning SkuDialog's listener.
 */
package app.billing.purchase.dialog;

import android.app.Dialog;
import android.view.View;

// OnClickListener for Confirm button on SKU Dialog
public final class SkuConfirmListener implements View.OnClickListener {
    public final SkuDialog owner;
    public final Dialog dialog;

    public SkuConfirmListener(SkuDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        this.dialog.cancel();
        this.owner.listener.onConfirm();
    }
}
