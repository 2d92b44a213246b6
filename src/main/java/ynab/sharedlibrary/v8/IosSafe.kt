package ynab.sharedlibrary.v8

/**
 * Marks a value type whose shape the JS library also hands to its other mobile client unchanged.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class IosSafe
