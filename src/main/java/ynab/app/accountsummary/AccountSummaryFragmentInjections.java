package ynab.app.accountsummary;

import K8.CurrencyFormatter;

import w6.a_2;

import ynab.app.reconciliation.ReconciliationViewModelFactory;

/**
 * Static setters for AccountSummaryFragment fields. Each one stores its argument as it is.
 */
public final class AccountSummaryFragmentInjections {

    /**
     * Writes amountFormatterProvider, the field this fragment reads the formatter source from.
     */
    public static void injectViewModelProvider(AccountSummaryFragment target, a_2<CurrencyFormatter> dependency) {
        target.amountFormatterProvider = dependency;
    }

    public static void injectReconciliationDependency(AccountSummaryFragment target, ReconciliationViewModelFactory dependency) {
        target.reconciliationViewModelFactory = dependency;
    }

    public static void injectAccountSummaryDependency(AccountSummaryFragment target, AccountSummaryViewModelFactory dependency) {
        target.viewModelFactory = dependency;
    }
}
