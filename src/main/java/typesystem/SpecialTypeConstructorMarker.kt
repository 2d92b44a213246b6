/*
 * TypeConstructorMarker subtype that getTypeArgumentByConstructor turns into a TypeArgumentMarker.
 */
package typesystem

interface SpecialTypeConstructorMarker : TypeConstructorMarker
