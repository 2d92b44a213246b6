/*
 * Holds Android resource ids in public static int fields that are not final. The first twenty are
 * numeric literals and the last four are read from the generated ynab.app.R class when this class
 * is initialized. The literals stay exactly as written here, while the R-based fields follow
 * whatever values R holds.
 */
package ynab.sharedlibrary;

public final class SharedLibraryStringIds {
    /**
     * Each literal field's name repeats its own value, so the name carries no meaning beyond the
     * number.
     */
    public static int string_2132017501 = 2132017501;
    public static int string_2132017502 = 2132017502;
    public static int string_2132017503 = 2132017503;
    public static int string_2132017504 = 2132017504;
    public static int string_2132017505 = 2132017505;
    public static int string_2132017506 = 2132017506;
    public static int string_2132017509 = 2132017509;
    public static int string_2132017510 = 2132017510;
    public static int string_2132017511 = 2132017511;
    public static int string_2132017512 = 2132017512;
    public static int string_2132017619 = 2132017619;
    public static int string_2132017794 = 2132017794;
    public static int string_2132017795 = 2132017795;
    public static int string_2132018065 = 2132018065;
    public static int string_2132018204 = 2132018204;
    public static int string_2132018241 = 2132018241;
    public static int string_2132018257 = 2132018257;
    public static int string_2132018258 = 2132018258;
    public static int string_2132018259 = 2132018259;
    public static int string_2132018390 = 2132018390;
    public static int scriptAssetName = ynab.app.R.string.shared_library_script_asset_name;
    public static int group_manager_expired_message = ynab.app.R.string.group_manager_expired_message;
    public static int nativeClientErrorTitle = ynab.app.R.string.native_client_error_title;
    /**
     * This id comes from R.plurals rather than R.string, so it must be resolved with a
     * quantity-aware lookup such as Resources.getQuantityString, not getString.
     */
    public static int serverErrorDetails = ynab.app.R.plurals.server_error_details;
}
