/*
 * Builds an Equation from a MobileCalculator by converting its tokens to keypad tokens and reading
 * its total.
 */
package ynab.app.equation

import keypad.toKeypadToken
import ynab.sharedlibrary.v8.MobileCalculator

suspend fun MobileCalculator.getEquation(): Equation {
    val tokens = this@getEquation.getTokens().map { toKeypadToken(it) }
    val total = this@getEquation.getTotal()
    return Equation(tokens, total)
}
