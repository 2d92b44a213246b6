/*
 * Sealed type for anything with a String id; Category implements it.
 */
package app.budget

sealed interface Identifiable {
    val id: String
}
