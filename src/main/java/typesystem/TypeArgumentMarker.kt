/*
 * Member-less handle for one type argument; TypeSystemContext reads its type, variance and star
 * projection.
 */
package typesystem

interface TypeArgumentMarker
