/*
 * Builds and shows a confirm dialog for one sku, on whichever thread runs it; HomeFragment.onError
 * posts it to the UI thread. The confirm button goes through ConfirmClickListener to a
 * PurchaseConfirmListener, which buys the sku again, and the cancel button dismisses the dialog.
 */
package app.billing;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import app.ViewIds;
import app.billing.purchase.dialog.ConfirmClickListener;
import app.billing.purchase.dialog.ConfirmDialog;
import app.billing.purchase.dialog.DismissClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseDialogRunnable implements Runnable {
    public final HomeFragment owner;
    public final String sku;

    public PurchaseDialogRunnable(HomeFragment fragment, String sku) {
        this.owner = fragment;
        this.sku = sku;
    }

    @Override
    public final void run() {
        HomeFragment fragment = this.owner;
        Context requireContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // This method reads only the ConfirmDialog's context; the visible Dialog is built here,
        // and both objects go to the confirm button's listener.
        PurchaseConfirmListener confirmListener = new PurchaseConfirmListener(this);
        ConfirmDialog confirmDialog = new ConfirmDialog(requireContext, confirmListener);
        Context dialogContext = confirmDialog.context;
        Dialog dialog = new Dialog(dialogContext, 2131886327);
        View inflate = View.inflate(confirmDialog.context, 2131492916, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        ((Button) inflate.findViewById(ViewIds.confirm_button)).setOnClickListener(new ConfirmClickListener(confirmDialog, dialog));
        ((Button) inflate.findViewById(ViewIds.cancel_button)).setOnClickListener(new DismissClickListener(dialog));
        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        // The window exists once content is set; checkNotNull throws if getWindow returns null.
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        window.setLayout(-1, -2);
        Window window2 = dialog.getWindow();
        Intrinsics.checkNotNull(window2);
        window2.setGravity(17);
        dialog.show();
    }
}
