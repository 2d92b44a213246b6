package ynab.guidance

import ynab.app.R

/** String ids of the add-accounts introduction, by name. */
object Strings {
    val get_started = R.string.get_started
    val dismiss_for_now = R.string.dismiss_for_now
    val lets_go = R.string.lets_go
    val here_s_how_it_works = R.string.here_s_how_it_works
    val link_your_bank_accounts = R.string.link_your_bank_accounts
    val we_securely_import_your_transactions = R.string.we_securely_import_your_transactions
    val categorize_transactions = R.string.categorize_transactions
    val add_categories_to_your_transactions_to_automatically_build_budgets = R.string.add_categories_to_your_transactions_to_automatically_build_budgets
    val what_if_my_bank_isn_t_supported = R.string.what_if_my_bank_isn_t_supported
    val if_we_don_t_support_your_bank_you_can_still_import = R.string.if_we_don_t_support_your_bank_you_can_still_import
}
