package inject;

import dagger.internal.Preconditions;

/**
 * The checks a provision runs on what a module returns, as Dagger's generated factories run them.
 */
public final class ProvisionChecks {
    private ProvisionChecks() {
    }

    /** A module's provide method may not return null. */
    public static <T> T checkNotNull(T provided) {
        return Preconditions.checkNotNullFromProvides(provided);
    }
}
