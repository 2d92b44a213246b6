/*
 * Declares an empty singleton object with no members in this package.
 */
package ynab.app.freshstart

object Placeholder
