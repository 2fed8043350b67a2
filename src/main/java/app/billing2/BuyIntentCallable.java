/*
 * Captures the arguments for one service request so it can be submitted to an executor as a
 * Callable. call() reads the client's service and the package name when it runs, not at
 * construction.
 */
package app.billing2;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class BuyIntentCallable implements Callable {
  public final BillingClient client;

  public final int apiVersion;

  public final SkuDetails request;

  public final String type;

  public final SkuRequest context;

  public final Bundle extras;

  public BuyIntentCallable(BillingClient client, int apiVersion, SkuDetails request, String type, SkuRequest context, Bundle extras) {
    this.client = client;
    this.apiVersion = apiVersion;
    this.request = request;
    this.type = type;
    this.context = context;
    this.extras = extras;
  }

  @Override
  public final Object call() {
    BillingClient client = this.client;
    int apiVersion = this.apiVersion;
    SkuDetails skuDetails = this.request;
    String type = this.type;
    Bundle extras = this.extras;
    // Passes the SKU string taken from the details object, with null in the fifth position, and
    // returns the service's result unchanged as an Object.
    return client.service.g(apiVersion, client.context.getPackageName(), skuDetails.getSku(), type, null, extras);
  }
}
