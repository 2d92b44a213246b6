package ynab.auth;

/**
 * String resource IDs.
 */
public final class StringResources {
    /**
     * Each value is an identifier to pass to getString, not the text itself. It must equal the
     * matching entry's ID in the resource table or the wrong text is shown. The 0-suffixed field
     * beside each name holds its own separate ID, not a variant of the unsuffixed one. For
     * example, stringA is 2132017326 and stringA0 is 2132018400. These fields are non-final, so
     * any assignment changes the ID for all later reads. Names in Lower form carry smaller values
     * than the plain letters, so alphabetical order does not follow numeric order.
     */
    public static int stringA = 2132017326;
    public static int stringA0 = 2132018400;
    public static int stringB = 2132017426;
    public static int stringB0 = 2132018401;
    public static int stringC = 2132017427;
    public static int stringC0 = 2132018402;
    public static int stringD = 2132017428;
    public static int stringD0 = 2132018403;
    public static int stringE = 2132017440;
    public static int stringE0 = 2132018441;
    public static int stringF = 2132017441;
    public static int stringG = 2132017458;
    public static int stringH = 2132017594;
    public static int stringI = 2132017596;
    public static int stringJ = 2132017597;
    public static int stringK = 2132017618;
    public static int stringL = 2132017622;
    public static int stringM = 2132017623;
    public static int stringN = 2132017628;
    public static int stringO = 2132017638;
    public static int stringP = 2132017639;
    public static int stringQ = 2132017640;
    public static int stringR = 2132017641;
    public static int stringS = 2132017659;
    public static int stringT = 2132017781;
    public static int stringU = 2132017782;
    public static int stringV = 2132017783;
    public static int stringW = 2132017790;
    public static int stringX = 2132017791;
    public static int stringY = 2132017793;
    public static int stringZ = 2132018060;
    public static int stringLowerA = 2132017198;
    public static int stringLowerA0 = 2132018061;
    public static int stringLowerB = 2132017199;
    public static int stringLowerB0 = 2132018062;
    public static int stringLowerC = 2132017200;
    public static int stringLowerC0 = 2132018063;
    public static int stringLowerD = 2132017201;
    public static int stringLowerD0 = 2132018064;
    public static int stringLowerE = 2132017205;
    public static int stringLowerE0 = 2132018066;
    public static int stringLowerF = 2132017206;
    public static int stringLowerF0 = 2132018067;
    public static int stringLowerG = 2132017207;
    public static int stringLowerG0 = 2132018160;
    public static int stringLowerH = 2132017208;
    public static int stringLowerH0 = 2132018161;
    public static int stringLowerI = 2132017224;
    public static int stringLowerI0 = 2132018162;
    public static int stringLowerJ = 2132017225;
    public static int stringLowerJ0 = 2132018163;
    public static int stringLowerK = 2132017229;
    public static int stringLowerK0 = 2132018164;
    public static int stringLowerL = 2132017251;
    public static int stringLowerL0 = 2132018165;
    public static int stringLowerM = 2132017264;
    public static int stringLowerM0 = 2132018171;
    public static int stringLowerN = 2132017268;
    public static int stringLowerN0 = 2132018190;
    public static int stringLowerO = 2132017269;
    public static int stringLowerO0 = 2132018191;
    public static int stringLowerP = 2132017270;
    public static int stringLowerP0 = 2132018192;
    public static int stringLowerQ = 2132017271;
    public static int stringLowerQ0 = 2132018247;
    public static int stringLowerR = 2132017272;
    public static int stringLowerR0 = 2132018251;
    public static int stringLowerS = 2132017273;
    public static int stringLowerS0 = 2132018252;
    public static int stringLowerT = 2132017274;
    public static int stringLowerT0 = 2132018254;
    public static int stringLowerU = 2132017275;
    public static int stringLowerU0 = 2132018255;
    public static int stringLowerV = 2132017287;
    public static int stringLowerV0 = 2132018256;
    public static int stringLowerW = 2132017288;
    public static int stringLowerW0 = 2132018343;
    public static int stringLowerX = 2132017289;
    public static int stringLowerX0 = 2132018367;
    public static int stringLowerY = 2132017290;
    public static int stringLowerY0 = 2132018398;
    public static int stringLowerZ = 2132017325;
    public static int stringLowerZ0 = 2132018399;
}
