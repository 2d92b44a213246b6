/*
 * Opaque list handle, read by index through getArgumentAt and sized through getArgumentsSize.
 */
package typesystem

interface TypeArgumentListMarker
