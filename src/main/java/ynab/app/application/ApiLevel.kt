/*
 * Wraps one integer API level so it can be passed around as a single typed value.
 */
package ynab.app.application

class ApiLevel(val apiLevel: Int)
