/*
 * Four singleton Option subtypes, each inheriting the name-based toString and hashCode.
 */
package app.reverse

sealed class Category : Option() {
    object Alpha : Category()
    object Beta : Category()
    object Gamma : Category()
    object Delta : Category()
}
