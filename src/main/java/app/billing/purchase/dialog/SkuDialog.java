/*
 * Bundles a context, a required SkuDetails and a SkuDialogListener for a purchase confirmation.
 * SkuConfirmListener reaches onConfirm through the public listener field, and nothing here shows a
 * dialog.
 */
package app.billing.purchase.dialog;

import android.content.Context;

import com.android.billingclient.api.SkuDetails;

import j.o.c.g_2;

public final class SkuDialog {
    public final Context context;
    public final SkuDetails sku;
    public final SkuDialogListener listener;

    public SkuDialog(
            Context context,
            SkuDetails sku,
            SkuDialogListener listener
    ) {
        g_2.e(context, "context");
        g_2.e(sku, "sku");
        g_2.e(listener, "listener");
        this.context = context;
        this.sku = sku;
        this.listener = listener;
    }

    public interface SkuDialogListener {
        public abstract void onConfirm();
    }
}
