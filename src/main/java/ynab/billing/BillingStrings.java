package ynab.billing;

/**
 * String ids of the subscription screens that are read by name.
 */
public final class BillingStrings {
    public static int currentLabel = R.string.billing_currentLabel;
}
