/*
 * Static setters that assign this fragment's three dependencies into its package-visible fields,
 * one field per method, each call overwriting the previous value with no null check.
 */
package ynab.app.accountsummary;

import app.currency.CurrencyFormatter;

import kotlin.jvm.functions.Function0;

import ynab.app.reconciliation.ReconciliationViewModelFactory;

public final class AccountSummaryFragmentInjections {

    /**
     * Writes amountFormatter, the field this fragment reads the formatter source from.
     */
    public static void injectViewModelProvider(AccountSummaryFragment target, kotlin.jvm.functions.Function0<CurrencyFormatter> dependency) {
        target.amountFormatter = dependency;
    }

    /**
     * Fills reconciliationViewModelFactory, which is held apart from viewModelFactory, the field
     * set by the next method.
     */
    public static void injectReconciliationDependency(AccountSummaryFragment target, ReconciliationViewModelFactory dependency) {
        target.reconciliationViewModelFactory = dependency;
    }

    public static void injectAccountSummaryDependency(AccountSummaryFragment target, AccountSummaryViewModelFactory dependency) {
        target.viewModelFactory = dependency;
    }
}
