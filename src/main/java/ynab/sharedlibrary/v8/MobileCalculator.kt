/*
 * Wraps a JavaScript calculator class that runs in a J2V8 runtime, so Kotlin code can feed it key
 * presses and read back its state. createInstance builds the object. Every other method forwards a
 * call of the same name through the base class's invoke helpers, choosing the helper by return
 * type. The process and set methods change state held on the JavaScript side, and the getters read
 * that state.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

public open class MobileCalculator: V8SharedLibraryLiveNewableObject {
    /**
     * Hands the dotted JavaScript class path and the constructor arguments to the base class. The
     * constructor is protected, so callers get instances through createInstance.
     */
    protected constructor(v8: V8, vararg args: Any?) : super(v8, "ynab_mobile_exposed.utilities.MobileCalculator", *args)


    companion object {
        private val jsClassName: String = "ynab_mobile_exposed.utilities.MobileCalculator"

        fun createInstance(v8: V8, initial: List<Any>, decimalDigits: Long): MobileCalculator {
            // The Kotlin list of initial tokens is converted to a V8 array before it is passed to
            // the constructor.
            val tokensV8Array = initial.toV8(v8)
            val returnVal = MobileCalculator(v8, tokensV8Array, decimalDigits)
            // The array handle is closed only after the constructor has used it, because J2V8
            // handles must be released explicitly.
            tokensV8Array.close()

            return returnVal
        }
    }

    public open suspend fun calculate(): Unit {
        return invokeVoidFunction("calculate", arrayOf())
    }

    public open suspend fun getDecimalDigits(): Long {
        return invokeLongFunction("getDecimalDigits", arrayOf())
    }

    public open suspend fun getInitialSignBehavior(): String {
        return invokeStringFunction("getInitialSignBehavior", arrayOf())
    }

    public open suspend fun getTokens(): List<Any> {
        return invokeListFunction<Any>("getTokens", arrayOf())
    }

    public open suspend fun getTotal(): Long {
        return invokeLongFunction("getTotal", arrayOf())
    }

    public open suspend fun processBackspace(): Unit {
        return invokeVoidFunction("processBackspace", arrayOf())
    }

    /**
     * The digit is passed to JavaScript as a String, not as a number.
     */
    public open suspend fun processDigit(digit: String): Unit {
        return invokeVoidFunction("processDigit", arrayOf(digit))
    }

    public open suspend fun processMinus(): Unit {
        return invokeVoidFunction("processMinus", arrayOf())
    }

    public open suspend fun processPlus(): Unit {
        return invokeVoidFunction("processPlus", arrayOf())
    }

    public open suspend fun setDecimalDigits(decimalDigits: Long): Unit {
        return invokeVoidFunction("setDecimalDigits", arrayOf(decimalDigits))
    }

    public open suspend fun setInitialSignBehavior(initialSignBehavior: String): Unit {
        return invokeVoidFunction("setInitialSignBehavior", arrayOf(initialSignBehavior))
    }

    public open suspend fun setTokens(tokens: List<Any>): Unit {
        return invokeVoidFunction("setTokens", arrayOf(tokens))
    }

    public open suspend fun setValue(amount: Long): Unit {
        return invokeVoidFunction("setValue", arrayOf(amount))
    }
}
