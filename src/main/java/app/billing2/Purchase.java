/*
 * Wraps one purchase as its raw JSON text plus signature, parsed into a JSONObject at
 * construction. Equality and hashing work on the raw strings, not the parsed object.
 * PurchasesResult bundles a billing result with a list of purchases.
 */
package app.billing2;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app billing purchase.
 */
public class Purchase {
  public final String json;
  public final String signature;
  public final JSONObject jsonObject;

  public Purchase(String json, String signature) throws JSONException {
    this.json = json;
    this.signature = signature;
    // Parsing happens eagerly, so malformed JSON makes the constructor throw JSONException rather
    // than failing on a later read.
    this.jsonObject = new JSONObject(this.json);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Purchase)) {
      return false;
    }
    Purchase p = (Purchase)o;
    // TextUtils.equals treats two nulls as equal, so purchases match only when both the JSON text
    // and the signature match.
    return TextUtils.equals(json, p.json) && TextUtils.equals(signature, p.signature);
  }

  @Override
  public int hashCode() {
      // Hashing json alone stays consistent with equals, because any two equal purchases have the
      // same json text.
      return json.hashCode();
    }

  @Override
  public String toString() {
    return "Purchase. Json: " + json;
  }

  /**
   * Pairs a billing result with its list of purchases.
   */
  public static class PurchasesResult {

    public final BillingResult billingResult;
    public final List<Purchase> purchases;

    public PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
      this.purchases = purchases;
      this.billingResult = billingResult;
    }

    }
}
