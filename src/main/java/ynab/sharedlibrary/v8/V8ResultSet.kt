/*
 * Shows a list of V8 row objects to JavaScript as rows.length plus rows.item(i); item returns a
 * twin handle, so the caller owns a separate reference.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object

class V8ResultSet(v8: V8, private val rowList: List<V8Object>) : V8Object(v8) {
    init {
        val rowContainer = V8Object(v8)
        rowContainer.add("length", rowList.size)

        Injector.inject(rowContainer, this)

        this.add("rows", rowContainer)

        rowContainer.close()
    }

    @JsFunction("item")
    fun item(index: Int): V8Object {
        return rowList[index].twin()
    }
}
