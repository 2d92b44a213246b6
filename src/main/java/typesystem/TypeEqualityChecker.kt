/*
 * Single-method contract comparing two SimpleTypeMarker values, inherited by TypeSystemContext as
 * equalTypes.
 */
package typesystem

interface TypeEqualityChecker {
    fun equalTypes(a: SimpleTypeMarker, b: SimpleTypeMarker): Boolean
}
