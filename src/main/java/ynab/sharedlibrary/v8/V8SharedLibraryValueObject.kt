/*
 * Abstract base that marks shared-library value objects as Java Serializable.
 */
package ynab.sharedlibrary.v8

import java.io.Serializable

abstract class V8SharedLibraryValueObject : Serializable
