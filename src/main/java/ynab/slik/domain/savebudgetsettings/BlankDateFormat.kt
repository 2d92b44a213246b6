/*
 * Field error reported when the budget's date format string is blank.
 */
package ynab.slik.domain.savebudgetsettings

class BlankDateFormat : ValidationError2()
