/*
 * Member-less root for constructor handles, extended by the error, special and stub constructor
 * markers.
 */
package typesystem

interface TypeConstructorMarker
