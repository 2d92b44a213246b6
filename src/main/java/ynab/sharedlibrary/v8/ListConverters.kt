/*
 * Turns V8 arrays into Kotlin lists. Element types with a public static fromV8Object(V8Object)
 * factory are built through it by reflection. Other types come back as the plain values
 * V8ObjectUtils produces, and the typed helpers cast those to Int, Long or String. The many
 * one-line inline functions are aliases of the same reified conversion.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.V8ObjectUtils
import java.lang.reflect.Method

object ListConverters {
    /**
     * Converts each element through the element type's `fromV8Object` factory when it has one,
     * otherwise returns the plain converted values.
     */
    internal inline fun <reified T> V8Array.toList(): List<T> {
        // getMethod throws when no public fromV8Object(V8Object) exists. That exception is caught
        // and becomes null, which selects the plain-value path.
        val fnFromV8Object = try { T::class.java.getMethod("fromV8Object", V8Object::class.java) } catch (e: Exception) { null }
        return if (fnFromV8Object != null) {
            dataClass(this, fnFromV8Object)
        } else {
            ListConverters.any(this) as List<T>
        }
    }

    fun int(array: V8Array) =
        V8ObjectUtils.toList(array)
            .toList()
            .map {
                (it as Int)
            }

    fun long(array: V8Array) =
        V8ObjectUtils.toList(array)
            .toList()
            .map {
                (it as Number).toLong()
            }

    fun any(array: V8Array) =
        V8ObjectUtils.toList(array)
            .toList()

    fun string(array: V8Array) =
        V8ObjectUtils.toList(array)
            .toList()
            .map {
                (it as String)
            }

    fun budgetView(v8Array: V8Array): List<BudgetView> {
        val method = BudgetView::class.java.getMethod("fromV8Object", V8Object::class.java)
        val list = mutableListOf<BudgetView>()
        for (index in 0 until v8Array.length()) {
            // invoke is called with a null receiver, so the factory must be static. A result that
            // is null or not a BudgetView makes the check below throw IllegalStateException.
            val view = method.invoke(null, v8Array.get(index) as V8Object) as? BudgetView
            checkNotNull(view) { "We have never expected null in a list of view states before. Someone has some work to do." }
            list.add(view)
        }
        return list
    }

    fun viewState(v8Array: V8Array): List<ViewState> {
        val list = mutableListOf<ViewState>()
        for (index in 0 until v8Array.length()) {
            val state = (v8Array.get(index) as V8Object).toViewState()
            checkNotNull(state) { "We have never expected null in a list of view states before. Someone has some work to do." }
            list.add(state)
        }
        return list
    }

    internal inline fun <reified T : ViewStateModel> viewStateModel(v8Array: V8Array): List<T> {
        val list = mutableListOf<T>()
        for (index in 0 until v8Array.length()) {
            // Because T is reified, this cast checks each model's type and throws
            // ClassCastException on a mismatch.
            list.add((v8Array.get(index) as V8Object).toViewStateModel() as T)
        }
        return list
    }

    /** [toList], under the name the view states use. */
    internal inline fun <reified T> V8Array.getConvertibleObjects(): List<T> = toList()

    /**
     * The JvmName keeps this function apart from the extension toList, which compiles to the same
     * JVM name and V8Array parameter.
     */
    @JvmName("toListOf")
    internal inline fun <reified T> toList(array: V8Array): List<T> = array.toList()

    internal inline fun <reified T> fromV8Array(array: V8Array): List<T> = array.toList()

    internal inline fun <reified T> fromV8Object(array: V8Array): List<T> = array.toList()

    internal inline fun <reified T> fromArray(array: V8Array): List<T> = array.toList()

    internal inline fun <reified T> dataClass(
        array: V8Array,
        factoryMethod: Method
    ): List<T> {
        val list = mutableListOf<T>()
        for (index in 0 until array.length()) {
            // The reflective result is cast to the reified T one element at a time.
            list.add(factoryMethod.invoke(null, array.getObject(index)) as T)
        }
        return list
    }
}
