/*
 * Base item for the sectioned table, identified by entityId, with an optional internal name and
 * persistent id.
 */
package app.table

open class Entity(val entityId: String, val name: String, val internalName: String?, val persistentId: String?)
