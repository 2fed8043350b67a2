package app.billing2;

import java.util.List;

/**
 * The listener used for {@link Purchase} updates.
 */
public interface PurchasesUpdateListener {

  /**
   * Called to notify that an update has occurred to the user's {@link Purchase} objects.
   *
   * @param result a {@link BillingResult} object representing the result of the request.
   * @param purchases a {@link List} of the user's {@link Purchase} objects.
   */
  void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
