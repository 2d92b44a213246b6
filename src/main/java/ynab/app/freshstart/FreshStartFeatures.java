package ynab.app.freshstart;

/**
 * Whether the fresh start feature is enabled.
 */
public final class FreshStartFeatures
{
    /**
     * Always returns true, so callers never take a disabled path.
     */
    public static boolean isEnabled()
    {
        return true;
    }
}
