/*
 * Static setters that each write one dependency straight into a package-visible field of an
 * EditAccountFragment; every call overwrites the field's current value without a null check.
 */
package ynab.app.account;

import ynab.app.web.AccountWidgetActivity;

import kotlin.jvm.functions.Function0;

import app.currency.CurrencyFormatter;

public final class EditAccountFragmentInjections {

    public static void injectWidgetCallback(EditAccountFragment target, AccountWidgetActivity.WidgetIntentBuilder dependency) {
        target.accountWidgetLauncher = dependency;
    }

    /**
     * The Function0 itself is stored, not a formatter, so the fragment gets a CurrencyFormatter
     * only when it invokes it.
     */
    public static void injectViewModelProvider(EditAccountFragment target, kotlin.jvm.functions.Function0<CurrencyFormatter> dependency) {
        target.amountFormatter = dependency;
    }

    public static void injectEditAccountDependency(EditAccountFragment target, EditAccountViewModelFactory dependency) {
        target.viewModelFactory = dependency;
    }
}
