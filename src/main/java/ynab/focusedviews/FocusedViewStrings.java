/*
 * Holds string resource ids in public static fields that are not final, so any caller can read or
 * overwrite them at runtime. The numbered fields carry fixed integer literals. The named fields
 * copy their values from the generated R.string class when this class is initialized.
 */
package ynab.focusedviews;

import ynab.app.R;

// String resource ids used by the focused views screens.
public final class FocusedViewStrings {
    /**
     * These literals are fixed in source and are not looked up from R.
     */
    public static int stringResource1 = 2132017161;
    public static int stringResource2 = 2132017334;
    public static int stringResource3 = 2132017462;
    public static int stringResource4 = 2132017470;
    public static int stringResource5 = 2132017481;
    public static int stringResource6 = 2132017494;
    public static int stringResource7 = 2132017498;
    public static int stringResource8 = 2132017652;
    public static int stringResource9 = 2132017653;
    public static int stringResource10 = 2132017654;
    public static int stringResource11 = 2132017869;
    public static int stringResource12 = 2132017895;
    public static int stringResource13 = 2132018007;
    public static int stringResource14 = 2132018008;
    public static int stringResource15 = 2132018177;
    public static int stringResource16 = 2132018409;
    public static int stringResource17 = 2132018412;
    /**
     * From here each value is read from R.string during class initialization, so it matches
     * whatever id the resource build gave that name.
     */
    public static int stringResource = R.string.focused_views_title;
    public static int manageViews = R.string.focused_views_manage;
    public static int newView = R.string.focused_views_new;
    public static int create_view = R.string.focused_views_create_view;
    public static int edit_view = R.string.focused_views_edit_view;
    public static int save = R.string.focused_views_save;
    public static int edit = R.string.focused_views_edit;
    public static int edit_done = R.string.focused_views_edit_done;
    public static int manage_focused_views_headline = R.string.focused_views_manage_headline;
    public static int edit_name_header = R.string.focused_views_edit_name_header;
    public static int edit_section_labels = R.string.focused_views_edit_section_labels;
    public static int edit_not_yet_supported_title = R.string.focused_views_edit_not_supported_title;
    public static int edit_not_yet_supported_message = R.string.focused_views_edit_not_supported_message;
    public static int common_ok = R.string.focused_views_ok;
    public static int deleteContentDescription = R.string.focused_views_delete;
}
