/*
 * Member-less refinement of RigidTypeMarker, returned, or null, by
 * TypeSystemContext.asCapturedType.
 */
package typesystem

interface CapturedTypeMarker : RigidTypeMarker
