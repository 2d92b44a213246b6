package ynab.app;

/**
 * Every field is public, static and not final, so javac does not inline these values. Each use
 * reads the field at run time, any class can overwrite it, and none can appear as a switch case
 * label, which needs a constant expression. Class.getDeclaredFields returns fields in no
 * particular order, so code that lists them must sort by name or value itself.
 */
public final class ViewIds {
    /**
     * Each letter has a plain field plus fields suffixed 0 to 6, and in this group the values rise
     * with the suffix: viewA is 2131361883, viewA0 2131361987 and viewA6 2131363276. The gaps
     * differ, so no suffixed value can be derived from another.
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
     * viewB is exactly viewA plus 1 (2131361884). That step holds through viewK, but it is not a
     * rule to compute with.
     */
    public static int viewB = 2131361884;

    /**
     * viewB0 is 2131361989, two above viewA0's 2131361987. No field holds 2131361988, so walking
     * ids by adding 1 would reach a value no field names.
     */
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
     * viewL is 2131361896, three above viewK's 2131361893, so the upper-case plain fields are not
     * one contiguous block.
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
     * viewQ jumps by 4 from viewP (2131361900 to 2131361904), and viewS jumps by 3 from viewR.
     * Later letters keep these uneven steps.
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

    /**
     * viewU3 sits 26 above viewT3 (2131362790 to 2131362816), the largest step between
     * neighbouring 3-suffixed upper-case fields.
     */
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
     * viewZ6, at 2131363370, is the largest value in this class, and viewLowerA, at 2131361840, is
     * the smallest. Every id here falls within that span of 1530.
     */
    public static int viewZ6 = 2131363370;

    /**
     * The lower-case groups are declared after the upper-case ones yet hold smaller numbers.
     * viewLowerZ is 2131361882, one below viewA at 2131361883, and viewLowerZ0 is 2131361986, one
     * below viewA0. Declaration order is therefore not numeric order.
     */
    public static int viewLowerA = 2131361840;

    /**
     * viewLowerA0 is 2131361918, one above viewZ at 2131361917. In the same way, viewLowerA1
     * follows viewZ0 by 1 (2131362018 to 2131362019).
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
     * viewLowerG is 2131361856, eleven above viewLowerF's 2131361845, the widest step among the
     * lower-case plain fields.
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

    /**
     * viewLowerN0 is ten above viewLowerM0 (2131361936 to 2131361946), so even fields that share a
     * suffix are not evenly spaced.
     */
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

    public static int viewLowerZ = 2131361882;

    public static int viewLowerZ0 = 2131361986;

    public static int viewLowerZ1 = 2131362067;

    public static int viewLowerZ2 = 2131362235;

    public static int viewLowerZ3 = 2131362732;

    public static int viewLowerZ4 = 2131362911;

    public static int viewLowerZ5 = 2131363026;

    /**
     * viewLowerZ6, at 2131363246, is smaller than viewA6 at 2131363276 although it is declared
     * last, so sorting by value moves it ahead of the upper-case 6 group.
     */
    public static int viewLowerZ6 = 2131363246;
}
