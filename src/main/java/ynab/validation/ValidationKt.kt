package ynab.validation

import app.result.Result2
import app.result.err
import app.result.ok

/**
 * Convert a `ValidationIssue?` to a `Result2<Unit, ValidationIssue>`.
 */
fun <E : ValidationIssue> E?.toResult(): Result2<Unit, E> {
    // A null issue means valid and gives Ok(Unit); any issue becomes Err.
    return if (this == null) {
        ok(Unit)
    } else {
        err(this)
    }
}
