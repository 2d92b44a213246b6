/*
 * Evaluates the calculator's current equation every time, with no check on its state.
 */
package ynab.app.transaction

internal suspend fun TransactionWorkflowScope.calculateEquation() {
    calculator.calculate()
}
