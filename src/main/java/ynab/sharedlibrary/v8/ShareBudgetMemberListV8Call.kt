/*
 * Invokes a named JavaScript function on the owner's V8 object and returns a
 * FamilyShareBudgetMemberListViewState. After waiting for critical tasks, it converts the
 * arguments and chooses a converter from the result type. It then calls suspendFromJs and releases
 * the argument arrays afterwards.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.lang.reflect.Method
import kotlin.reflect.typeOf

class ShareBudgetMemberListV8Call(
    private val owner: V8SharedLibraryLiveObject,
    private val args: Array<out Any?>,
    private val functionName: String
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun call(): FamilyShareBudgetMemberListViewState? {
        V8SharedLibrary.waitForCriticalTasks()
        val v8Args = owner.toV8Args(args)
        val returnConverter = when {
            // Only the result type decides the branch. A ViewState subtype uses
            // owner.converters.viewState, and a List subtype uses a converter built from its
            // typeOf.
            ViewState::class.java.isAssignableFrom(FamilyShareBudgetMemberListViewState::class.java) -> owner.converters.viewState as ReturnConverter<FamilyShareBudgetMemberListViewState>
            List::class.java.isAssignableFrom(FamilyShareBudgetMemberListViewState::class.java) -> owner.converters.converterForList(typeOf<FamilyShareBudgetMemberListViewState>()) as ReturnConverter<FamilyShareBudgetMemberListViewState>
            else -> {
                var fromV8Result: Method? = null
                try {
                    // getMethod needs a public method whose single parameter is V8Object. When the
                    // lookup fails, the catch leaves the result null.
                    fromV8Result = FamilyShareBudgetMemberListViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
                } catch (e : Exception) {
                    // a missing factory method is reported below
                }
                fromV8Result?.let { ShareBudgetMemberListFactoryConverter<FamilyShareBudgetMemberListViewState>(it) }
                    ?: throw IllegalStateException("Unexpected generic conversion: " + FamilyShareBudgetMemberListViewState::class.qualifiedName)
            }
        }
        // The arrays are closed in finally, so they are released whether suspendFromJs returns or
        // throws.
        val result = try {
            owner.v8Object.suspendFromJs(functionName, returnConverter, *v8Args)
        } finally {
            owner.closeArrays(v8Args)
        }
        return result
    }
}
