package ynab.ui_utils;

/**
 * The field holds the number in its own name. It is static but not final, so it is read at run
 * time.
 */
public final class UiUtilsIds {
    public static int id_2131363237 = 2131363237;
}
