/*
 * Gathers string resource ids for the UI components in public static int fields, which callers
 * read as plain ints and pass to a string lookup. Thirty-nine fields hold numeric literals whose
 * names repeat their values. Forty-nine copy ids from the generated R.string class under identical
 * names. All fields are assigned when the class is initialized, and none is final, so a write to
 * any field changes the id that every later reader gets.
 */
package ynab.uicomponents;

import ynab.app.R;

public final class UiStringIds {
    /**
     * The literal values are fixed in this source and do not track R: if resources are regenerated
     * with different ids, these stay as written, while the R-based fields below pick up the new
     * values. The literals also sit in two ascending runs, so field order is not numeric order;
     * find a value by name, not by position.
     */
    public static int string_2132018227 = 2132018227;
    public static int string_2132018228 = 2132018228;
    public static int string_2132018229 = 2132018229;
    public static int string_2132018230 = 2132018230;
    public static int string_2132018231 = 2132018231;
    public static int string_2132018232 = 2132018232;
    public static int string_2132018233 = 2132018233;
    public static int string_2132018234 = 2132018234;
    public static int string_2132018238 = 2132018238;
    public static int string_2132018239 = 2132018239;
    public static int string_2132018240 = 2132018240;
    public static int string_2132018355 = 2132018355;
    public static int string_2132018383 = 2132018383;
    /**
     * This run restarts below where the previous run ended. Its values 2132018209 through
     * 2132018226 lead straight into 2132018227 at the top of the class.
     */
    public static int string_2132017366 = 2132017366;
    public static int string_2132017647 = 2132017647;
    public static int string_2132017663 = 2132017663;
    public static int string_2132017907 = 2132017907;
    public static int string_2132017977 = 2132017977;
    public static int string_2132018054 = 2132018054;
    public static int string_2132018107 = 2132018107;
    public static int string_2132018166 = 2132018166;
    public static int string_2132018209 = 2132018209;
    public static int string_2132018210 = 2132018210;
    public static int string_2132018211 = 2132018211;
    public static int string_2132018212 = 2132018212;
    public static int string_2132018213 = 2132018213;
    public static int string_2132018214 = 2132018214;
    public static int string_2132018215 = 2132018215;
    public static int string_2132018216 = 2132018216;
    public static int string_2132018217 = 2132018217;
    public static int string_2132018218 = 2132018218;
    public static int string_2132018219 = 2132018219;
    public static int string_2132018220 = 2132018220;
    public static int string_2132018221 = 2132018221;
    public static int string_2132018222 = 2132018222;
    public static int string_2132018223 = 2132018223;
    public static int string_2132018224 = 2132018224;
    public static int string_2132018225 = 2132018225;
    public static int string_2132018226 = 2132018226;

    /**
     * Each of these fields has the same name as the R.string entry it copies. If a resource is
     * renamed or removed, the matching line here stops compiling until it is updated too.
     */
    public static int aboutHeader = R.string.aboutHeader;
    public static int accountHeader = R.string.accountHeader;
    public static int accountSettings = R.string.accountSettings;
    public static int accountSettingsButton = R.string.accountSettingsButton;
    public static int acknowledgeButtonText = R.string.acknowledgeButtonText;
    public static int acknowledgements = R.string.acknowledgements;
    public static int alertMessage = R.string.alertMessage;
    public static int appLock = R.string.appLock;
    public static int appSettingsHeader = R.string.appSettingsHeader;
    public static int appVersionLabel = R.string.appVersionLabel;
    public static int budgetHeaderSubtitle = R.string.budgetHeaderSubtitle;
    public static int budgetSettings = R.string.budgetSettings;
    public static int buttonLabel = R.string.buttonLabel;
    public static int californiaPrivacyPolicy = R.string.californiaPrivacyPolicy;
    public static int checkmark = R.string.checkmark;
    public static int close = R.string.close;
    public static int defaultTitle = R.string.defaultTitle;
    public static int dismissButton = R.string.dismissButton;
    public static int dismissButtonText = R.string.dismissButtonText;
    public static int displayOptions = R.string.displayOptions;
    public static int done = R.string.done;
    public static int emailLabel = R.string.emailLabel;
    public static int freshStart = R.string.freshStart;
    public static int locationSettings = R.string.locationSettings;
    public static int logOut = R.string.logOut;
    public static int manageConnections = R.string.manageConnections;
    public static int manageMembers = R.string.manageMembers;
    public static int moveMoney = R.string.moveMoney;
    public static int moveMoneyButton = R.string.moveMoneyButton;
    public static int negative = R.string.negative;
    public static int newBudget = R.string.newBudget;
    public static int notifications = R.string.notifications;
    public static int ok = R.string.ok;
    public static int openBudget = R.string.openBudget;
    public static int optOutRequest = R.string.optOutRequest;
    public static int positive = R.string.positive;
    public static int privacyChoicesIconDescription = R.string.privacyChoicesIconDescription;
    public static int privacyChoicesLabel = R.string.privacyChoicesLabel;
    public static int privacyPolicy = R.string.privacyPolicy;
    public static int sendDiagnostics = R.string.sendDiagnostics;
    public static int shareCalloutAction = R.string.shareCalloutAction;
    public static int shareCalloutMessage = R.string.shareCalloutMessage;
    public static int shareCalloutTitle = R.string.shareCalloutTitle;
    public static int switchOff = R.string.switchOff;
    public static int switchOn = R.string.switchOn;
    /**
     * switch_now keeps the underscore spelling of its resource name, unlike the camel-case fields
     * around it, because field names here mirror the R names exactly.
     */
    public static int switch_now = R.string.switch_now;
    public static int termsOfService = R.string.termsOfService;
    public static int toggle = R.string.toggle;
    public static int writeReview = R.string.writeReview;
}
