package app.billing2;

import java.util.List;

/**
 * Single-method callback; QueryPurchasesRunnable calls it with SERVICE_TIMEOUT.
 */
public interface PurchasesListener {

  /**
   * Receives the result of a purchases request.
   *
   * @param result purchases result
   * @param purchases list of purchases
   */
  void onPurchasesResponse(BillingResult result, List<Purchase> purchases);
}
