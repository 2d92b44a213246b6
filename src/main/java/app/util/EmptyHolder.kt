/*
 * A class with no members, and it does not override equals, so separate instances never compare
 * equal.
 */
package app.util

class EmptyHolder
