/*
 * Holds view id values as plain numeric literals only. Unlike the neighbouring id classes, this
 * one does not import R, so none of its values follow the generated resource table.
 */
package ynab.uicomponents;

public final class UiIdIds {
    /**
     * Each field name embeds its own value. The fields are public static but not final, so any
     * code may overwrite one, and every later reader then sees the new number.
     */
    public static int id_2131362536 = 2131362536;
    public static int id_2131362537 = 2131362537;
    public static int id_2131362587 = 2131362587;
    public static int id_2131362588 = 2131362588;
    public static int id_2131362589 = 2131362589;
    public static int id_2131362593 = 2131362593;
    public static int id_2131362594 = 2131362594;
    public static int id_2131362595 = 2131362595;
    public static int id_2131362661 = 2131362661;
    public static int id_2131362662 = 2131362662;
    public static int id_2131362663 = 2131362663;
    public static int id_2131362664 = 2131362664;
    public static int id_2131362665 = 2131362665;
    public static int id_2131362666 = 2131362666;
    public static int id_2131362667 = 2131362667;
    public static int id_2131362668 = 2131362668;
    public static int id_2131362669 = 2131362669;
    public static int id_2131362670 = 2131362670;
    public static int id_2131362671 = 2131362671;
    public static int id_2131362672 = 2131362672;
    public static int id_2131362674 = 2131362674;
    public static int id_2131362675 = 2131362675;
    public static int id_2131362677 = 2131362677;
    public static int id_2131362678 = 2131362678;
    public static int id_2131362957 = 2131362957;
}
