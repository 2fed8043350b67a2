package app.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import app.billing2.a0;
import app.billing2.j_2;
import app.billing2.m;
import app.billing2.q;
import app.billing2.r;
import app.billing2.t;
import app.billing2.u;
import b.c.a.a.a.a.k;

import app.tasks.u0;

import java.util.List;
import java.util.concurrent.Future;

public final class BillingManager implements j_2 {
    public b.b.a.a.c client;
    public Activity activity;
    public BillingCallback listener;
    public String sku;

    public BillingManager(Activity activity, BillingCallback billingCallback) {
        this.activity = activity;
        this.listener = billingCallback;
        this.sku = "";
    }

    @Override
    public void a(b.b.a.a.g_2 billingResult, List<? extends b.b.a.a.h_2> list) {
        j.l.a.o(u0.e, null, null, new ConfirmPurchasesCoroutine(this, list, null), 3, null);
        if (billingResult.a == 0 && list != null && verifyPurchases(list)) {
            BillingCallback billingCallback = this.listener;
            if (billingCallback != null) {
                billingCallback.onPurchased(this.sku);
            }
        }
    }

    public final boolean verifyPurchases(List<? extends b.b.a.a.h_2> list) {
        return true;
    }

    public final void purchase(String sku) {
        this.sku = sku;
        b.b.a.a.c billingBase = this.client;
        if (billingBase != null) {
            b.b.a.a.e billingListener = new b.b.a.a.e() {
                @Override
                public void a() {
                    BillingManager billingManager = BillingManager.this;
                    BillingCallback billingCallback = billingManager.listener;
                    if (billingCallback != null) {
                        billingCallback.onError(billingManager.sku);
                    }
                }

                @Override
                public void b(b.b.a.a.g_2 billingResult) {
                    if (billingResult.a == 0) {
                        BillingManager billingManager = BillingManager.this;
                        b.b.a.a.c currentClient = billingManager.client;
                        if (currentClient != null) {
                            PurchasesUpdatedListener purchasesListener = new PurchasesUpdatedListener(billingManager);
                            b.b.a.a.d billingClient = (b.b.a.a.d) currentClient;
                            b.b.a.a.g_2 result;
                            if (!billingClient.a()) {
                                result = r.l;
                            } else if (TextUtils.isEmpty("inapp")) {
                                b.c.a.a.a.a.a.g("BillingClient", "Please provide a valid SKU type.");
                                result = r.f;
                            } else {
                                if ((Future) billingClient.e(new m(billingClient, "inapp", purchasesListener), 30000L, new a0(purchasesListener), billingClient.b()) != null) {
                                    return;
                                }
                                result = billingClient.d();
                            }
                            purchasesListener.a(result, k.f());
                        }
                    } else {
                        BillingManager billingManager = BillingManager.this;
                        BillingCallback billingCallback = billingManager.listener;
                        if (billingCallback != null) {
                            billingCallback.onError(billingManager.sku);
                        }
                    }
                }
            };
            b.b.a.a.d billingClient = (b.b.a.a.d) billingBase;
            b.b.a.a.g_2 setupResult;
            if (billingClient.a()) {
                b.c.a.a.a.a.a.f("BillingClient", "Service connection is valid. No need to re-initialize.");
                setupResult = r.k;
            } else if (billingClient.a_4 == 1) {
                b.c.a.a.a.a.a.g("BillingClient", "Client is already in the process of connecting to billing service.");
                setupResult = r.d;
            } else if (billingClient.a_4 == 3) {
                b.c.a.a.a.a.a.g("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                setupResult = r.l;
            } else {
                billingClient.a_4 = 1;
                u receiverHolder = billingClient.d;
                t receiver = receiverHolder.b_4;
                Context context = receiverHolder.a_4;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                if (!receiver.b_4) {
                    context.registerReceiver(receiver.c.b_4, filter);
                    receiver.b_4 = true;
                }
                b.c.a.a.a.a.a.f("BillingClient", "Starting in-app billing setup.");
                billingClient.g = new q(billingClient, billingListener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                List<ResolveInfo> queryIntentServices = billingClient.e.getPackageManager().queryIntentServices(intent, 0);
                if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                    ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String name = serviceInfo.name;
                        String message;
                        if ("com.android.vending".equals(packageName) && name != null) {
                            ComponentName componentName = new ComponentName(packageName, name);
                            Intent intent2 = new Intent(intent);
                            intent2.setComponent(componentName);
                            intent2.putExtra("playBillingLibraryVersion", billingClient.b_4);
                            if (billingClient.e.bindService(intent2, billingClient.g, 1)) {
                                b.c.a.a.a.a.a.f("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            message = "Connection to Billing service is blocked.";
                        } else {
                            message = "The device doesn't have valid Play Store.";
                        }
                        b.c.a.a.a.a.a.g("BillingClient", message);
                    }
                }
                billingClient.a_4 = 0;
                b.c.a.a.a.a.a.f("BillingClient", "Billing service unavailable on device.");
                setupResult = r.c;
            }
            billingListener.b(setupResult);
        }
    }
}
