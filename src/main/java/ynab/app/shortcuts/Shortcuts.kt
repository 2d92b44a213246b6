/*
 * Keeps one launcher shortcut for adding a transaction in step with the active budget. start
 * collects budget states from BudgetSwitcher on the given scope, publishing the shortcut when a
 * budget becomes active and disabling it when the budget is cleared. buildShortcut runs a
 * configuration block against an inner ShortcutBuilder that turns resource ids into strings and an
 * icon before building the ShortcutInfo. The add and disable paths both name the shortcut
 * "AddTransaction", so those ids must stay identical.
 */
package ynab.app.shortcuts

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ynab.app.MenuIds
import ynab.app.StringIds2
import ynab.app.application.BudgetSwitcher
import ynab.app.budget.ActiveBudgetState
import ynab.app.budget.BudgetClearedEvent

class Shortcuts(
    private val shortcutManager: ShortcutManager,
    private val context: Context,
    private val budgetSwitcher: BudgetSwitcher,
    private val scope: CoroutineScope
) {
    private fun addAddTransactionShortcut() {
        val addTransaction = buildShortcut("AddTransaction") {
            configureAddTransaction()
        }

        // If a dynamic shortcut with this id already exists, ShortcutManager updates it instead of
        // adding a second one.
        shortcutManager.addDynamicShortcuts(listOf(addTransaction))
    }

    private fun disableAddTransactionShortcut() {
        // The id must match the one passed to buildShortcut, or the published shortcut stays
        // enabled.
        shortcutManager.disableShortcuts(listOf("AddTransaction"))
    }

    private fun ShortcutBuilder.configureAddTransaction() {
        setShortLabel(StringIds2.addTransactionShortLabel)
        setLongLabel(StringIds2.addTransactionLongLabel)
        // Android shows this message when the user taps the shortcut after it has been disabled.
        setDisabledMessage(StringIds2.addTransactionDisabledMessage)
        setIconResource(MenuIds.addTransactionIcon)
        // setPackage keeps the intent inside this app, and setFlags replaces any flags already on
        // the intent.
        Intent("com.example.intent.action.ADD_TRANSACTION")
            .setPackage(context.packageName)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .let { setIntent(it) }
    }

    private fun buildShortcut(id: String, func: ShortcutBuilder.() -> Unit): ShortcutInfo {
        val builder = ShortcutBuilder(id)
        builder.func()
        return builder.builder.build()
    }

    // Adds the shortcut while a budget is active and disables it once the budget is cleared.
    fun start() {
        // Each call launches another collector that runs until the scope is cancelled.
        scope.launch {
            budgetSwitcher.budgetStates.collect {
                // States other than these two match no branch and leave the shortcut unchanged.
                when(it) {
                    is ActiveBudgetState -> {
                        addAddTransactionShortcut()
                    }
                    is BudgetClearedEvent -> {
                        disableAddTransactionShortcut()
                    }
                }
            }
        }
    }

    /**
     * Inner so it can use the outer context; each setter resolves its resource id when it is
     * called.
     */
    private inner class ShortcutBuilder(id: String) {
        val builder: ShortcutInfo.Builder = ShortcutInfo.Builder(context, id)

        fun setDisabledMessage(message: Int) {
            builder.setDisabledMessage(context.getString(message))
        }

        fun setIconResource(iconId: Int) {
            builder.setIcon(Icon.createWithResource(context, iconId))
        }

        fun setIntent(intent: Intent) {
            builder.setIntent(intent)
        }

        fun setLongLabel(label: Int) {
            builder.setLongLabel(context.getString(label))
        }

        fun setShortLabel(label: Int) {
            builder.setShortLabel(context.getString(label))
        }
    }

    companion object {
        const val STABLE_BITS = 8
    }
}
