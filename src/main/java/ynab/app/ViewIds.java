package ynab.app;

public final class ViewIds {
    /**
     * viewA through viewA6 rise from 2131361883 to 2131363276 in uneven steps (2131361987,
     * 2131362074, 2131362236 and so on). The digit suffix is not an offset that can be computed
     * from the base field.
     */
    public static int viewA = 2131361883;

    public static int viewA0 = 2131361987;

    public static int viewA1 = 2131362074;

    public static int viewA2 = 2131362236;

    public static int viewA3 = 2131362757;

    public static int viewA4 = 2131362912;

    public static int viewA5 = 2131363027;

    public static int viewA6 = 2131363276;

    /**
     * viewB is 2131361884, one above viewA, while viewB0 is 2131361989, two above viewA0. Spacing
     * differs even between neighbouring letters.
     */
    public static int viewB = 2131361884;

    public static int viewB0 = 2131361989;

    public static int viewB1 = 2131362075;

    public static int viewB2 = 2131362237;

    public static int viewB3 = 2131362758;

    public static int viewB4 = 2131362916;

    public static int viewB5 = 2131363028;

    public static int viewB6 = 2131363278;

    public static int viewC = 2131361885;

    public static int viewC0 = 2131361990;

    public static int viewC1 = 2131362076;

    public static int viewC2 = 2131362246;

    public static int viewC3 = 2131362759;

    public static int viewC4 = 2131362919;

    public static int viewC5 = 2131363029;

    public static int viewC6 = 2131363281;

    public static int viewD = 2131361886;

    public static int viewD0 = 2131361991;

    public static int viewD1 = 2131362077;

    public static int viewD2 = 2131362356;

    public static int viewD3 = 2131362761;

    public static int viewD4 = 2131362921;

    public static int viewD5 = 2131363040;

    public static int viewD6 = 2131363283;

    public static int viewE = 2131361887;

    public static int viewE0 = 2131361992;

    public static int viewE1 = 2131362088;

    public static int viewE2 = 2131362362;

    public static int viewE3 = 2131362762;

    public static int viewE4 = 2131362922;

    public static int viewE5 = 2131363042;

    public static int viewE6 = 2131363284;

    public static int viewF = 2131361888;

    public static int viewF0 = 2131361993;

    public static int viewF1 = 2131362089;

    public static int viewF2 = 2131362365;

    public static int viewF3 = 2131362763;

    public static int viewF4 = 2131362923;

    public static int viewF5 = 2131363043;

    public static int viewF6 = 2131363287;

    public static int viewG = 2131361889;

    public static int viewG0 = 2131361994;

    public static int viewG1 = 2131362090;

    public static int viewG2 = 2131362373;

    public static int viewG3 = 2131362764;

    public static int viewG4 = 2131362926;

    public static int viewG5 = 2131363045;

    public static int viewG6 = 2131363290;

    public static int viewH = 2131361890;

    public static int viewH0 = 2131361995;

    public static int viewH1 = 2131362091;

    public static int viewH2 = 2131362375;

    public static int viewH3 = 2131362765;

    public static int viewH4 = 2131362928;

    public static int viewH5 = 2131363053;

    public static int viewH6 = 2131363291;

    public static int viewI = 2131361891;

    public static int viewI0 = 2131361996;

    public static int viewI1 = 2131362092;

    public static int viewI2 = 2131362378;

    public static int viewI3 = 2131362766;

    public static int viewI4 = 2131362929;

    public static int viewI5 = 2131363054;

    public static int viewI6 = 2131363323;

    public static int viewJ = 2131361892;

    public static int viewJ0 = 2131361997;

    public static int viewJ1 = 2131362094;

    public static int viewJ2 = 2131362380;

    public static int viewJ3 = 2131362767;

    public static int viewJ4 = 2131362930;

    public static int viewJ5 = 2131363055;

    public static int viewJ6 = 2131363324;

    public static int viewK = 2131361893;

    public static int viewK0 = 2131361998;

    public static int viewK1 = 2131362095;

    public static int viewK2 = 2131362383;

    public static int viewK3 = 2131362768;

    public static int viewK4 = 2131362931;

    public static int viewK5 = 2131363058;

    public static int viewK6 = 2131363325;

    /**
     * viewK is 2131361893 and viewL is 2131361896, so viewK + 1 is not viewL.
     */
    public static int viewL = 2131361896;

    public static int viewL0 = 2131361999;

    public static int viewL1 = 2131362115;

    public static int viewL2 = 2131362387;

    public static int viewL3 = 2131362769;

    public static int viewL4 = 2131362932;

    public static int viewL5 = 2131363060;

    public static int viewL6 = 2131363328;

    public static int viewM = 2131361897;

    public static int viewM0 = 2131362000;

    public static int viewM1 = 2131362116;

    public static int viewM2 = 2131362390;

    public static int viewM3 = 2131362770;

    public static int viewM4 = 2131362934;

    public static int viewM5 = 2131363061;

    public static int viewM6 = 2131363329;

    public static int viewN = 2131361898;

    public static int viewN0 = 2131362001;

    public static int viewN1 = 2131362120;

    public static int viewN2 = 2131362397;

    public static int viewN3 = 2131362771;

    public static int viewN4 = 2131362935;

    public static int viewN5 = 2131363062;

    public static int viewN6 = 2131363330;

    public static int viewO = 2131361899;

    public static int viewO0 = 2131362005;

    public static int viewO1 = 2131362121;

    public static int viewO2 = 2131362400;

    public static int viewO3 = 2131362772;

    public static int viewO4 = 2131362936;

    public static int viewO5 = 2131363063;

    public static int viewO6 = 2131363331;

    public static int viewP = 2131361900;

    public static int viewP0 = 2131362006;

    public static int viewP1 = 2131362134;

    public static int viewP2 = 2131362409;

    public static int viewP3 = 2131362773;

    public static int viewP4 = 2131362937;

    public static int viewP5 = 2131363064;

    public static int viewP6 = 2131363334;

    /**
     * viewQ is 2131361904, four above viewP's 2131361900.
     */
    public static int viewQ = 2131361904;

    public static int viewQ0 = 2131362007;

    public static int viewQ1 = 2131362135;

    public static int viewQ2 = 2131362410;

    public static int viewQ3 = 2131362783;

    public static int viewQ4 = 2131362938;

    public static int viewQ5 = 2131363065;

    public static int viewQ6 = 2131363337;

    public static int viewR = 2131361905;

    public static int viewR0 = 2131362008;

    public static int viewR1 = 2131362136;

    public static int viewR2 = 2131362419;

    public static int viewR3 = 2131362784;

    public static int viewR4 = 2131362940;

    public static int viewR5 = 2131363078;

    public static int viewR6 = 2131363343;

    /**
     * viewS is 2131361908, three above viewR's 2131361905.
     */
    public static int viewS = 2131361908;

    public static int viewS0 = 2131362009;

    public static int viewS1 = 2131362137;

    public static int viewS2 = 2131362420;

    public static int viewS3 = 2131362786;

    public static int viewS4 = 2131362944;

    public static int viewS5 = 2131363096;

    public static int viewS6 = 2131363353;

    public static int viewT = 2131361909;

    public static int viewT0 = 2131362012;

    public static int viewT1 = 2131362157;

    public static int viewT2 = 2131362421;

    public static int viewT3 = 2131362790;

    public static int viewT4 = 2131362946;

    public static int viewT5 = 2131363098;

    public static int viewT6 = 2131363354;

    public static int viewU = 2131361911;

    public static int viewU0 = 2131362013;

    public static int viewU1 = 2131362158;

    public static int viewU2 = 2131362422;

    public static int viewU3 = 2131362816;

    public static int viewU4 = 2131362952;

    public static int viewU5 = 2131363099;

    public static int viewU6 = 2131363355;

    public static int viewV = 2131361913;

    public static int viewV0 = 2131362014;

    public static int viewV1 = 2131362160;

    public static int viewV2 = 2131362423;

    public static int viewV3 = 2131362817;

    public static int viewV4 = 2131362957;

    public static int viewV5 = 2131363113;

    public static int viewV6 = 2131363359;

    public static int viewW = 2131361914;

    public static int viewW0 = 2131362015;

    public static int viewW1 = 2131362161;

    public static int viewW2 = 2131362435;

    public static int viewW3 = 2131362820;

    public static int viewW4 = 2131362958;

    public static int viewW5 = 2131363126;

    public static int viewW6 = 2131363360;

    public static int viewX = 2131361915;

    public static int viewX0 = 2131362016;

    public static int viewX1 = 2131362162;

    public static int viewX2 = 2131362437;

    public static int viewX3 = 2131362821;

    public static int viewX4 = 2131362959;

    public static int viewX5 = 2131363128;

    public static int viewX6 = 2131363364;

    public static int viewY = 2131361916;

    public static int viewY0 = 2131362017;

    public static int viewY1 = 2131362163;

    public static int viewY2 = 2131362443;

    public static int viewY3 = 2131362822;

    public static int viewY4 = 2131362960;

    public static int viewY5 = 2131363129;

    public static int viewY6 = 2131363365;

    public static int viewZ = 2131361917;

    public static int viewZ0 = 2131362018;

    public static int viewZ1 = 2131362164;

    public static int viewZ2 = 2131362452;

    public static int viewZ3 = 2131362823;

    public static int viewZ4 = 2131362961;

    public static int viewZ5 = 2131363131;

    /**
     * viewZ6 is 2131363370, the largest literal in this class.
     */
    public static int viewZ6 = 2131363370;

    /**
     * viewLowerA is 2131361840, below viewA's 2131361883. The lowercase names are not numerically
     * after the uppercase ones.
     */
    public static int viewLowerA = 2131361840;

    /**
     * viewLowerA0 is 2131361918, one above viewZ's 2131361917. Likewise viewLowerA1 and
     * viewLowerA2 sit one above viewZ0 and viewZ1, so each lowercase suffix continues just after
     * the uppercase run one suffix lower.
     */
    public static int viewLowerA0 = 2131361918;

    public static int viewLowerA1 = 2131362019;

    public static int viewLowerA2 = 2131362165;

    public static int viewLowerA3 = 2131362454;

    public static int viewLowerA4 = 2131362840;

    public static int viewLowerA5 = 2131362962;

    public static int viewLowerA6 = 2131363132;

    public static int viewLowerB = 2131361841;

    public static int viewLowerB0 = 2131361919;

    public static int viewLowerB1 = 2131362020;

    public static int viewLowerB2 = 2131362169;

    public static int viewLowerB3 = 2131362456;

    public static int viewLowerB4 = 2131362841;

    public static int viewLowerB5 = 2131362963;

    public static int viewLowerB6 = 2131363136;

    public static int viewLowerC = 2131361842;

    public static int viewLowerC0 = 2131361920;

    public static int viewLowerC1 = 2131362022;

    public static int viewLowerC2 = 2131362170;

    public static int viewLowerC3 = 2131362477;

    public static int viewLowerC4 = 2131362844;

    public static int viewLowerC5 = 2131362964;

    public static int viewLowerC6 = 2131363137;

    public static int viewLowerD = 2131361843;

    public static int viewLowerD0 = 2131361921;

    public static int viewLowerD1 = 2131362023;

    public static int viewLowerD2 = 2131362171;

    public static int viewLowerD3 = 2131362538;

    public static int viewLowerD4 = 2131362846;

    public static int viewLowerD5 = 2131362965;

    public static int viewLowerD6 = 2131363138;

    public static int viewLowerE = 2131361844;

    public static int viewLowerE0 = 2131361922;

    public static int viewLowerE1 = 2131362028;

    public static int viewLowerE2 = 2131362172;

    public static int viewLowerE3 = 2131362539;

    public static int viewLowerE4 = 2131362858;

    public static int viewLowerE5 = 2131362966;

    public static int viewLowerE6 = 2131363141;

    public static int viewLowerF = 2131361845;

    public static int viewLowerF0 = 2131361923;

    public static int viewLowerF1 = 2131362029;

    public static int viewLowerF2 = 2131362174;

    public static int viewLowerF3 = 2131362549;

    public static int viewLowerF4 = 2131362859;

    public static int viewLowerF5 = 2131362967;

    public static int viewLowerF6 = 2131363142;

    /**
     * viewLowerG is 2131361856, eleven above viewLowerF's 2131361845.
     */
    public static int viewLowerG = 2131361856;

    public static int viewLowerG0 = 2131361930;

    public static int viewLowerG1 = 2131362030;

    public static int viewLowerG2 = 2131362177;

    public static int viewLowerG3 = 2131362556;

    public static int viewLowerG4 = 2131362862;

    public static int viewLowerG5 = 2131362968;

    public static int viewLowerG6 = 2131363157;

    public static int viewLowerH = 2131361857;

    public static int viewLowerH0 = 2131361931;

    public static int viewLowerH1 = 2131362031;

    public static int viewLowerH2 = 2131362178;

    public static int viewLowerH3 = 2131362557;

    public static int viewLowerH4 = 2131362867;

    public static int viewLowerH5 = 2131362969;

    public static int viewLowerH6 = 2131363175;

    public static int viewLowerI = 2131361858;

    public static int viewLowerI0 = 2131361932;

    public static int viewLowerI1 = 2131362032;

    public static int viewLowerI2 = 2131362180;

    public static int viewLowerI3 = 2131362562;

    public static int viewLowerI4 = 2131362868;

    public static int viewLowerI5 = 2131362970;

    public static int viewLowerI6 = 2131363176;

    public static int viewLowerJ = 2131361859;

    public static int viewLowerJ0 = 2131361933;

    public static int viewLowerJ1 = 2131362033;

    public static int viewLowerJ2 = 2131362181;

    public static int viewLowerJ3 = 2131362590;

    public static int viewLowerJ4 = 2131362869;

    public static int viewLowerJ5 = 2131362971;

    public static int viewLowerJ6 = 2131363182;

    public static int viewLowerK = 2131361860;

    public static int viewLowerK0 = 2131361934;

    public static int viewLowerK1 = 2131362034;

    public static int viewLowerK2 = 2131362182;

    public static int viewLowerK3 = 2131362599;

    public static int viewLowerK4 = 2131362871;

    public static int viewLowerK5 = 2131362972;

    public static int viewLowerK6 = 2131363183;

    public static int viewLowerL = 2131361861;

    public static int viewLowerL0 = 2131361935;

    public static int viewLowerL1 = 2131362035;

    public static int viewLowerL2 = 2131362183;

    public static int viewLowerL3 = 2131362604;

    public static int viewLowerL4 = 2131362873;

    public static int viewLowerL5 = 2131362973;

    public static int viewLowerL6 = 2131363184;

    public static int viewLowerM = 2131361862;

    public static int viewLowerM0 = 2131361936;

    public static int viewLowerM1 = 2131362036;

    public static int viewLowerM2 = 2131362188;

    public static int viewLowerM3 = 2131362610;

    public static int viewLowerM4 = 2131362877;

    public static int viewLowerM5 = 2131362977;

    public static int viewLowerM6 = 2131363185;

    public static int viewLowerN = 2131361863;

    public static int viewLowerN0 = 2131361946;

    public static int viewLowerN1 = 2131362037;

    public static int viewLowerN2 = 2131362192;

    public static int viewLowerN3 = 2131362621;

    public static int viewLowerN4 = 2131362878;

    public static int viewLowerN5 = 2131362981;

    public static int viewLowerN6 = 2131363186;

    public static int viewLowerO = 2131361864;

    public static int viewLowerO0 = 2131361947;

    public static int viewLowerO1 = 2131362038;

    public static int viewLowerO2 = 2131362193;

    public static int viewLowerO3 = 2131362623;

    public static int viewLowerO4 = 2131362879;

    public static int viewLowerO5 = 2131362982;

    public static int viewLowerO6 = 2131363187;

    /**
     * viewLowerP is 2131361872, eight above viewLowerO's 2131361864.
     */
    public static int viewLowerP = 2131361872;

    public static int viewLowerP0 = 2131361949;

    public static int viewLowerP1 = 2131362039;

    public static int viewLowerP2 = 2131362194;

    public static int viewLowerP3 = 2131362627;

    public static int viewLowerP4 = 2131362882;

    public static int viewLowerP5 = 2131362997;

    public static int viewLowerP6 = 2131363188;

    public static int viewLowerQ = 2131361873;

    public static int viewLowerQ0 = 2131361950;

    public static int viewLowerQ1 = 2131362043;

    public static int viewLowerQ2 = 2131362195;

    public static int viewLowerQ3 = 2131362632;

    public static int viewLowerQ4 = 2131362883;

    public static int viewLowerQ5 = 2131363000;

    public static int viewLowerQ6 = 2131363189;

    public static int viewLowerR = 2131361874;

    public static int viewLowerR0 = 2131361951;

    public static int viewLowerR1 = 2131362044;

    public static int viewLowerR2 = 2131362196;

    public static int viewLowerR3 = 2131362633;

    public static int viewLowerR4 = 2131362884;

    public static int viewLowerR5 = 2131363002;

    public static int viewLowerR6 = 2131363190;

    public static int viewLowerS = 2131361875;

    public static int viewLowerS0 = 2131361968;

    public static int viewLowerS1 = 2131362046;

    public static int viewLowerS2 = 2131362197;

    public static int viewLowerS3 = 2131362659;

    public static int viewLowerS4 = 2131362894;

    public static int viewLowerS5 = 2131363003;

    public static int viewLowerS6 = 2131363191;

    public static int viewLowerT = 2131361876;

    public static int viewLowerT0 = 2131361969;

    public static int viewLowerT1 = 2131362055;

    public static int viewLowerT2 = 2131362199;

    public static int viewLowerT3 = 2131362660;

    public static int viewLowerT4 = 2131362896;

    public static int viewLowerT5 = 2131363004;

    public static int viewLowerT6 = 2131363207;

    public static int viewLowerU = 2131361877;

    public static int viewLowerU0 = 2131361970;

    public static int viewLowerU1 = 2131362058;

    public static int viewLowerU2 = 2131362200;

    public static int viewLowerU3 = 2131362676;

    public static int viewLowerU4 = 2131362897;

    public static int viewLowerU5 = 2131363005;

    public static int viewLowerU6 = 2131363208;

    public static int viewLowerV = 2131361878;

    public static int viewLowerV0 = 2131361971;

    public static int viewLowerV1 = 2131362059;

    public static int viewLowerV2 = 2131362227;

    public static int viewLowerV3 = 2131362707;

    public static int viewLowerV4 = 2131362898;

    public static int viewLowerV5 = 2131363006;

    public static int viewLowerV6 = 2131363209;

    public static int viewLowerW = 2131361879;

    public static int viewLowerW0 = 2131361972;

    public static int viewLowerW1 = 2131362062;

    public static int viewLowerW2 = 2131362228;

    public static int viewLowerW3 = 2131362719;

    public static int viewLowerW4 = 2131362901;

    public static int viewLowerW5 = 2131363009;

    public static int viewLowerW6 = 2131363210;

    public static int viewLowerX = 2131361880;

    public static int viewLowerX0 = 2131361974;

    public static int viewLowerX1 = 2131362063;

    public static int viewLowerX2 = 2131362229;

    public static int viewLowerX3 = 2131362721;

    public static int viewLowerX4 = 2131362909;

    public static int viewLowerX5 = 2131363022;

    public static int viewLowerX6 = 2131363211;

    public static int viewLowerY = 2131361881;

    public static int viewLowerY0 = 2131361984;

    public static int viewLowerY1 = 2131362065;

    public static int viewLowerY2 = 2131362233;

    public static int viewLowerY3 = 2131362730;

    public static int viewLowerY4 = 2131362910;

    public static int viewLowerY5 = 2131363025;

    public static int viewLowerY6 = 2131363223;

    /**
     * viewLowerZ is 2131361882, one below viewA's 2131361883, so the plain lowercase run ends just
     * before the plain uppercase run begins.
     */
    public static int viewLowerZ = 2131361882;

    public static int viewLowerZ0 = 2131361986;

    public static int viewLowerZ1 = 2131362067;

    public static int viewLowerZ2 = 2131362235;

    public static int viewLowerZ3 = 2131362732;

    public static int viewLowerZ4 = 2131362911;

    public static int viewLowerZ5 = 2131363026;

    public static int viewLowerZ6 = 2131363246;

    // Readable names the code reads, each pointing at its R.id field.
    public static int ACCOUNT_DETAIL = R.id.accountBalancesFragment;
    /**
     * ACCOUNT_LIST copies R.id.transactionsFragment, and ACCOUNT_DETAIL above copies
     * R.id.accountBalancesFragment. Many constants in this block differ from their R.id names, so
     * check the right-hand side before relying on a name.
     */
    public static int ACCOUNT_LIST = R.id.transactionsFragment;
    public static int ACCOUNT_TRANSFERS = R.id.ACCOUNT_TRANSFERS;
    public static int AGE_OF_MONEY_REPORT = R.id.age_of_money_report;
    /**
     * AGE_OF_MONEY_REPORT_DETAIL copies R.id.ageOfMoneyDetails, a separate field from
     * R.id.age_of_money_report used by the line above.
     */
    public static int AGE_OF_MONEY_REPORT_DETAIL = R.id.ageOfMoneyDetails;
    public static int BUDGET_TAB = R.id.budget_destination;
    public static int CATEGORY_LIST = R.id.CATEGORY_LIST;
    /**
     * HELP copies R.id.menuFragment.
     */
    public static int HELP = R.id.menuFragment;
    public static int LOAN_PLANNER = R.id.loanPlanner;
    public static int NET_WORTH_REPORT = R.id.net_worth_report;
    /**
     * NET_WORTH_REPORT_DETAIL and netWorthDetails further down both copy R.id.netWorthDetails, so
     * they always hold the same value until one is reassigned.
     */
    public static int NET_WORTH_REPORT_DETAIL = R.id.netWorthDetails;
    public static int PAYEE_DETAIL = R.id.PAYEE_DETAIL;
    public static int PAYEE_LIST = R.id.PAYEE_LIST;
    /**
     * REFLECT_TAB copies R.id.overviewFragment, and REPORTS below copies R.id.reportDashboard.
     */
    public static int REFLECT_TAB = R.id.overviewFragment;
    public static int REPORTS = R.id.reportDashboard;
    public static int SAVE_MENU_ITEM = R.id.SAVE_MENU_ITEM;
    public static int showSpendFilterDialog = R.id.showSpendFilterDialog;
    public static int SCHEDULED_TRANSACTIONS = R.id.SCHEDULED_TRANSACTIONS;
    /**
     * SETTINGS copies R.id.appSettings, and SPENDING_BREAKDOWN_REPORT below copies
     * R.id.spendingBreakdownDetails.
     */
    public static int SETTINGS = R.id.appSettings;
    public static int SPENDING_BREAKDOWN_REPORT = R.id.spendingBreakdownDetails;
    public static int TRANSACTIONS = R.id.TRANSACTIONS;
    public static int accountDetailsAction = R.id.accountDetailsAction;
    public static int accounts = R.id.accounts;
    public static int accountsTab = R.id.attentionFragment; // the main screen's Accounts tab (bottom bar item)
    public static int actionBudgetDefaultToCategoryChooser = R.id.actionBudgetDefaultToCategoryChooser;
    public static int actionBudgetDefaultToCategoryDetails = R.id.actionBudgetDefaultToCategoryDetails;
    public static int actionBudgetToAppSettings = R.id.actionBudgetToAppSettings;
    public static int actionBudgetToCategoryMoves = R.id.actionBudgetToCategoryMoves;
    public static int actionBudgetToEditView = R.id.actionBudgetToEditView;
    public static int actionBudgetToGoalEditing = R.id.actionBudgetToGoalEditing;
    public static int actionBudgetToMoveMoney = R.id.actionBudgetToMoveMoney;
    public static int actionBudgetToTargetEditingV2 = R.id.actionBudgetToTargetEditingV2;
    public static int actionBudgetToTransactionsList = R.id.actionBudgetToTransactionsList;
    public static int actionCategoryDetailsToCategoryMoves = R.id.actionCategoryDetailsToCategoryMoves;
    public static int actionCategoryDetailsToCategoryTransactions = R.id.actionCategoryDetailsToCategoryTransactions;
    public static int actionCategoryDetailsToCoverOverspending = R.id.actionCategoryDetailsToCoverOverspending;
    public static int actionCategoryDetailsToMoveMoney = R.id.actionCategoryDetailsToMoveMoney;
    public static int actionCategoryDetailsToTargetEditingFlow = R.id.actionCategoryDetailsToTargetEditingFlow;
    public static int actionCategoryDetailsToTargetEditingV2 = R.id.actionCategoryDetailsToTargetEditingV2;
    public static int actionClosedAccountsToAccountDetails = R.id.actionClosedAccountsToAccountDetails;
    public static int actionClosedAccountsToLoanPlanner = R.id.actionClosedAccountsToLoanPlanner;
    public static int actionDone = R.id.actionDone;
    public static int actionEdit = R.id.actionEdit;
    public static int actionEditGoalDetailsToSelectGoalTypeId = R.id.actionEditGoalDetailsToSelectGoalTypeId;
    public static int actionEditGoalDetailsToSetGoalAmountId = R.id.actionEditGoalDetailsToSetGoalAmountId;
    public static int actionMoveMoneyToCategoryChooser = R.id.actionMoveMoneyToCategoryChooser;
    public static int actionOverspentListToCategoryChooser = R.id.actionOverspentListToCategoryChooser;
    /**
     * actionPrimary through actionSenary are unrelated R.id fields listed alphabetically, not an
     * indexable sequence; the n-th cannot be reached by arithmetic.
     */
    public static int actionPrimary = R.id.actionPrimary;
    public static int actionQuaternary = R.id.actionQuaternary;
    public static int actionQuinary = R.id.actionQuinary;
    public static int actionRecentMovesToCategoryDetails = R.id.actionRecentMovesToCategoryDetails;
    public static int actionRefresh = R.id.actionRefresh;
    public static int actionSecondary = R.id.actionSecondary;
    public static int actionSenary = R.id.actionSenary;
    public static int actionSettingsToBudgetSettings = R.id.actionSettingsToBudgetSettings;
    public static int actionTertiary = R.id.actionTertiary;
    public static int actionToAgeOfMoney = R.id.actionToAgeOfMoney;
    public static int actionToBudgetDefaults = R.id.actionToBudgetDefaults;
    public static int actionToBudgetHelp = R.id.actionToBudgetHelp;
    public static int actionToBudgetHome = R.id.actionToBudgetHome;
    public static int actionToBudgetPlanning = R.id.actionToBudgetPlanning;
    public static int actionToBudgetSettings = R.id.actionToBudgetSettings;
    public static int actionToBudgetSummary = R.id.actionToBudgetSummary;
    public static int actionToBudgetTabDefault = R.id.actionToBudgetTabDefault;
    public static int actionToBudgetTour = R.id.actionToBudgetTour;
    public static int actionToNetWorth = R.id.actionToNetWorth;
    public static int actionToSpendingBreakdown = R.id.actionToSpendingBreakdown;
    public static int action_account_details = R.id.action_account_details;
    public static int action_account_details_to_edit_account = R.id.action_account_details_to_edit_account;
    public static int action_button = R.id.action_button;
    public static int action_loan_planner = R.id.action_loan_planner;
    public static int action_net_worth = R.id.action_net_worth;
    public static int action_to_accounts_list = R.id.action_to_accounts_list;
    public static int action_to_accounts_overview = R.id.action_to_accounts_overview;
    public static int action_txns_list = R.id.action_txns_list;
    public static int actionsLayout = R.id.actionsLayout;
    public static int activeBudgetDeleted = R.id.activeBudgetDeleted;
    public static int addAccounts = R.id.addAccounts;
    public static int add_budget = R.id.add_budget;
    public static int ageOfMoneyChart = R.id.ageOfMoneyChart;
    public static int ageOfMoneySpacer = R.id.ageOfMoneySpacer;
    public static int ageOfMoneySummaryRow = R.id.ageOfMoneySummaryRow;
    public static int ageOfMoneySummaryText = R.id.ageOfMoneySummaryText;
    public static int ageOfMoneyValue = R.id.ageOfMoneyValue;
    public static int aomEmptyDivider = R.id.aomEmptyDivider;
    public static int aomEmptyView = R.id.aomEmptyView;
    public static int amountText = R.id.amountText;
    public static int balanceText = R.id.balanceText;
    public static int billingChangePlan = R.id.billingChangePlan;
    public static int billingSignup = R.id.billingSignup;
    public static int bodyText = R.id.bodyText;
    public static int bottomNavigation = R.id.bottomNavigation;
    public static int budgetDisplayModeItem = R.id.budgetDisplayModeItem;
    public static int budgetOutOfDate = R.id.budgetOutOfDate;
    public static int budgetSettings = R.id.budgetSettings;
    public static int budgetTab = R.id.alertsFragment; // the main screen's Budget tab (bottom bar item)
    public static int budgetTabGoalEditing = R.id.budgetTabGoalEditing;
    public static int budgetTabGoalEditingAlt = R.id.budgetTabGoalEditingAlt;
    public static int bulkAssign = R.id.bulkAssign;
    public static int bulkAssignAlt = R.id.bulkAssignAlt;
    public static int buttonDiscard = R.id.buttonDiscard;
    public static int buttonDone = R.id.buttonDone;
    public static int buttonPanelTitle = R.id.buttonPanelTitle;
    public static int buttonRow = R.id.buttonRow;
    public static int caption = R.id.caption;
    public static int categoryDetails = R.id.categoryDetails;
    public static int categoryRow = R.id.categoryRow;
    public static int categoryText = R.id.categoryText;
    public static int categoryWizardNavHost = R.id.categoryWizardNavHost;
    public static int checkBox = R.id.checkBox;
    public static int close_dialog = R.id.close_dialog;
    public static int collapseAllItem = R.id.collapseAllItem;
    public static int collapseExpandAllItem = R.id.collapseExpandAllItem;
    /**
     * composeView and compose_view copy two different R.id fields. They are not interchangeable.
     */
    public static int composeView = R.id.composeView;
    public static int compose_view = R.id.compose_view;
    public static int container = R.id.container;
    /**
     * contentLayout and content_layout below copy two different R.id fields.
     */
    public static int contentContainer = R.id.contentContainer;
    public static int contentLayout = R.id.contentLayout;
    public static int content_layout = R.id.content_layout;
    public static int crash = R.id.crash;
    public static int customKeypad = R.id.customKeypad;
    public static int dateText = R.id.dateText;
    public static int debtHeaderText = R.id.debtHeaderText;
    public static int detachNavigation = R.id.detachNavigation;
    public static int detailsLayout = R.id.detailsLayout;
    public static int details_action_button = R.id.details_action_button;
    public static int details_first_layout = R.id.details_first_layout;
    public static int details_footer = R.id.details_footer;
    public static int details_fourth_layout = R.id.details_fourth_layout;
    public static int details_second_layout = R.id.details_second_layout;
    public static int details_subtitle = R.id.details_subtitle;
    public static int details_third_layout = R.id.details_third_layout;
    public static int details_title = R.id.details_title;
    public static int details_value = R.id.details_value;
    public static int disableEditStorage = R.id.disableEditStorage;
    public static int divider = R.id.divider;
    public static int doneMenuItem = R.id.doneMenuItem;
    public static int editAccount = R.id.editAccount;
    /**
     * editMode copies R.id.edit_budget.
     */
    public static int editMode = R.id.edit_budget;
    public static int edit_text = R.id.edit_text;
    /**
     * firstButton through ninthButton are separate R.id fields scattered alphabetically through
     * this block, not a contiguous run.
     */
    public static int eighthButton = R.id.eighthButton;
    /**
     * emptyView and empty_view copy two different R.id fields.
     */
    public static int emptyView = R.id.emptyView;
    public static int empty_view = R.id.empty_view;
    public static int endGuideline = R.id.endGuideline;
    public static int expandAllItem = R.id.expandAllItem;
    public static int fifthButton = R.id.fifthButton;
    /**
     * filterMenuItem and filter_menu_item copy two different R.id fields.
     */
    public static int filterMenuItem = R.id.filterMenuItem;
    public static int filter_menu_item = R.id.filter_menu_item;
    public static int firstButton = R.id.firstButton;
    public static int firstDivider = R.id.firstDivider;
    public static int firstFragment = R.id.firstFragment;
    public static int firstLayout = R.id.firstLayout;
    public static int firstText = R.id.firstText;
    public static int flushDatabase = R.id.flushDatabase;
    /**
     * footerText and footer_text copy two different R.id fields.
     */
    public static int footerText = R.id.footerText;
    public static int footer_layout = R.id.footer_layout;
    public static int footer_text = R.id.footer_text;
    public static int forceUpgrade = R.id.forceUpgrade;
    public static int formContentLayout = R.id.formContentLayout;
    public static int formInclude = R.id.formInclude;
    public static int form_body_layout = R.id.form_body_layout;
    public static int form_caption = R.id.form_caption;
    public static int form_check_box = R.id.form_check_box;
    public static int form_content_layout = R.id.form_content_layout;
    public static int form_divider_three = R.id.form_divider_three;
    public static int form_divider_two = R.id.form_divider_two;
    public static int form_footer_layout = R.id.form_footer_layout;
    public static int form_group = R.id.form_group;
    public static int form_hint = R.id.form_hint;
    public static int form_icon_one = R.id.form_icon_one;
    public static int form_icon_three = R.id.form_icon_three;
    public static int form_icon_two = R.id.form_icon_two;
    public static int form_label = R.id.form_label;
    public static int form_subtitle = R.id.form_subtitle;
    public static int form_title = R.id.form_title;
    public static int fourthButton = R.id.fourthButton;
    public static int fourthDivider = R.id.fourthDivider;
    /**
     * fragmentContainer and fragment_container copy different R.id fields. screenContainer further
     * down repeats fragment_container's value.
     */
    public static int fragmentContainer = R.id.fragmentContainer;
    public static int fragment_container = R.id.fragment_container;
    public static int fragment_new_budget = R.id.fragment_new_budget;
    public static int frameSubtitle = R.id.frameSubtitle;
    public static int frameTitle = R.id.frameTitle;
    public static int frame_layout = R.id.frame_layout;
    public static int frame_toolbar = R.id.frame_toolbar;
    public static int freshStart = R.id.freshStart;
    public static int ftueConfirmationAllowedView = R.id.ftueConfirmationAllowedView;
    /**
     * goalEditFlowGraph copies R.id.navigation_goal_edit.
     */
    public static int goalEditFlowGraph = R.id.navigation_goal_edit;
    public static int groupManagerExpiredAccess = R.id.groupManagerExpiredAccess;
    public static int guideline = R.id.guideline;
    public static int header = R.id.header;
    public static int headerInclude = R.id.headerInclude;
    public static int header_layout = R.id.header_layout;
    public static int help = R.id.help;
    public static int helpAction = R.id.helpAction;
    public static int helpItem = R.id.helpItem;
    public static int hintText = R.id.hintText;
    public static int icon = R.id.icon;
    public static int iconView = R.id.iconView;
    public static int imageView = R.id.imageView;
    public static int includedLayout = R.id.includedLayout;
    public static int infoButton = R.id.infoButton;
    public static int itemTitle = R.id.itemTitle;
    /**
     * Same field name as LayoutIds.keypad, which copies R.layout.keypad. An unqualified keypad
     * with both classes static-imported does not compile.
     */
    public static int keypad = R.id.keypad;
    public static int keypad_divider = R.id.keypad_divider;
    public static int keypad_include = R.id.keypad_include;
    public static int keypad_separator = R.id.keypad_separator;
    public static int keypad_subtitle = R.id.keypad_subtitle;
    public static int keypad_title = R.id.keypad_title;
    public static int keypad_value = R.id.keypad_value;
    public static int labelText = R.id.labelText;
    public static int label_first = R.id.label_first;
    public static int label_second = R.id.label_second;
    public static int label_third = R.id.label_third;
    public static int launchGuidance = R.id.launchGuidance;
    public static int launchGuidanceDefault = R.id.launchGuidanceDefault;
    public static int launchHelpAction = R.id.launchHelpAction;
    public static int leading_icon = R.id.leading_icon;
    public static int leftIcon = R.id.leftIcon;
    public static int left_container = R.id.left_container;
    public static int legalStuff = R.id.legalStuff;
    public static int listTitle = R.id.listTitle;
    public static int list_view = R.id.list_view;
    public static int memoText = R.id.memoText;
    public static int menuBack = R.id.menuBack;
    public static int menuButton = R.id.menuButton;
    public static int menuForward = R.id.menuForward;
    public static int menuReload = R.id.menuReload;
    public static int moreMenu = R.id.moreMenu;
    public static int moveMoney = R.id.moveMoney;
    public static int moveMoneyAlt = R.id.moveMoneyAlt;
    public static int navigateDefault = R.id.navigateDefault;
    public static int netWorthAccountFilter = R.id.netWorthAccountFilter;
    public static int netWorthAccountFilterAlt = R.id.netWorthAccountFilterAlt;
    public static int netWorthAmount = R.id.netWorthAmount;
    public static int netWorthBottomSpacer = R.id.netWorthBottomSpacer;
    public static int netWorthChange = R.id.netWorthChange;
    public static int netWorthChart = R.id.netWorthChart;
    public static int netWorthConstraintContainer = R.id.netWorthConstraintContainer;
    public static int netWorthDetails = R.id.netWorthDetails;
    public static int netWorthFooter = R.id.netWorthFooter;
    public static int netWorthFooterValue = R.id.netWorthFooterValue;
    public static int netWorthLabel = R.id.netWorthLabel;
    public static int netWorthMiddleSpacer = R.id.netWorthMiddleSpacer;
    public static int netWorthTitle = R.id.netWorthTitle;
    public static int netWorthTopSpacer = R.id.netWorthTopSpacer;
    public static int nwAssetKeyColor = R.id.nwAssetKeyColor;
    public static int nwAssetText = R.id.nwAssetText;
    public static int nwDebtKeyColor = R.id.nwDebtKeyColor;
    public static int nwDebtText = R.id.nwDebtText;
    public static int nwEmptyDivider = R.id.nwEmptyDivider;
    public static int nwEmptyView = R.id.nwEmptyView;
    public static int ninthButton = R.id.ninthButton;
    public static int nonFatalException = R.id.nonFatalException;
    public static int noteText = R.id.noteText;
    public static int open_TransactionsList = R.id.open_TransactionsList;
    public static int open_TransactionsList_unconfigured = R.id.open_TransactionsList_unconfigured;
    public static int overspentCategories = R.id.overspentCategories;
    public static int overspentCategoriesDefault = R.id.overspentCategoriesDefault;
    public static int overspentSection = R.id.overspentSection;
    public static int pair_first_text = R.id.pair_first_text;
    public static int pair_row_layout = R.id.pair_row_layout;
    public static int payeeText = R.id.payeeText;
    public static int performFullCalcs = R.id.performFullCalcs;
    /**
     * primaryFragment copies R.id.nav_host_fragment_activity_main.
     */
    public static int primaryFragment = R.id.nav_host_fragment_activity_main;
    public static int primaryLabel = R.id.primaryLabel;
    public static int progressContainer = R.id.progressContainer;
    public static int progress_bar = R.id.progress_bar;
    public static int recentMoves = R.id.recentMoves;
    /**
     * recyclerView and recycler_view copy two different R.id fields.
     */
    public static int recyclerView = R.id.recyclerView;
    public static int recycler_view = R.id.recycler_view;
    public static int redo = R.id.redo;
    /**
     * reflectNavGraph and reflect_nav_graph copy different R.id fields, while reflectionsNavGraph
     * copies R.id.reflectNavGraph again and so equals reflectNavGraph.
     */
    public static int reflectNavGraph = R.id.reflectNavGraph;
    public static int reflect_nav_graph = R.id.reflect_nav_graph;
    public static int reflectionsNavGraph = R.id.reflectNavGraph;
    public static int refreshBudgetDataItem = R.id.refreshBudgetDataItem;
    public static int refreshCategoryRowsItem = R.id.refreshCategoryRowsItem;
    public static int refreshItem = R.id.refreshItem;
    public static int refreshRecyclerView = R.id.refreshRecyclerView;
    public static int reorderGroups = R.id.reorderGroups;
    /**
     * reportsNavGraph copies R.id.reports_nav_graph.
     */
    public static int reportsNavGraph = R.id.reports_nav_graph;
    public static int requestReview = R.id.requestReview;
    public static int resetBulkAssignAlertCard = R.id.resetBulkAssignAlertCard;
    public static int resetNotificationPermission = R.id.resetNotificationPermission;
    public static int resetOnboarding = R.id.resetOnboarding;
    public static int rightIcon = R.id.rightIcon;
    public static int rowHeader = R.id.rowHeader;
    public static int rowIcon = R.id.rowIcon;
    public static int rowLabel = R.id.rowLabel;
    public static int rowList = R.id.rowList;
    public static int rowValue = R.id.rowValue;
    public static int save_account_filter = R.id.save_account_filter;
    /**
     * Copies R.id.fragment_container, the same value as fragment_container, so the two compare
     * equal.
     */
    public static int screenContainer = R.id.fragment_container;
    public static int search_field = R.id.search_field;
    public static int secondButton = R.id.secondButton;
    public static int secondDivider = R.id.secondDivider;
    public static int secondLayout = R.id.secondLayout;
    public static int secondText = R.id.secondText;
    /**
     * Copies R.id.customKeypad, the same value as customKeypad.
     */
    public static int secondaryFragment = R.id.customKeypad;
    public static int secondaryLabel = R.id.secondaryLabel;
    /**
     * selectFocusedView copies R.id.focused_views.
     */
    public static int selectFocusedView = R.id.focused_views;
    public static int send = R.id.send;
    public static int seventhButton = R.id.seventhButton;
    public static int sixthButton = R.id.sixthButton;
    public static int spendingBreakdownFiltering = R.id.spendingBreakdownFiltering;
    public static int spendingBreakdownTransactionsList = R.id.spendingBreakdownTransactionsList;
    public static int spinner_first = R.id.spinner_first;
    public static int spinner_second = R.id.spinner_second;
    public static int spinner_third = R.id.spinner_third;
    public static int startGuideline = R.id.startGuideline;
    public static int statusText = R.id.statusText;
    public static int subscriptionExpired = R.id.subscriptionExpired;
    public static int subtitle = R.id.subtitle;
    public static int subtitleText = R.id.subtitleText;
    public static int summaryInclude = R.id.summaryInclude;
    public static int switch_control = R.id.switch_control;
    public static int syncNow = R.id.syncNow;
    public static int tab_layout = R.id.tab_layout;
    public static int text_label = R.id.text_label;
    public static int thirdButton = R.id.thirdButton;
    public static int thirdDivider = R.id.thirdDivider;
    public static int thirdIcon = R.id.thirdIcon;
    /**
     * titleText and title_text copy two different R.id fields.
     */
    public static int titleText = R.id.titleText;
    public static int title_text = R.id.title_text;
    public static int toolbar = R.id.toolbar;
    public static int toolbar_frame_layout = R.id.toolbar_frame_layout;
    /**
     * trailingIcon and trailing_icon copy two different R.id fields.
     */
    public static int trailingIcon = R.id.trailingIcon;
    public static int trailing_icon = R.id.trailing_icon;
    public static int transactionRecyclerView = R.id.transactionRecyclerView;
    public static int transactionsList = R.id.transactionsList;
    public static int transactionsListFromBudgetTab = R.id.transactionsListFromBudgetTab;
    public static int trialExpired = R.id.trialExpired;
    public static int undo = R.id.undo;
    public static int userAccessRevoked = R.id.userAccessRevoked;
    public static int valueText = R.id.valueText;
    public static int view_pager = R.id.view_pager;
    /**
     * webView copies R.id.webView, a different field from web_view's R.id.web_view below.
     */
    public static int webView = R.id.webView;
    public static int webViewForceDark = R.id.webViewForceDark;
    public static int web_progress_bar = R.id.web_progress_bar;
    public static int web_title_text = R.id.web_title_text;
    /**
     * LayoutIds.web_view copies R.layout.web_view under this same field name. Keep the class
     * qualifier when both are in scope.
     */
    public static int web_view = R.id.web_view;
    /**
     * wouldRequestReview and requestReview copy two separate R.id fields with distinct values.
     */
    public static int wouldRequestReview = R.id.wouldRequestReview;
}
