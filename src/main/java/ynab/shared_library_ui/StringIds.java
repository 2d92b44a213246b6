/*
 * String ids as public static non-final ints: fourteen int literals, then twelve fields copied
 * from R.string at class initialization. Because they are not final, they are read at run time
 * rather than inlined into callers, and they can be reassigned.
 */
package ynab.shared_library_ui;

import ynab.app.R;

public final class StringIds {
    /**
     * Literal values, kept as written and not linked to R.
     */
    public static int stringId1 = 2132017352;
    public static int stringId2 = 2132017353;
    public static int stringId3 = 2132017354;
    public static int stringId4 = 2132017355;
    public static int stringId5 = 2132017374;
    public static int stringId6 = 2132017375;
    public static int stringId7 = 2132017376;
    public static int stringId8 = 2132017379;
    public static int stringId9 = 2132017386;
    public static int stringId10 = 2132017439;
    public static int stringId11 = 2132017568;
    public static int stringId12 = 2132018146;
    public static int stringId13 = 2132018268;
    public static int stringId14 = 2132018269;

    /**
     * Each field name matches its R.string entry exactly, including field_must_have_value_error in
     * snake_case; the values are fixed when StringIds first initializes.
     */
    public static int addSubCategoryContentDescription = R.string.addSubCategoryContentDescription;
    public static int amountRowDescription = R.string.amountRowDescription;
    public static int categoryHeaderTitleFormat = R.string.categoryHeaderTitleFormat;
    public static int categoryNamePlaceholder = R.string.categoryNamePlaceholder;
    public static int collapseActionLabel = R.string.collapseActionLabel;
    public static int collapsedStateDescription = R.string.collapsedStateDescription;
    public static int dateRowHelpText = R.string.dateRowHelpText;
    public static int expandActionLabel = R.string.expandActionLabel;
    public static int expandedStateDescription = R.string.expandedStateDescription;
    public static int field_must_have_value_error = R.string.field_must_have_value_error;
    public static int monthPicker = R.string.monthPicker;
    public static int removeCategoryContentDescription = R.string.removeCategoryContentDescription;
}
