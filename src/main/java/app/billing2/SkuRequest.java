/*
 * Mutable bag of request fields; responseCode starts at 0, booleans false, references null.
 */
package app.billing2;

import java.util.ArrayList;

public class SkuRequest {
     public String packageName;
     public ArrayList<SkuDetails> skus;
     public String skuType;
     public int responseCode = 0;
     public boolean ready;
     public String sku;
     public boolean subscriptionsSupported;
 }
