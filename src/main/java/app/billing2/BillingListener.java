/*
 * Callback pair: one hook when setup finishes, one per billing result.
 */
package app.billing2;

public interface BillingListener {

  void onSetupFinished();

  void onResponse(BillingResult result);

}
