/*
 * Singletons whose toString is their simple class name, hashed by that name.
 */
package app.reverse

sealed class Option {
    object Present : Option()
    object Absent : Option()

    override fun toString(): String = this::class.simpleName!!

    override fun hashCode(): Int = toString().hashCode()
}
