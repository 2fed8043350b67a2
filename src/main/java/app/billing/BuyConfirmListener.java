/*
 * Launches the platform purchase screen once the user confirms the price dialog. It takes the
 * BillingManager from the task's fragment and the SkuDetails from the task, builds flow parameters
 * for that single item, and starts the flow on the manager's activity. A missing client or a
 * launch result other than OK is reported through onError with the manager's current sku.
 */
package app.billing;

import android.app.Activity;
import app.billing.purchase.dialog.SkuDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;


public final class BuyConfirmListener implements SkuDialog.SkuDialogListener {
    public final PriceDialogTask task;

    public BuyConfirmListener(PriceDialogTask priceDialogTask) {
        this.task = priceDialogTask;
    }

    @Override
    public void onConfirm() {
        PriceDialogTask priceDialogTask = task;
        BillingManager billingManager = priceDialogTask.fragment.billing;
        if (billingManager == null) {
            // Kotlin's check for an unset lateinit property: if the fragment's billing field was
            // never set, this throws.
            Intrinsics.throwUninitializedPropertyAccessException("billing");
            throw null;
        }
        SkuDetails skuDetails = priceDialogTask.skuDetails;
        ArrayList<SkuDetails> arrayList = new ArrayList<>();
        arrayList.add(skuDetails);
        // The list holds exactly one entry, and only that entry is passed to the builder.
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(arrayList.get(0)).build();
        BillingClient billingBase = billingManager.client;
        Integer responseCode;
        if (billingBase != null) {
            Activity activity = billingManager.activity;
            responseCode = billingBase.launchBillingFlow(activity, flowParams).getResponseCode();
        } else {
            responseCode = null;
        }
        // null stands for "no client", so a missing client and any non-zero launch code both end
        // in onError; a successful launch reports nothing here.
        if (responseCode == null || responseCode.intValue() != 0) {
            BillingCallback billingCallback = billingManager.listener;
            if (billingCallback != null) {
                billingCallback.onError(billingManager.sku);
            }
        }
    }
}
