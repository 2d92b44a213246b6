/*
 * An Entity that serves as a table section and keeps its child rows in the order addRow received
 * them.
 */
package app.table

abstract class RowedEntity<T : Entity>(entityId: String, name: String, internalName: String?, persistentId: String?) :
    Entity(entityId, name, internalName, persistentId) {
    val rows = mutableListOf<T>()
    fun addRow(row: T) {
        rows.add(row)
    }
}
