/*
 * Acknowledges Play Billing purchases that are bought but not yet acknowledged, as extensions on
 * BillingManager. Java callers use launchConfirmPurchases, which runs the suspend version in
 * GlobalScope, and each acknowledgement goes through the manager's client on the IO dispatcher.
 */
@file:JvmName("ConfirmPurchasesCoroutine")

package app.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Java's entry: acknowledges the purchases in GlobalScope. */
fun BillingManager.launchConfirmPurchases(purchases: MutableList<Purchase>?) = GlobalScope.launch { confirmPurchases(purchases) }

suspend fun BillingManager.confirmPurchases(purchases: MutableList<Purchase>?) {
    if (purchases == null) return
    for (purchase in purchases) {
        // Pending or already acknowledged purchases are skipped, so repeated calls never
        // acknowledge twice.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
            withContext(Dispatchers.IO) {
                // With no client, the purchase is passed over without an error.
                client?.let {
                    it.acknowledgePurchase(params.build()) { }
                }
            }
        }
    }
}
