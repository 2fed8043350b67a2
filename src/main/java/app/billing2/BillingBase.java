/*
 * Declares an empty abstract base class with no fields or methods.
 */
package app.billing2;

public abstract class BillingBase {}
