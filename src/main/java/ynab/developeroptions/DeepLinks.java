package ynab.developeroptions;

import ynab.app.R;

/**
 * Ids of the developer options screens that other screens check against.
 */
public final class DeepLinks {
    // The developer options menu destination.
    public static int developerOptions = R.id.devOptions;
}
