/*
 * TypeConstructorMarker subtype with an empty body that adds no members of its own.
 */
package typesystem

interface StubTypeConstructorMarker : TypeConstructorMarker {
}
