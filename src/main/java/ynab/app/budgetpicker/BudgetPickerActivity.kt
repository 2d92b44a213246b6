/*
 * Hosts the budget picker screen and offers static helpers that launch it with different intents.
 * onCreate adds the picker fragment only on a fresh start, because after recreation the fragment
 * manager restores it. The reset and restart helpers close every activity in the task and start a
 * fresh one. The open-budget helper only builds an intent for the caller to start.
 */
package ynab.app.budgetpicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import ynab.app.LayoutIds
import ynab.app.ViewIds
import ynab.app.budget.ActiveBudget

class BudgetPickerActivity : BudgetPickerActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityBudgetPicker)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(ViewIds.fragmentContainer, BudgetPickerFragment(), "budgetPickerFragment")
                .commit()
        }
    }

    companion object {
        fun resetActiveBudget(sourceActivity: Activity, activeBudget: ActiveBudget) {
            sourceActivity.finishAffinity()
            sourceActivity.startActivity(Intent(sourceActivity, BudgetPickerActivity::class.java).apply {
                action = "ynab.action.RESET_ACTIVE_BUDGET"
                putExtras(Bundle().apply {
                    // putParcelable needs a Parcelable, so the budget travels under this extra key
                    // alongside the reset action.
                    putParcelable("ynab.intent.extra.ACTIVE_BUDGET", activeBudget)
                })
                // CLEAR_TASK only takes effect together with NEW_TASK, so the picker becomes the
                // sole activity in a new task.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        fun restartWithAction(sourceActivity: Activity, action: String) {
            sourceActivity.finishAffinity()
            sourceActivity.startActivity(Intent(sourceActivity, BudgetPickerActivity::class.java).apply {
                this.action = action
                putExtras(Bundle())
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        fun createOpenBudgetIntent(context: Context, budgetVersionId: String): Intent {
            return Intent(context, BudgetPickerActivity::class.java).apply {
                action = "ynab.action.OPEN_BUDGET"
                putExtra("ynab.intent.extra.BUDGET_VERSION_ID", budgetVersionId)
            }
        }

        /**
         * Starts the picker directly rather than returning an intent, with the SHOW_CANCEL extra
         * set to true.
         */
        fun createShowCancelIntent(context: Context) {
            context.startActivity(Intent(context, BudgetPickerActivity::class.java).apply {
                putExtra("ynab.intent.extra.SHOW_CANCEL", true)
            })
        }
    }
}
