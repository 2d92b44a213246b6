/*
 * Field error for negative decimal digits, or a blank ISO code or symbol.
 */
package ynab.slik.domain.savebudgetsettings

class InvalidCurrencyFormat : ValidationError2()
