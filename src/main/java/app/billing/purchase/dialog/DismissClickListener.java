/*
 * Cancel button handler that only cancels the dialog it was built with and fires no callback.
 */
package app.billing.purchase.dialog;

import android.app.Dialog;
import android.view.View;

// OnClickListener for Cancel Button
public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        this.dialog.cancel();
    }
}
