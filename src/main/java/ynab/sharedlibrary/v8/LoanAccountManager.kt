/*
 * Wraps a JavaScript loan-account view-state manager running in a V8 runtime so Kotlin code can
 * query it. Instances come only from createInstance, which builds the JS object from a default
 * entity manager and an account ID. Each suspend method then calls the same-named JS function with
 * no arguments and converts the result to a Kotlin type.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object

/**
 * Bridging surface for the shared library's `ynab_mobile_exposed.viewStateModels.LoanAccountManager`
 * JavaScript class, exposing the properties/functions required by the Loan Account screen.
 */
public open class LoanAccountManager protected constructor(v8: V8, vararg args: Any?) :
    V8SharedLibraryLiveNewableObject(
        v8,
        jsClassName,
        *args,
    ) {

    public companion object {
        public fun createInstance(v8: V8, accountID: String): LoanAccountManager {
            // Collects the native handle made here so it is released on both the success and the
            // failure path.
            val cleanupList = CleanupList()

            val arg0: V8Object = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            cleanupList.add(arg0)
            val result = try {
                LoanAccountManager(v8, arg0, accountID)
            } catch (e: Throwable) {
                cleanupList.release()
                // The handle is released before rethrowing, so a throwing constructor does not
                // leave it held.
                throw e
            }

            cleanupList.release()
            return result
        }

        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.LoanAccountManager"
    }

    public open suspend fun getAccountName(): String = invokeStringFunction("getAccountName", arrayOf<Any>())

    public open suspend fun getLoanAccountViewStateList(): List<ViewState> {
        return invokeListFunction<ViewState>("getLoanAccountViewStateList", arrayOf<Any>())
    }

    /**
     * The nullable variant lets a JS null come back as a Kotlin null rather than failing the
     * conversion.
     */
    public open suspend fun getPairedCategoryId(): String? = invokeNullableStringFunction("getPairedCategoryId",
        arrayOf<Any>())

    public open suspend fun getStartingBalancePayeeId(): String = invokeStringFunction("getStartingBalancePayeeId",
        arrayOf<Any>())

    public open suspend fun getStartingBalanceSuggestedDateUTC(): Long = invokeLongFunction("getStartingBalanceSuggestedDateUTC",
        arrayOf<Any>())

    public open suspend fun getStartingBalanceTransactionId(): String? = invokeNullableStringFunction("getStartingBalanceTransactionId",
        arrayOf<Any>())

    public open suspend fun getTabBarViewState(): SegmentedValuePickerViewState {
        // Calls v8Object directly instead of the base-class helpers, converting the result to the
        // generic type.
        return v8Object.invokeFunction<SegmentedValuePickerViewState>("getTabBarViewState", arrayOf<Any?>())
    }

    public open suspend fun getTabBarViewStateModel(): SegmentedValuePickerViewStateModel {
        return v8Object.invokeAttachedObjectFunction<SegmentedValuePickerViewStateModel>("getTabBarViewStateModel",
            arrayOf<Any?>())
    }

    public open suspend fun isAccountClosed(): Boolean = invokeBooleanFunction("isAccountClosed", arrayOf<Any>())

    /**
     * Returns nothing; the getters query JS on every call, so values read after this reflect the
     * reload.
     */
    public open suspend fun reloadData(): Unit = invokeVoidFunction("reloadData", arrayOf<Any>())
}
