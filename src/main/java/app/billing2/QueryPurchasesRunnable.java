/*
 * When run, reports a service-timeout result to the stored purchases listener, together with the
 * list returned by k.f().
 */
package app.billing2;

import b.c.a.a.a.a.k;

public final class QueryPurchasesRunnable implements Runnable {

  public final PurchasesListener listener;

  public QueryPurchasesRunnable(PurchasesListener paramListener) {
    this.listener = paramListener;
  }

  @Override
  public final void run() {
    listener.onPurchasesResponse(BillingConstants.SERVICE_TIMEOUT, k.f());
  }
}
