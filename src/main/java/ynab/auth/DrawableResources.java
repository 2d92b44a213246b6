package ynab.auth;

/**
 * Drawable resource IDs.
 */
public final class DrawableResources {
    /**
     * The field is not final, so callers read the value at run time instead of having the number
     * copied into their own code.
     */
    public static int drawableRes = 2131230852;

    // Readable names the code reads, pointing at the resource table.
    public static int landingDoodle = R.drawable.auth_landing_doodle;
    public static int logo = R.drawable.auth_logo;
}
