/*
 * TypeConstructorMarker subtype, taken as input by TypeSystemContext.getParameterOfCaptured, which
 * may return null.
 */
package typesystem

interface ErrorTypeConstructorMarker : TypeConstructorMarker
