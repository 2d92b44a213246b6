/*
 * Extends TypeSystemContext with one extra query, hasRawTypes, which returns a Boolean.
 */
package typesystem

interface ClassicTypeSystemContext : TypeSystemContext {
    fun hasRawTypes(): Boolean
}
