/*
 * Static setters that assign two dependencies straight into AccountChooserFragment's
 * package-visible fields, each call replacing the field's value unchecked.
 */
package ynab.app.accountchooser;

import app.currency.CurrencyFormatter;

public final class AccountChooserFragmentInjections {

    public static void injectViewModelProvider(AccountChooserFragment target, kotlin.jvm.functions.Function0<CurrencyFormatter> dependency) {
        target.amountFormatter = dependency;
    }

    public static void injectAccountChooserDependency(AccountChooserFragment target, AccountChooserViewModelFactory dependency) {
        target.viewModelFactory = dependency;
    }
}
