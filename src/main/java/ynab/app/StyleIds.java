package ynab.app;

/**
 * The fields are not final, so they are unusable as switch labels.
 */
public final class StyleIds {
    public static int styleA = 2131689472;

    public static int styleB = 2131689473;

    public static int styleC = 2131689474;

    public static int styleD = 2131689475;

    public static int styleE = 2131689476;

    public static int styleF = 2131689477;

    public static int styleG = 2131689478;

    public static int styleH = 2131689479;

    public static int styleI = 2131689480;

    public static int styleJ = 2131689481;

    public static int styleK = 2131689482;

    public static int styleL = 2131689483;

    public static int styleM = 2131689484;

    public static int styleN = 2131689485;

    public static int styleO = 2131689486;

    /**
     * styleP is 2131689489, three above styleO, and styleS jumps six from styleR (2131689491 to
     * 2131689497). No style id follows from another by a fixed offset.
     */
    public static int styleP = 2131689489;

    public static int styleQ = 2131689490;

    public static int styleR = 2131689491;

    public static int styleS = 2131689497;

    public static int styleT = 2131689498;

    public static int styleU = 2131689499;

    public static int styleV = 2131689500;

    public static int budgetMenu = R.menu.budget_menu;

    public static int accountsMenu = R.menu.accounts_menu;

    public static int accountsEditMenu = R.menu.accounts_edit_menu;

    public static int balanceInputMenu = R.menu.balance_input_menu;

    public static int contact = R.menu.contact;

    public static int dashboard_budget_card = R.menu.dashboard_budget_card;

    public static int helpMenu = R.menu.help_menu;
}
