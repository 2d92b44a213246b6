/*
 * Reconciles an account by waiting for the shared-library runtime, opening an editor for the
 * account id, and saving the balance as reconciled.
 */
package ynab.app.reconciliation

import ynab.sharedlibrary.v8.MobileAccountEditor
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.sharedlibrary.v8.ValidationErrorCollection

/**
 * Saves an account's reconciled balance through the shared library's account editor.
 */
class AccountEditor(private val sharedLibrary: V8SharedLibrary) {
    suspend fun reconcile(accountId: String, balance: Long): ValidationErrorCollection {
        // Suspends until the runtime is ready, because the editor is created on it.
        val v8 = sharedLibrary.awaitInitializedV8()
        val editor = MobileAccountEditor.createInstance(v8, accountId)
        return editor.saveChangesAndReconcile(balance)
    }
}
