/*
 * Field error reported when the budget name is null or blank.
 */
package ynab.slik.domain.savebudgetsettings

class EmptyName : ValidationError2()
