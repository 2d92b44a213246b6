package app.result

/**
 * Creates a failed [Result2] before knowing the types for the Ok part.
 */
fun <E> err(error: E): Result2<Nothing, E> =
    Err(
        error)

/**
 * Creates a success [Result2] before knowing the types for the Err part.
 */
fun <V> ok(value: V): Result2<V, Nothing> =
    Ok(
        value)

/**
 * Maps an Ok's value through transform; an Err passes through untouched and transform is not run.
 */
inline infix fun <V, E, U> Result2<V, E>.andThen(transform: (V) -> Result2<U, E>): Result2<U, E> =
    when (this) {
        is Ok -> transform(value)
        is Err -> this
    }
