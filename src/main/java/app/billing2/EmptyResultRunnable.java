/*
 * When run, tells the stored SKU-details listener that the service timed out, passing a null list.
 */
package app.billing2;

public final class EmptyResultRunnable implements Runnable {

  public final SkuDetailsListener listener;

  public EmptyResultRunnable(SkuDetailsListener paramListener) {
    this.listener = paramListener;
  }

  @Override
  public final void run() {
    listener.onSkuDetailsResponse(BillingConstants.SERVICE_TIMEOUT, null);
  }
}
