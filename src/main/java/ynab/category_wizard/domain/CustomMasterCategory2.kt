/*
 * A named group of subcategory names, printed with the label CustomMasterCategory.
 */
package ynab.category_wizard.domain

data class CustomMasterCategory2(val name: String, val subcategories: List<String>) {
  override fun toString(): String {
    return "CustomMasterCategory(name=$name, subcategories=$subcategories)"
  }
}
