/*
 * Holds view and navigation resource IDs as static int fields that are not final. The lettered
 * fields hold literal numbers fixed in source. The named fields copy R.id values when the class
 * initializes, so they follow whatever IDs the resource table assigns. The named set holds
 * navigation action IDs between auth screens, the nav host view, a web view ID and
 * altStatusBarDestination, which holds the landingPage ID.
 */
package ynab.auth;

/**
 * View ID resources.
 */
public final class ViewIdResources {
    /**
     * These are literal values rather than R.id references, so they stay the same even if the
     * resource table assigns different IDs.
     */
    public static int viewIdA = 2131361983;
    public static int viewIdB = 2131362002;
    public static int viewIdC = 2131362003;
    public static int viewIdD = 2131362004;
    public static int viewIdE = 2131362010;
    public static int viewIdF = 2131362040;
    public static int viewIdG = 2131362047;
    public static int viewIdH = 2131362048;
    public static int viewIdI = 2131362049;
    public static int viewIdJ = 2131362050;
    public static int viewIdK = 2131362449;
    public static int viewIdL = 2131362450;
    public static int viewIdM = 2131362862;
    public static int viewIdN = 2131362865;
    public static int viewIdO = 2131363019;
    public static int viewIdP = 2131363020;
    public static int viewIdQ = 2131363070;
    public static int viewIdR = 2131363158;
    /**
     * A second run of literal IDs, fixed in source in the same way as the group above.
     */
    public static int viewIdLowerA = 2131361850;
    public static int viewIdLowerB = 2131361851;
    public static int viewIdLowerC = 2131361853;
    public static int viewIdLowerD = 2131361854;
    public static int viewIdLowerE = 2131361855;
    public static int viewIdLowerF = 2131361894;
    public static int viewIdLowerG = 2131361895;
    public static int viewIdLowerH = 2131361903;
    public static int viewIdLowerI = 2131361906;
    public static int viewIdLowerJ = 2131361907;
    public static int viewIdLowerK = 2131361937;
    public static int viewIdLowerL = 2131361940;
    public static int viewIdLowerM = 2131361941;
    public static int viewIdLowerN = 2131361943;
    public static int viewIdLowerO = 2131361944;
    public static int viewIdLowerP = 2131361945;
    public static int viewIdLowerQ = 2131361952;
    public static int viewIdLowerR = 2131361953;
    public static int viewIdLowerS = 2131361954;
    public static int viewIdLowerT = 2131361955;
    public static int viewIdLowerU = 2131361956;
    public static int viewIdLowerV = 2131361978;
    public static int viewIdLowerW = 2131361979;
    public static int viewIdLowerX = 2131361980;
    public static int viewIdLowerY = 2131361981;
    public static int viewIdLowerZ = 2131361982;

    // Readable names the code reads, pointing at the resource table.
    public static int actionAcceptInvite = R.id.action_acceptInvite;
    /**
     * Each named field is assigned once, when the class initializes. Because the fields are not
     * final, any code can overwrite them later, and readers then see the new value.
     */
    public static int actionAcceptInviteToForgotPassword = R.id.action_acceptInvite_to_forgotPassword;
    public static int actionAcceptInviteToOtpConfirmation = R.id.action_acceptInvite_to_otpConfirmation;
    public static int actionAcceptInviteToSignInWithApple = R.id.action_acceptInvite_to_signInWithApple;
    public static int actionAcceptInviteToValidateInviteCode = R.id.action_acceptInvite_to_validateInviteCode;
    /**
     * Landing-page actions, one field for each target: howItWorks, logIn, signIn and signUp.
     */
    public static int actionLandingPageToHowItWorks = R.id.action_landingPage_to_howItWorks;
    public static int actionLandingPageToLogIn = R.id.action_landingPage_to_logIn;
    public static int actionLandingPageToSignIn = R.id.action_landingPage_to_signIn;
    public static int actionLandingPageToSignUp = R.id.action_landingPage_to_signUp;
    /**
     * Log-in actions lead to the default destination, forgotPassword, otpConfirmation and
     * signInWithApple.
     */
    public static int actionLogInToDefaultDestination = R.id.action_logIn_to_defaultDestination;
    public static int actionLogInToForgotPassword = R.id.action_logIn_to_forgotPassword;
    public static int actionLogInToOtpConfirmation = R.id.action_logIn_to_otpConfirmation;
    public static int actionLogInToSignInWithApple = R.id.action_logIn_to_signInWithApple;
    /**
     * The two otpDisabled actions go back to logIn or on to validateInviteCode.
     */
    public static int actionOtpDisabledToLogIn = R.id.action_otpDisabled_to_logIn;
    public static int actionOtpDisabledToValidateInviteCode = R.id.action_otpDisabled_to_validateInviteCode;
    public static int actionSignInWithApple = R.id.action_signInWithApple;
    /**
     * These three point at the action_validateInviteCode_* IDs.
     */
    public static int actionValidateToAcceptInvite = R.id.action_validateInviteCode_to_acceptInvite;
    public static int actionValidateToLogIn = R.id.action_validateInviteCode_to_logIn;
    public static int actionValidateToSelectInvitePath = R.id.action_validateInviteCode_to_selectInvitePath;
    /**
     * The field name and its target differ. It holds R.id.landingPage, which is a destination ID
     * rather than an action ID.
     */
    public static int altStatusBarDestination = R.id.landingPage;
    /**
     * This field and the next are view IDs rather than navigation actions or destinations.
     */
    public static int navHostFragment = R.id.nav_host_fragment;
    public static int signInWithAppleWebView = R.id.sign_in_with_apple_web_view;
}
