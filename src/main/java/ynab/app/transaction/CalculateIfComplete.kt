/*
 * Evaluates the equation only when it is complex; otherwise the calculator is left untouched.
 */
package ynab.app.transaction

import ynab.app.equation.getEquation

internal suspend fun TransactionWorkflowScope.calculateIfComplete() {
    if (calculator.getEquation().isComplex()) {
        calculator.calculate()
    }
}
