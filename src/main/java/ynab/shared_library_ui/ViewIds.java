package ynab.shared_library_ui;

/**
 * These fields are static but not final, so each use reads the current value rather than a copy
 * fixed at compile time. They also cannot serve as switch case labels, and any code in the app may
 * reassign them.
 */
public final class ViewIds {
    public static int viewId1 = 2131362074;
    public static int viewId2 = 2131362078;
    public static int viewId3 = 2131362079;
    public static int viewId4 = 2131362080;
    public static int viewId5 = 2131362081;
    public static int viewId6 = 2131362100;
    public static int viewId7 = 2131362101;
    public static int viewId8 = 2131362102;
    public static int viewId9 = 2131362117;
    public static int viewId10 = 2131362118;
    public static int viewId11 = 2131362129;
    public static int viewId12 = 2131362133;
    public static int viewId13 = 2131362159;
    public static int viewId14 = 2131362166;
    public static int viewId15 = 2131362167;
    public static int viewId16 = 2131362168;
    public static int viewId17 = 2131362175;
    public static int viewId18 = 2131362184;
    public static int viewId19 = 2131362185;
    public static int viewId20 = 2131362245;
    public static int viewId21 = 2131362355;
    public static int viewId22 = 2131362387;
    public static int viewId23 = 2131362389;
    public static int viewId24 = 2131362391;
    public static int viewId25 = 2131362400;
    public static int viewId26 = 2131362425;
    public static int viewId27 = 2131362444;
    public static int viewId28 = 2131362446;
    public static int viewId29 = 2131362559;
    public static int viewId30 = 2131362572;
    public static int viewId31 = 2131362574;
    public static int viewId32 = 2131362576;
    public static int viewId33 = 2131362580;
    public static int viewId34 = 2131362581;
    public static int viewId35 = 2131362582;
    public static int viewId36 = 2131362583;
    public static int viewId37 = 2131362584;
    public static int viewId38 = 2131362585;
    public static int viewId39 = 2131362586;
    public static int viewId40 = 2131362590;
    public static int viewId41 = 2131362591;
    public static int viewId42 = 2131362592;
    public static int viewId43 = 2131362597;
    public static int viewId44 = 2131362619;
    public static int viewId45 = 2131362622;
    public static int viewId46 = 2131362623;
    public static int viewId47 = 2131362630;
    public static int viewId48 = 2131362704;
    public static int viewId49 = 2131362760;
    public static int viewId50 = 2131362791;
    public static int viewId51 = 2131363010;
    public static int viewId52 = 2131363011;
    public static int viewId53 = 2131363012;
    public static int viewId54 = 2131363013;
    public static int viewId55 = 2131363059;
    public static int viewId56 = 2131363111;
    public static int viewId57 = 2131363140;
    public static int viewId58 = 2131363169;
    public static int viewId59 = 2131363170;
    public static int viewId60 = 2131363218;
    public static int viewId61 = 2131363239;
    public static int viewId62 = 2131363240;
    public static int viewId63 = 2131363241;
    public static int viewId64 = 2131363243;
    public static int viewId65 = 2131363259;
    public static int viewId66 = 2131363260;
    public static int viewId67 = 2131363261;
    public static int viewId68 = 2131363262;
    public static int viewId69 = 2131363263;
    public static int viewId70 = 2131363264;
    public static int viewId71 = 2131363265;
    public static int viewId72 = 2131363266;
    public static int viewId73 = 2131363276;
    public static int viewId74 = 2131363278;
    public static int viewId75 = 2131363280;
    public static int viewId76 = 2131363292;
    public static int viewId77 = 2131363373;
}
