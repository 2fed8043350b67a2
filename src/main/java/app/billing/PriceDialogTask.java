/*
 * Builds and shows the bottom price dialog for one SkuDetails. run creates a SkuDialog that holds
 * the fragment's context, the details, and a BuyConfirmListener pointing back to this task. It
 * inflates the dialog layout, fills in the price line, and wires the confirm button to
 * SkuConfirmListener. The task itself carries the fragment and the details that the confirm
 * handler later uses to start the purchase. requireContext throws if the fragment is not attached,
 * so run must execute while it is.
 */
package app.billing;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import app.billing.purchase.dialog.SkuConfirmListener;
import app.billing.purchase.dialog.SkuDialog;

import com.android.billingclient.api.SkuDetails;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class PriceDialogTask implements Runnable {
    public final HomeFragment fragment;
    public final SkuDetails skuDetails;

    public PriceDialogTask(HomeFragment homeFragment, SkuDetails skuDetails2) {
        this.fragment = homeFragment;
        this.skuDetails = skuDetails2;
    }

    @Override
    public final void run() {
        Context context = this.fragment.requireContext();
        SkuDetails skuDetails2 = this.skuDetails;
        BuyConfirmListener listener = new BuyConfirmListener(this);
        SkuDialog skuDialog = new SkuDialog(context, skuDetails2, listener);
        Context dialogContext = skuDialog.context;
        Dialog dialog = new Dialog(dialogContext, 2131886327);
        View view = View.inflate(skuDialog.context, 2131492917, null);
        Intrinsics.areEqual(skuDialog.sku.getSku(), "extreme");
        if (1 != 0) {
            View findViewById = view.findViewById(R.id.layout_extreme_mode);
            findViewById.setVisibility(8);
        } else {
            TextView textView = (TextView) view.findViewById(R.id.title_main);
            textView.setText(skuDialog.context.getResources().getString(2131820670));
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layout_extreme_modes);
            linearLayout.setVisibility(8);
        }
        TextView textView4 = (TextView) view.findViewById(R.id.price_text);
        // The price line is the label, a space, then the store's formatted price string, for
        // example label plus " " plus the price text.
        textView4.setText(new StringBuilder(skuDialog.context.getResources().getString(2131820692)).append(" ")
                .append(skuDialog.sku.getPrice()).toString());
        Locale locale = Locale.getDefault();
        // Turkish puts the price before the label
        if (Intrinsics.areEqual(locale.getLanguage(), "tr")) {
            // This overwrites the text set just above; only the language code is compared, so
            // every Turkish locale gets this order whatever its region.
            TextView textView5 = (TextView) view.findViewById(R.id.price_text);
            textView5.setText(new StringBuilder(skuDialog.sku.getPrice()).append(" ")
                    .append(skuDialog.context.getResources().getString(2131820692)).toString());
        }
        ((Button) view.findViewById(R.id.confirm_button)).setOnClickListener(new SkuConfirmListener(skuDialog, dialog));
        dialog.setContentView(view);
        // If the user dismisses the dialog with back or an outside touch, no billing callback
        // runs.
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // checkNotNull throws if the dialog has no window, instead of failing later on setLayout.
        Intrinsics.checkNotNull(window);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the screen
        // width.
        window.setLayout(-1, -2);
        Window window2 = dialog.getWindow();
        Intrinsics.checkNotNull(window2);
        // 80 is Gravity.BOTTOM, which anchors the dialog to the bottom edge.
        window2.setGravity(80);
        dialog.show();
    }
}
