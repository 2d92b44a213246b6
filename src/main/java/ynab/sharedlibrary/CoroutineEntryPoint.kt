/*
 * Declares an Exception subclass that adds no fields or methods.
 */
package ynab.sharedlibrary

class CoroutineEntryPoint : Exception()
