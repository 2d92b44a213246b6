package ynab.app;

/**
 * The fields are not final, so they are read at run time and cannot serve as switch case labels.
 */
public final class StringIds {
    public static int stringA = 2131558518;

    /**
     * stringB is 2131558520, two above stringA's 2131558518. From stringB through stringY the
     * values then run consecutively up to 2131558543.
     */
    public static int stringB = 2131558520;

    public static int stringC = 2131558521;

    public static int stringD = 2131558522;

    public static int stringE = 2131558523;

    public static int stringF = 2131558524;

    public static int stringG = 2131558525;

    public static int stringH = 2131558526;

    public static int stringI = 2131558527;

    public static int stringJ = 2131558528;

    public static int stringK = 2131558529;

    public static int stringL = 2131558530;

    public static int stringM = 2131558531;

    public static int stringN = 2131558532;

    public static int stringO = 2131558533;

    public static int stringP = 2131558534;

    public static int stringQ = 2131558535;

    public static int stringR = 2131558536;

    public static int stringS = 2131558537;

    public static int stringT = 2131558538;

    public static int stringU = 2131558539;

    public static int stringV = 2131558540;

    public static int stringW = 2131558541;

    public static int stringX = 2131558542;

    public static int stringY = 2131558543;

    /**
     * stringZ breaks that run: 2131558547 is four above stringY.
     */
    public static int stringZ = 2131558547;

    /**
     * stringLowerA, at 2131558428, is below stringA even though it is declared later. Each
     * lower-case letter up to P also has a 0-suffixed partner with a larger value.
     */
    public static int stringLowerA = 2131558428;

    public static int stringLowerA0 = 2131558604;

    public static int stringLowerB = 2131558429;

    public static int stringLowerB0 = 2131558605;

    public static int stringLowerC = 2131558430;

    public static int stringLowerC0 = 2131558676;

    public static int stringLowerD = 2131558431;

    public static int stringLowerD0 = 2131558677;

    public static int stringLowerE = 2131558432;

    public static int stringLowerE0 = 2131558695;

    public static int stringLowerF = 2131558433;

    public static int stringLowerF0 = 2131558697;

    public static int stringLowerG = 2131558434;

    public static int stringLowerG0 = 2131558722;

    public static int stringLowerH = 2131558435;

    public static int stringLowerH0 = 2131558725;

    public static int stringLowerI = 2131558436;

    public static int stringLowerI0 = 2131558728;

    public static int stringLowerJ = 2131558437;

    public static int stringLowerJ0 = 2131558729;

    public static int stringLowerK = 2131558438;

    public static int stringLowerK0 = 2131558730;

    public static int stringLowerL = 2131558439;

    public static int stringLowerL0 = 2131558731;

    public static int stringLowerM = 2131558440;

    public static int stringLowerM0 = 2131558732;

    /**
     * stringLowerN is 2131558442, two above stringLowerM, and no field holds 2131558441.
     */
    public static int stringLowerN = 2131558442;

    public static int stringLowerN0 = 2131558734;

    public static int stringLowerO = 2131558443;

    public static int stringLowerO0 = 2131558735;

    public static int stringLowerP = 2131558444;

    public static int stringLowerP0 = 2131558736;

    /**
     * From stringLowerQ on, there is no 0-suffixed partner field.
     */
    public static int stringLowerQ = 2131558445;

    public static int stringLowerR = 2131558446;

    public static int stringLowerS = 2131558447;

    public static int stringLowerT = 2131558452;

    public static int stringLowerU = 2131558453;

    public static int stringLowerV = 2131558454;

    public static int stringLowerW = 2131558455;

    public static int stringLowerX = 2131558487;

    public static int stringLowerY = 2131558505;

    public static int stringLowerZ = 2131558517;
}
