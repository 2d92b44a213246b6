/*
 * Gets JS-side objects by running script strings in the given V8 runtime: a date parsed from an
 * ISO string, which is placed inside a single-quoted JS literal, and the entity manager of the
 * shared library instance.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object

class V8SharedLibraryOpaqueObjectFactory {

    companion object {
        internal fun dateWithoutTimeFromISOString(v8: V8, dateInISOStringFormat: String): V8Object {
            val js = "ynab.utilities.DateWithoutTime.createFromISOString('$dateInISOStringFormat')"
            return v8.executeObjectScript(js)
        }

        internal fun defaultEntityManager(v8: V8): V8Object {
            val js = "ynab_mobile.getSharedLibInstance().entityManager"
            return v8.executeObjectScript(js)
        }
    }
}
