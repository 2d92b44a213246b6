/*
 * Runtime-visible marker annotation for classes, applied here to AppLockActivity.
 */
package ynab.auth.applock

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
public annotation class AppLockMarker
