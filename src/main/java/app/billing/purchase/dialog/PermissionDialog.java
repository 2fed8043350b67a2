/*
 * Requests external storage read and write access through Dexter. Only when both are granted does
 * it build and show a dialog whose buttons are wired to PermissionConfirmListener and
 * PermissionCancelListener. The listener given here is reached only through that confirm button,
 * so a denial, or a cancel, leads to no callback at all.
 */
package app.billing.purchase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.R;

import j.o.c.g_2;

import java.util.List;

public final class PermissionDialog {
    public final Context context;
    public final PermissionListener listener;

    public PermissionDialog(Context context, PermissionListener listener) {
        g_2.e(context, "context");
        g_2.e(listener, "listener");
        this.context = context;
        this.listener = listener;
    }

    public final void show() {
        // check() starts the request and the result arrives in the listener below, so show() can
        // return before any dialog appears.
        Dexter.withContext(this.context)
                .withPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        g_2.e(permissions, "permissions");
                        g_2.e(token, "token");
                        // The request goes on without showing any custom rationale to the user
                        // first.
                        token.continuePermissionRequest();
                    }
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        g_2.e(report, "report");
                        if (report.areAllPermissionsGranted()) {
                            // show dialog window
                            PermissionDialog permissionDialog = PermissionDialog.this;
                            Dialog dialog = new Dialog(permissionDialog.context, 2131886327);
                            View view = View.inflate(permissionDialog.context, 2131492914, null);
                            g_2.d(view, "view");
                            Button confirmButton = (Button) view.findViewById(R.id.confirm_button);
                            // Both button listeners get this same Dialog instance so that their
                            // click can cancel it.
                            confirmButton.setOnClickListener(new PermissionConfirmListener(permissionDialog, dialog));
                            Button cancelButton = (Button) view.findViewById(R.id.cancel_button);
                            cancelButton.setOnClickListener(new PermissionCancelListener(dialog));
                            dialog.setContentView(view);
                            // Cancelable, so the back key can close the dialog without calling the
                            // listener.
                            dialog.setCancelable(true);
                            Window window = dialog.getWindow();
                            g_2.c(window);
                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the
                            // height fitted to the content.
                            window.setLayout(-1, -2);
                            Window window2 = dialog.getWindow();
                            g_2.c(window2);
                            // 17 is Gravity.CENTER.
                            window2.setGravity(17);
                            dialog.show();
                        }
                    }
                }).check();
    }


    public interface PermissionListener {
        public abstract void onConfirmed();
    }
}
