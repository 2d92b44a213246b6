package ynab.shared_library_ui;

/**
 * These fields are not final, so uses read the current value and cannot be switch case labels.
 */
public final class StringIds {
    public static int stringId1 = 2132017352;
    public static int stringId2 = 2132017353;
    public static int stringId3 = 2132017354;
    public static int stringId4 = 2132017355;
    public static int stringId5 = 2132017374;
    public static int stringId6 = 2132017375;
    public static int stringId7 = 2132017376;
    public static int stringId8 = 2132017379;
    public static int stringId9 = 2132017386;
    public static int stringId10 = 2132017439;
    public static int stringId11 = 2132017568;
    public static int stringId12 = 2132018146;
    public static int stringId13 = 2132018268;
    public static int stringId14 = 2132018269;
}
