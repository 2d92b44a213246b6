package ynab.uicomponents;

/**
 * Each field holds the number in its own name. The list is not in numeric order, since 2132017366
 * follows 2132018383, so nothing may assume sorting when adding entries. The fields are static but
 * not final, so callers read them at run time rather than inlining them.
 */
public final class UiStringIds {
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
}
