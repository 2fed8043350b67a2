/*
 * Pairs a context with a required ConfirmListener, which confirm handlers such as
 * ConfirmClickListener reach through the public listener field.
 */
package app.billing.purchase.dialog;

import android.content.Context;

import j.o.c.g_2;

public final class ConfirmDialog {
    public final Context context;
    public final ConfirmListener listener;

    public ConfirmDialog(Context context, ConfirmListener listener) {
        g_2.e(context, "context");
        g_2.e(listener, "listener");
        this.context = context;
        this.listener = listener;
    }

    public interface ConfirmListener {
        public abstract void onConfirm();
    }
}
