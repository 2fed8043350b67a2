/*
 * Mutable holder of a SKU string, plus a nested one-value holder class.
 */
package app.billing2;

public final class Sku {
   public String sku;

   public static final class SkuHolder {

     public String value;
   }
}
