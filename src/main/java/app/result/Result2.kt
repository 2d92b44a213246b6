package app.result

/**
 * A discriminated union that encapsulates a successful Ok with a value,
 * or a failed Err with an error.
 */
sealed class Result2<out V, out E> {
    /**
     * The Ok.
     */
    abstract val value: V

    /**
     * The Err.
     */
    abstract val error: E

    /**
     * @return True when the Result2 is a success, false otherwise.
     */
    abstract val isOk: Boolean

    /**
     * @return True when the Result2 is a failure, false otherwise.
     */
    abstract val isErr: Boolean

    /**
     * Empty companion lets extension functions be called as Result2.name(...).
     */
    companion object
}
