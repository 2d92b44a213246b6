/*
 * Lets tracked objects report when they were created and log their details.
 */
package ynab.sharedlibrary.v8

interface Trackable {
    val creationTimestamp : Long
    fun dump()
}
