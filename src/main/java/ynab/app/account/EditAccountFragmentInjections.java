package ynab.app.account;

import ynab.app.web.AccountWidgetActivity;

import w6.a_2;

import K8.CurrencyFormatter;

/**
 * Static setters that write straight into EditAccountFragment fields, so those fields must stay
 * reachable from this package.
 */
public final class EditAccountFragmentInjections {

    public static void injectWidgetCallback(EditAccountFragment target, AccountWidgetActivity.WidgetIntentBuilder dependency) {
        target.accountWidgetLauncher = dependency;
    }

    /**
     * Stores the given source in amountFormatter as it is, without reading from it.
     */
    public static void injectViewModelProvider(EditAccountFragment target, a_2<CurrencyFormatter> dependency) {
        target.amountFormatter = dependency;
    }

    public static void injectEditAccountDependency(EditAccountFragment target, EditAccountViewModelFactory dependency) {
        target.viewModelFactory = dependency;
    }
}
