/*
 * Holds four layout resource IDs as literal static ints that are not final.
 */
package ynab.auth;

/**
 * Layout resource IDs.
 */
public final class LayoutResources {
    public static int layoutA = 2131558448;
    public static int layoutB = 2131558503;
    public static int layoutC = 2131558504;
    public static int layoutD = 2131558675;
}
