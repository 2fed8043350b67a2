/*
 * Confirm button handler for the permission dialog: it cancels the dialog, then calls onConfirmed
 * on the owning PermissionDialog's listener. The dialog is passed in separately because
 * PermissionDialog keeps no reference to it.
 */
package app.billing.purchase.dialog;

import android.app.Dialog;
import android.view.View;

// OnClickListener for Confirm Button on Permission Dialog
public final class PermissionConfirmListener implements View.OnClickListener {
    public final PermissionDialog permissionDialog;
    public final Dialog dialog;

    public PermissionConfirmListener(PermissionDialog permissionDialog, Dialog dialog) {
        this.permissionDialog = permissionDialog;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        this.dialog.cancel();
        this.permissionDialog.listener.onConfirmed();
    }
}
