package ynab.app;

/**
 * The string-id holder the reflect screens read from; each name points at its R.string field.
 */
public final class Strings {
    public static int ageOfMoney = R.string.ageOfMoney;
    public static int collapseClickLabel = R.string.collapseActionLabel;
    public static int collapsedStateDescription = R.string.collapsedStateDescription;
    public static int expandClickLabel = R.string.expandActionLabel;
    public static int expandedStateDescription = R.string.expandedStateDescription;
    public static int hiddenLabel = R.string.hiddenLabel;
    public static int inflowCategoriesLabel = R.string.inflowCategoriesLabel;
    public static int inflowInfoClickLabel = R.string.inflowInfoClickLabel;
    public static int inflowSectionTitle = R.string.inflowSectionTitle;
    public static int nonInflowSectionTitle = R.string.nonInflowSectionTitle;
    public static int presetTimePeriodLabel = R.string.presetTimePeriodLabel;
    public static int singleMonthTimePeriodLabel = R.string.singleMonthTimePeriodLabel;
}
