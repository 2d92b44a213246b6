package ynab.app;

/**
 * The legacy keypad's styleable attributes, as LegacyKeypad reads them.
 */
public final class BudgetEditModeState {
    public static int[] legacyKeypad = R.styleable.LegacyKeypad;

    public static int legacyKeypadShowOperators = R.styleable.LegacyKeypad_showOperators;
}
