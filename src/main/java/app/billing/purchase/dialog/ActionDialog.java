/*
 * Holds a required context and a required accept/reject listener; nothing here shows a dialog or
 * calls either callback.
 */
package app.billing.purchase.dialog;

import android.content.Context;

import j.o.c.g_2;

public final class ActionDialog {
    public final Context context;
    public final ActionListener listener;

    public ActionDialog(Context context, ActionListener listener) {
        g_2.e(context, "context");
        g_2.e(listener, "listener");
        this.context = context;
        this.listener = listener;
    }

    public interface ActionListener {
        public abstract void onAccept();

        public abstract void onReject();
    }
}
