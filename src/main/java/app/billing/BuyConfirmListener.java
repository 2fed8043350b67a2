package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.billing.purchase.dialog.SkuDialog;

import app.billing2.d0;
import app.billing2.k;
import app.billing2.r;
import app.billing2.x;

import com.android.billingclient.api.ProxyBillingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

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
            Intrinsics.throwUninitializedPropertyAccessException("billing");
            throw null;
        }
        k skuDetails = priceDialogTask.skuDetails;
        ArrayList<k> arrayList = new ArrayList<>();
        arrayList.add(skuDetails);
        if (arrayList.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }
        int size = arrayList.size();
        int index = 0;
        while (index < size) {
            if (arrayList.get(index) != null) {
                index++;
            } else {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }
        if (arrayList.size() > 1) {
            k skuDetails2 = arrayList.get(0);
            String skuType = skuDetails2.b();
            int size2 = arrayList.size();
            for (int i2 = 0; i2 < size2; i2++) {
                k skuDetails3 = arrayList.get(i2);
                if (!skuType.equals("play_pass_subs") && !skuDetails3.b().equals("play_pass_subs") && !skuType.equals(skuDetails3.b())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String packageName = skuDetails2.c();
            int size3 = arrayList.size();
            for (int i3 = 0; i3 < size3; i3++) {
                k skuDetails4 = arrayList.get(i3);
                if (!skuType.equals("play_pass_subs") && !skuDetails4.b().equals("play_pass_subs") && !packageName.equals(skuDetails4.c())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }
        b.b.a.a.f_2 skuRequest = new b.b.a.a.f_2();
        skuRequest.a = !arrayList.get(0).c().isEmpty();
        skuRequest.b = null;
        skuRequest.d = null;
        skuRequest.c = null;
        skuRequest.e = 0;
        skuRequest.f = arrayList;
        skuRequest.g = false;
        b.b.a.a.c billingBase = billingManager.client;
        Integer responseCode;
        if (billingBase != null) {
            Activity activity = billingManager.activity;
            b.b.a.a.d billingClient = (b.b.a.a.d) billingBase;
            b.b.a.a.g_2 result;
            // "done" skips reporting the result, "report" reports it, "serviceError" reports a disconnected service
            done: {
                report: {
                    serviceError: {
                        if (billingClient.a()) {
                            ArrayList<k> skus = new ArrayList<>();
                            skus.addAll(skuRequest.f);
                            k firstSku = skus.get(0);
                            String skuType = firstSku.b();
                            if (skuType.equals("subs") && !billingClient.h) {
                                b.c.a.a.a.a.a.g("BillingClient", "Current client doesn't support subscriptions.");
                                result = r.n;
                            } else if ((skuRequest.g || skuRequest.b != null || skuRequest.d != null || skuRequest.e != 0 || skuRequest.a)
                                    && !billingClient.k) {
                                b.c.a.a.a.a.a.g("BillingClient",
                                        "Current client doesn't support extra params for buy intent.");
                                result = r.g;
                            } else {
                                if (skus.size() <= 1 || billingClient.p) {
                                    String skuNames = "";
                                    for (int i = 0; i < skus.size(); i++) {
                                        String prefix = String.valueOf(skuNames);
                                        String item = String.valueOf(skus.get(i));
                                        int prefixLength = prefix.length();
                                        int itemLength = item.length();
                                        skuNames = b.b.b.a.a.f(new StringBuilder(prefixLength + itemLength), prefix, item);
                                        if (i < skus.size() - 1) {
                                            skuNames = String.valueOf(skuNames).concat(", ");
                                        }
                                    }
                                    int namesLength = String.valueOf(skuNames).length();
                                    int typeLength = skuType.length();
                                    b.c.a.a.a.a.a.f("BillingClient",
                                            new StringBuilder(namesLength + 41 + typeLength)
                                            .append("Constructing buy intent for ").append(skuNames).append(", item type: ")
                                            .append(skuType).toString());
                                    Handler handler;
                                    Callable callable;
                                    if (billingClient.k) {
                                        boolean pendingEnabled = billingClient.l;
                                        boolean pendingSupported = billingClient.q;
                                        String libraryVersion = billingClient.b_4;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("playBillingLibraryVersion", libraryVersion);
                                        int prorationMode = skuRequest.e;
                                        if (prorationMode != 0) {
                                            bundle.putInt("prorationMode", prorationMode);
                                        }
                                        if (!TextUtils.isEmpty(skuRequest.b)) {
                                            bundle.putString("accountId", skuRequest.b);
                                        }
                                        if (!TextUtils.isEmpty(skuRequest.d)) {
                                            bundle.putString("obfuscatedProfileId", skuRequest.d);
                                        }
                                        if (skuRequest.g) {
                                            bundle.putBoolean("vr", true);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putStringArrayList("skusToReplace",
                                                    new ArrayList<>(Arrays.asList(new String[]{null})));
                                        }
                                        if (!TextUtils.isEmpty(skuRequest.c)) {
                                            bundle.putString("oldSkuPurchaseToken", skuRequest.c);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("oldSkuPurchaseId", null);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("paymentsPurchaseParams", null);
                                        }
                                        if (pendingEnabled && pendingSupported) {
                                            bundle.putBoolean("enablePendingPurchases", true);
                                        }
                                        ArrayList<String> detailsTokens = new ArrayList<>();
                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                        ArrayList<String> offerIds = new ArrayList<>();
                                        ArrayList<Integer> offerTypes = new ArrayList<>();
                                        ArrayList<String> serializedDocids = new ArrayList<>();
                                        int itemCount = skus.size();
                                        boolean hasOfferIdToken = false;
                                        boolean hasOfferId = false;
                                        boolean hasOfferType = false;
                                        boolean hasSerializedDocid = false;
                                        for (int i3 = 0; i3 < itemCount; i3++) {
                                            k item = skus.get(i3);
                                            if (!item.b.optString("skuDetailsToken").isEmpty()) {
                                                detailsTokens.add(item.b.optString("skuDetailsToken"));
                                            }
                                            String originalJson = item.a;
                                            String offerIdToken = "";
                                            try {
                                                offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                            } catch (JSONException ignored) {
                                            }
                                            String offerId = item.b.optString("offer_id");
                                            int offerType = item.b.optInt("offer_type");
                                            String serializedDocid = item.b.optString("serializedDocid");
                                            offerIdTokens.add(offerIdToken);
                                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                            offerIds.add(offerId);
                                            hasOfferId |= !TextUtils.isEmpty(offerId);
                                            offerTypes.add(Integer.valueOf(offerType));
                                            hasOfferType |= offerType != 0;
                                            hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                                            serializedDocids.add(serializedDocid);
                                        }
                                        if (!detailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                        }
                                        if (hasOfferIdToken) {
                                            if (!billingClient.n) {
                                                result = r.h;
                                                break report;
                                            }
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        }
                                        if (hasOfferId) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                        }
                                        if (hasOfferType) {
                                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                        }
                                        if (hasSerializedDocid) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                                        }
                                        boolean hasPackageName;
                                        if (!TextUtils.isEmpty(firstSku.c())) {
                                            bundle.putString("skuPackageName", firstSku.c());
                                            hasPackageName = true;
                                        } else {
                                            hasPackageName = false;
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("accountName", null);
                                        }
                                        if (skus.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skus.size() - 1);
                                            for (int i4 = 1; i4 < skus.size(); i4++) {
                                                additionalSkus.add(skus.get(i4).a());
                                                additionalSkuTypes.add(skus.get(i4).b());
                                            }
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                        if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                            String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                            bundle.putString("proxyPackage", proxyPackage);
                                            try {
                                                bundle.putString("proxyPackageVersion",
                                                        billingClient.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                            } catch (PackageManager.NameNotFoundException e2) {
                                                bundle.putString("proxyPackageVersion", "package not found");
                                            }
                                        }
                                        int apiVersion;
                                        if (billingClient.o && hasPackageName) {
                                            apiVersion = 15;
                                        } else if (billingClient.l) {
                                            apiVersion = 9;
                                        } else {
                                            apiVersion = skuRequest.g ? 7 : 6;
                                        }
                                        d0 buyIntentCallable = new d0(billingClient, apiVersion, firstSku, skuType, skuRequest, bundle);
                                        handler = billingClient.c;
                                        callable = buyIntentCallable;
                                    } else {
                                        x legacyCallable = new x(billingClient, firstSku, skuType);
                                        handler = billingClient.c;
                                        callable = legacyCallable;
                                    }
                                    Future future = billingClient.e(callable, 5000L, null, handler);
                                    try {
                                        Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                        int code = b.c.a.a.a.a.a.a(response, "BillingClient");
                                        b.c.a.a.a.a.a.e(response, "BillingClient");
                                        if (code != 0) {
                                            b.c.a.a.a.a.a.g("BillingClient",
                                                    new StringBuilder(52)
                                                    .append("Unable to buy item, Error response code: ").append(code)
                                                    .toString());
                                            result = new b.b.a.a.g_2();
                                            result.a = code;
                                            billingClient.c(result);
                                            break done;
                                        }
                                        Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                        intent.putExtra("BUY_INTENT",
                                                (PendingIntent) response.getParcelable("BUY_INTENT"));
                                        activity.startActivity(intent);
                                    } catch (TimeoutException | CancellationException e1) {
                                        int namesLength2 = String.valueOf(skuNames).length();
                                        b.c.a.a.a.a.a.g("BillingClient",
                                                new StringBuilder(namesLength2 + 68)
                                                .append("Time out while launching billing flow: ; for sku: ").append(skuNames)
                                                .append("; try to reconnect").toString());
                                        result = r.m;
                                        break report;
                                    } catch (Exception e1) {
                                        int namesLength2 = String.valueOf(skuNames).length();
                                        b.c.a.a.a.a.a.g("BillingClient",
                                                new StringBuilder(namesLength2 + 69)
                                                .append("Exception while launching billing flow: ; for sku: ")
                                                .append(skuNames).append("; try to reconnect").toString());
                                        break serviceError;
                                    }
                                    result = r.k;
                                    break done;
                                }
                                b.c.a.a.a.a.a.g("BillingClient", "Current client doesn't support multi-item purchases.");
                                result = r.o;
                            }
                            break report;
                        }
                    }
                    result = r.l;
                }
                billingClient.c(result);
            }
            responseCode = result.a;
        } else {
            responseCode = null;
        }
        if (responseCode == null || responseCode.intValue() != 0) {
            BillingCallback billingCallback = billingManager.listener;
            if (billingCallback != null) {
                billingCallback.onError(billingManager.sku);
            }
        }
    }
}
