/*
 * Wraps a JavaScript number-entry builder that runs in a J2V8 runtime. It lets Kotlin feed in
 * digits and backspaces, then read the resulting sign and settings. createInstance passes only the
 * decimal digit count. The other methods forward calls of the same names through the base class's
 * typed invoke helpers. Sign and initial key press behaviors are exchanged as plain Strings.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

public open class MobileNumberBuilder: V8SharedLibraryLiveNewableObject {
    protected constructor(v8: V8, vararg args: Any?) : super(v8, "ynab_mobile_exposed.utilities.MobileNumberBuilder", *args)


    companion object {
        private val jsClassName: String = "ynab_mobile_exposed.utilities.MobileNumberBuilder"

        fun createInstance(v8: V8, decimalDigits: Long): MobileNumberBuilder {
            // No cleanup list or close is needed here, because the only argument is a Long. The
            // sibling wrappers convert or fetch V8 handles that they must release.
            val returnVal = MobileNumberBuilder(v8, decimalDigits)

            return returnVal
        }
    }

    public open suspend fun getDecimalDigits(): Long {
        return invokeLongFunction("getDecimalDigits", arrayOf())
    }

    public open suspend fun getInitialKeyPressBehavior(): String {
        return invokeStringFunction("getInitialKeyPressBehavior", arrayOf())
    }

    public open suspend fun getIsNegative(): Boolean {
        return invokeBooleanFunction("getIsNegative", arrayOf())
    }

    public open suspend fun getSignBehavior(): String {
        return invokeStringFunction("getSignBehavior", arrayOf())
    }

    public open suspend fun processBackspace(): Unit {
        return invokeVoidFunction("processBackspace", arrayOf())
    }

    /**
     * The digit is passed to JavaScript as a String.
     */
    public open suspend fun processDigit(digit: String): Unit {
        return invokeVoidFunction("processDigit", arrayOf(digit))
    }

    public open suspend fun setDecimalDigits(decimalDigits: Long): Unit {
        return invokeVoidFunction("setDecimalDigits", arrayOf(decimalDigits))
    }

    public open suspend fun setInitialKeyPressBehavior(initialKeyPressBehavior: String): Unit {
        return invokeVoidFunction("setInitialKeyPressBehavior", arrayOf(initialKeyPressBehavior))
    }

    public open suspend fun setSignBehavior(signBehavior: String): Unit {
        return invokeVoidFunction("setSignBehavior", arrayOf(signBehavior))
    }

    /**
     * Sets the value directly as a Long rather than through a series of processDigit calls.
     */
    public open suspend fun setValue(value: Long): Unit {
        return invokeVoidFunction("setValue", arrayOf(value))
    }
}
