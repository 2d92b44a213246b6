/*
 * Reports the add-accounts introduction as on: isEnabled always returns true.
 */
package ynab.guidance.addAccountsIntroduction;

public final class AddAccountsIntroductionFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
