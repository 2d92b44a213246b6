/*
 * Extends KotlinTypeMarker; TypeSystemContext gives it lowerBound and upperBound extension
 * functions.
 */
package typesystem

interface RigidTypeMarker : KotlinTypeMarker
