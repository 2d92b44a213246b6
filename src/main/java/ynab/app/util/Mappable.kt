/*
 * Contract for containers that apply one function to every field, returning a new container.
 */
package ynab.app.util

interface Mappable {
    fun map(f: (Any?) -> Any): Mappable
}
