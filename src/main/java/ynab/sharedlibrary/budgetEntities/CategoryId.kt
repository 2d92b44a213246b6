/*
 * Sealed, serializable base for category identifiers, holding a private string id.
 */
package ynab.sharedlibrary.budgetEntities

import java.io.Serializable

sealed class CategoryId(private val id: String) : Serializable {

}
