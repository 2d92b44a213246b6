package ynab.app.accountchooser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import dagger.hilt.android.AndroidEntryPoint
import ynab.app.edit.AccountSelectionListener
import ynab.app.edit.SelectableAccount

/**
 * Shows the account chooser on its own screen (extras: the selected and the excluded account
 * id) and answers with the chosen account's id.
 */
@AndroidEntryPoint
class AccountChooserActivity : Hilt_AccountChooserActivity(), AccountSelectionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, AccountChooserFragment.newInstance(intent.getStringExtra(EXTRA_EXCLUDE_ACCOUNT_ID), intent.getStringExtra(EXTRA_ACCOUNT_ID)))
                .commit()
        }
    }

    override fun onAccountSelected(account: SelectableAccount) {
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_ACCOUNT_ID, account.entityId))
        finish()
    }

    companion object {
        const val EXTRA_ACCOUNT_ID = "accountId"
        const val EXTRA_EXCLUDE_ACCOUNT_ID = "excludeAccountId"
    }
}
