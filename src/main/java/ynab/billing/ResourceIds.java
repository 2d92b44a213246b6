/*
 * Holds the module's resource ids as public static ints that callers read by field name. The first
 * group stores fixed int literals directly. The second group copies entries from R.string, so its
 * values come from the generated R class when this class initializes. None of the fields is final,
 * so none is a compile-time constant: callers read the current value at run time instead of having
 * it inlined when they compile, and any code can assign a new value.
 */
package ynab.billing;

/**
 * Resource ids of this module.
 */
public final class ResourceIds {
    /**
     * Literal ids: the values rise through this run and then drop back at res7f14004e to start a
     * second rising run, so the list is not sorted as a whole; find a name by search, not by
     * position.
     */
    public static int res7f1403fa = 2132018170;
    public static int res7f14041a = 2132018202;
    public static int res7f140420 = 2132018208;
    public static int res7f14044d = 2132018253;
    public static int res7f140484 = 2132018308;
    public static int res7f140487 = 2132018311;
    public static int res7f140489 = 2132018313;
    public static int res7f14048a = 2132018314;
    public static int res7f14048b = 2132018315;
    public static int res7f14048c = 2132018316;
    public static int res7f14048f = 2132018319;
    public static int res7f140493 = 2132018323;
    public static int res7f1404b2 = 2132018354;
    public static int res7f1404bc = 2132018364;
    public static int res7f1404bd = 2132018365;
    public static int res7f1404d9 = 2132018393;
    public static int res7f1404da = 2132018394;
    public static int res7f1404ff = 2132018431;
    public static int res7f140505 = 2132018437;
    public static int res7f140512 = 2132018450;
    /**
     * Start of the second rising run of literals, all below the first run's values; for example
     * 2132017230 here against 2132018170 for res7f1403fa.
     */
    public static int res7f14004e = 2132017230;
    public static int res7f140072 = 2132017266;
    public static int res7f14007f = 2132017279;
    public static int res7f140086 = 2132017286;
    public static int res7f14008e = 2132017294;
    public static int res7f14008f = 2132017295;
    public static int res7f140096 = 2132017302;
    public static int res7f1400d0 = 2132017360;
    public static int res7f1400d1 = 2132017361;
    public static int res7f14010e = 2132017422;
    public static int res7f14010f = 2132017423;
    public static int res7f14012f = 2132017455;
    public static int res7f140130 = 2132017456;
    public static int res7f1401be = 2132017598;
    public static int res7f1401c7 = 2132017607;
    public static int res7f1401ca = 2132017610;
    public static int res7f1401cb = 2132017611;
    public static int res7f1401cc = 2132017612;
    public static int res7f1401eb = 2132017643;
    public static int res7f140280 = 2132017792;
    public static int res7f1402ec = 2132017900;
    public static int res7f1402f0 = 2132017904;
    public static int res7f140338 = 2132017976;
    public static int res7f1403b8 = 2132018104;
    public static int res7f1403b9 = 2132018105;
    /**
     * Last literal id; nothing in this class ties these literal values to an R entry, so renaming
     * a resource does not change them.
     */
    public static int res7f1403f9 = 2132018169;
    /**
     * From here each field aliases the R.string entry whose name is the field name prefixed with
     * billing_, for example retry reads R.string.billing_retry; renaming that string resource
     * breaks compilation until the matching line here is updated.
     */
    public static int ErrorPlayStoreNotUpToDateSubHeaderText = R.string.billing_ErrorPlayStoreNotUpToDateSubHeaderText;
    public static int ErrorPlayStoreUpdate = R.string.billing_ErrorPlayStoreUpdate;
    public static int SubHeaderCurrentPlanExpired = R.string.billing_SubHeaderCurrentPlanExpired;
    public static int SubHeaderWithoutTrial = R.string.billing_SubHeaderWithoutTrial;
    public static int activeWarningText = R.string.billing_activeWarningText;
    public static int activeWarningTitle = R.string.billing_activeWarningTitle;
    public static int annualPlanPeriod = R.string.billing_annualPlanPeriod;
    public static int annualPlanTitle = R.string.billing_annualPlanTitle;
    public static int contactSupport = R.string.billing_contactSupport;
    public static int errorActionText = R.string.billing_errorActionText;
    public static int errorDescription = R.string.billing_errorDescription;
    public static int errorTitle = R.string.billing_errorTitle;
    public static int firstMenuItemText = R.string.billing_firstMenuItemText;
    public static int formattedDetailText = R.string.billing_formattedDetailText;
    public static int formattedDetailTitle = R.string.billing_formattedDetailTitle;
    public static int logOut = R.string.billing_logOut;
    public static int logOutDialogTitle = R.string.billing_logOutDialogTitle;
    public static int monthlyPlanPeriod = R.string.billing_monthlyPlanPeriod;
    public static int monthlyPlanTitle = R.string.billing_monthlyPlanTitle;
    public static int plainDetailText = R.string.billing_plainDetailText;
    public static int plainDetailTitle = R.string.billing_plainDetailTitle;
    public static int priceDetailText = R.string.billing_priceDetailText;
    public static int priceDetailTitle = R.string.billing_priceDetailTitle;
    public static int resIdClose = R.string.billing_resIdClose;
    public static int resIdMessage = R.string.billing_resIdMessage;
    public static int resIdSignupTerms = R.string.billing_resIdSignupTerms;
    public static int resIdTitle = R.string.billing_resIdTitle;
    public static int retry = R.string.billing_retry;
    public static int secondMenuItemText = R.string.billing_secondMenuItemText;
    public static int signupButton = R.string.billing_signupButton;
    public static int signupSubtitle = R.string.billing_signupSubtitle;
    public static int signupTitle = R.string.billing_signupTitle;
    public static int skip = R.string.billing_skip;
    /**
     * Last alias; a new string needs both an R.string.billing_ entry and a line like this one.
     */
    public static int trialWarningText = R.string.billing_trialWarningText;
}
