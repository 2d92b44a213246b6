package ynab.app;

/**
 * The keypad view's styleable: the attribute array and the index of its showOperators attribute.
 */
public final class BudgetEditModeState {
    public static int[] legacyKeypad = R.styleable.LegacyKeypad;

    public static int legacyKeypadShowOperators = R.styleable.LegacyKeypad_showOperators;
}
