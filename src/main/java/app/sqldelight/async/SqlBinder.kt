/*
 * Binds nullable string parameters by index inside createQuery's binders lambda.
 */
package app.sqldelight.async

interface SqlBinder {
    fun bindString(index: Int, string: String?)
}
