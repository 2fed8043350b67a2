package app.billing2;

import java.util.List;

/** The listener for requests of SKU details. */
public interface SkuDetailsListener {

  /**
   * Called to receive the result of a SKU details request.
   *
   * @param result a {@link BillingResult} object representing the result of the request.
   * @param skuDetailsList a list of {@link SkuDetails} objects.
   */
  void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList);
}
