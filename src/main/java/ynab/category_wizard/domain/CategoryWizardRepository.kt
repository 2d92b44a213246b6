/*
 * Suspending contract that drives the wizard: navigation calls move between steps, getState
 * reports the current WizardState, and the input calls record the user's answers.
 */
package ynab.category_wizard.domain

interface CategoryWizardRepository {

  suspend fun advance()

  suspend fun goBack()

  suspend fun dismiss()

  suspend fun resetWizard()

  suspend fun getState(): WizardState

  suspend fun saveSelection(selection: List<Option>)

  suspend fun submitInput(userInput: String)

  suspend fun getBudgetId(): String?

  suspend fun getElapsedMillis(): Long

  suspend fun finish()
}
