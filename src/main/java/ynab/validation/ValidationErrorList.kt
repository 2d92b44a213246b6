package ynab.validation

import app.result.Result2
import app.result.err
import app.result.ok

/**
 * An object representing **possible** error conditions.
 */
interface ValidationErrorList<T : ValidationErrorList<T>> {
    /**
     * The errors that the object could possible have.
     */
    val errors: List<FieldError>

    /**
     * Turn a [ValidationErrorList] into a `Result2<Unit, T>`: Ok when there are no errors,
     * otherwise Err holding this list.
     */
    fun validate(): Result2<Unit, T> {
        return if (this.errors.isEmpty()) {
            ok(Unit)
        } else {
            // Unchecked cast, correct only when the implementing class passes itself as T.
            err(this as T)
        }
    }
}
