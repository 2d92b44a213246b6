/*
 * Carries a search query string plus its argument list as returned from the JS side, with
 * value-style equality and a factory that reads both from a V8 object. The factory tries to build
 * each array element through a static fromV8Object method on the element class and otherwise
 * converts the whole array with ListConverters.any.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.lang.reflect.Method

open class MobileTransactionSearchQuery(open val query: String, open val arguments: List<Any>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as MobileTransactionSearchQuery
        return query == other.query && arguments == other.arguments
    }

    override fun hashCode(): Int {
        var result = query.hashCode()
        result = 31 * result + arguments.hashCode()
        return result
    }

    override fun toString(): String = "MobileTransactionSearchQuery(query=$query, arguments=$arguments)"

    companion object : DataClassFactory<MobileTransactionSearchQuery> {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        override fun fromV8Object(v8Object: V8Object): ynab.sharedlibrary.v8.MobileTransactionSearchQuery {
            return MobileTransactionSearchQuery(
                v8Object.getString("query"), 
                (v8Object.getArray("arguments")).let { array -> 
                    // Elements are built through a fromV8Object factory when the element type has one
                    val factoryMethod: Method? = try { Any::class.java.getMethod("fromV8Object", V8Object::class.java) } catch (e: Exception) { null }
                    if (factoryMethod != null) {
                        (0 until array.length()).map { index -> factoryMethod.invoke(null, array.getObject(index)) as Any }
                    } else {
                        // Reached when the element class has no public fromV8Object(V8Object)
                        // method.
                        ListConverters.any(array) as List<Any>
                    }
                }
            )
        }
    }
}
