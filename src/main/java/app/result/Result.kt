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
