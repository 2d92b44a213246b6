/*
 * Member-less handle for a type parameter, resolved to bounds and variance by TypeSystemContext.
 */
package typesystem

interface TypeParameterMarker
