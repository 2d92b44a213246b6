/*
 * SimpleTypeMarker subtype read by lowerType, captureStatus and the other flexible-type queries.
 */
package typesystem

interface FlexibleTypeMarker : SimpleTypeMarker
