package app.billing;

import android.text.TextUtils;

import app.billing2.b0;
import app.billing2.i_2;
import app.billing2.r;
import app.billing2.s;
import app.billing2.y;

import app.tasks.u0;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

public final class PurchasesUpdatedListener implements i_2 {
    public final BillingManager manager;

    public PurchasesUpdatedListener(BillingManager billingManager) {
        this.manager = billingManager;
    }

    @Override
    public final void a(b.b.a.a.g_2 billingResult, List<b.b.a.a.h_2> list) {
        BillingManager billingManager = this.manager;
        j.l.a.o(u0.e, null, null, new ConfirmPurchasesCoroutine(billingManager, list, null), 3, null);
        if (billingResult.a == 0) {
            if (this.manager.verifyPurchases(list)) {
                BillingManager owner = this.manager;
                BillingCallback billingCallback = owner.listener;
                if (billingCallback != null) {
                    billingCallback.onPurchased(owner.sku);
                }
            } else {
                BillingManager owner = this.manager;
                ArrayList<String> arrayList = new ArrayList<>();
                // The speed, battery and stability modes map to the "extreme" SKU
                arrayList.add(!Intrinsics.areEqual(owner.sku, "speed") && !Intrinsics.areEqual(owner.sku, "battery")
                        && !Intrinsics.areEqual(owner.sku, "stability") ? owner.sku : "extreme");
                ArrayList<String> arrayList2 = new ArrayList<>(arrayList);
                b.b.a.a.c billingBase = owner.client;
                if (billingBase != null) {
                    SkuDetailsResultListener skuListener = new SkuDetailsResultListener(owner);
                    b.b.a.a.d billingClient = (b.b.a.a.d) billingBase;
                    b.b.a.a.g_2 result;
                    if (!billingClient.a()) {
                        result = r.l;
                    } else if (TextUtils.isEmpty("inapp")) {
                        b.c.a.a.a.a.a.g("BillingClient", "Please fix the input params. SKU type can't be empty.");
                        result = r.f;
                    } else {
                        ArrayList<s> skuList = new ArrayList<>();
                        for (String skuId : arrayList2) {
                            if (TextUtils.isEmpty(skuId)) {
                                throw new IllegalArgumentException("SKU must be set.");
                            }
                            skuList.add(new s(skuId));
                        }
                        if ((Future) billingClient.e(new y(billingClient, "inapp", skuList, skuListener), 30000L, new b0(skuListener), billingClient.b()) != null) {
                            return;
                        }
                        result = billingClient.d();
                    }
                    skuListener.a(result, null);
                }
            }
        } else {
            BillingManager owner = this.manager;
            BillingCallback billingCallback = owner.listener;
            if (billingCallback != null) {
                billingCallback.onError(owner.sku);
            }
        }
    }
}
