/*
 * SimpleTypeMarker subtype that TypeSystemContext.original maps back to a plain SimpleTypeMarker.
 */
package typesystem

interface DefinitelyNotNullTypeMarker : SimpleTypeMarker
