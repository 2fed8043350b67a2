/*
 * Cancel button handler for the permission dialog; it only cancels that dialog, so the
 * PermissionListener never hears of the refusal.
 */
package app.billing.purchase.dialog;

import android.app.Dialog;
import android.view.View;

// OnClickListener for Cancel Button on Permission Dialog
public final class PermissionCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public PermissionCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        this.dialog.cancel();
    }
}
