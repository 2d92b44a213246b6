/*
 * Member-less root of the type marker hierarchy; RigidTypeMarker and SimpleTypeMarker both extend
 * it.
 */
package typesystem

interface KotlinTypeMarker
