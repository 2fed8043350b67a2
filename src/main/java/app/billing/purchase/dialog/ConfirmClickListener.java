/*
 * Confirm button handler: it cancels the dialog first, then tells the owning ConfirmDialog's
 * listener, so the dialog is closed before the callback runs.
 */
package app.billing.purchase.dialog;

import android.app.Dialog;
import android.view.View;

// OnClickListener for Confirm Button
public final class ConfirmClickListener implements View.OnClickListener {
    public final ConfirmDialog owner;
    public final Dialog dialog;

    public ConfirmClickListener(ConfirmDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        this.dialog.cancel();
        this.owner.listener.onConfirm();
    }
}
