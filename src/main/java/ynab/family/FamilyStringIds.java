/*
 * Public static int holders for string resource ids: six fields take fixed integer literals and
 * seven copy R.string values.
 */
package ynab.family;

public final class FamilyStringIds {
    /**
     * These literal values stay fixed even if the R class is regenerated with different ids.
     */
    public static int stringId1 = 2132017896;
    public static int stringId2 = 2132018097;
    public static int stringId3 = 2132018174;
    public static int stringId4 = 2132018203;
    public static int stringId5 = 2132018235;
    public static int stringId6 = 2132018442;
    /**
     * No field here is final, so any code can reassign one, and later reads see the new id.
     */
    public static int FamilyLoadingFailedUnexpectedErrorMessagev2 = R.string.family_FamilyLoadingFailedUnexpectedErrorMessagev2;
    public static int FamilyLoadingFailedUnexpectedErrorTitlev2 = R.string.family_FamilyLoadingFailedUnexpectedErrorTitlev2;
    public static int cantLoadFamilySharingAndPrivacySettings = R.string.family_cantLoadFamilySharingAndPrivacySettings;
    public static int initializationFailureTitle = R.string.family_initializationFailureTitle;
    public static int memberListTitle = R.string.family_memberListTitle;
    public static int saveMenuTitle = R.string.family_saveMenuTitle;
    public static int stringHelp = R.string.family_stringHelp;
}
