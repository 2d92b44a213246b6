package functions

/** A callback that takes no argument and returns [R]. */
typealias Callback0<R> = () -> R
