/*
 * Handles a tap on one of the two items in a menu dialog. The dialog is cancelled first. Then the
 * action dialog's listener gets onAccept when which is 0, and onReject for any other value.
 */
package app.billing;

import android.app.Dialog;
import android.view.View;

import app.billing.purchase.dialog.ActionDialog;

/**
 * A menu dialog item: closes the dialog, then 0 calls the listener's onAccept (report a problem)
 * and 1 its onReject (say thanks).
 */
public final class MenuItemClickListener implements View.OnClickListener {
    public final int which;
    public final ActionDialog actionDialog;
    public final Dialog dialog;

    public MenuItemClickListener(int which, ActionDialog actionDialog, Dialog dialog) {
        this.which = which;
        this.actionDialog = actionDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before the listener runs, even if that call then throws.
        dialog.cancel();
        if (which == 0) {
            actionDialog.listener.onAccept();
        } else {
            actionDialog.listener.onReject();
        }
    }
}
