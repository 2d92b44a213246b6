/*
 * Extends KotlinTypeMarker directly, not RigidTypeMarker, and is the parent of the flexible and
 * definitely-not-null markers.
 */
package typesystem

interface SimpleTypeMarker : KotlinTypeMarker
