package ynab.app;

/**
 * The field is public and not final, so any write changes every later read.
 */
public final class MenuIds {
    public static int menuA = 2131755009;

    public static int addTransactionIcon = R.drawable.add_transaction;
}
