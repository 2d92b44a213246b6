/*
 * Wraps a JavaScript MoveAccountAction object held in a V8 runtime; the parent class builds it
 * from the class name in the companion. perform passes both account ids and the position's raw
 * string to the JS perform method and awaits its promise as a Result whose error side is
 * MoveAccountActionError.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import app.result.Result2 as Result

public open class MoveAccountAction protected constructor(v8: V8, vararg args: Any?) :
    V8SharedLibraryLiveNewableObject(v8, jsClassName, *args) {
    public open suspend fun perform(
        accountToMoveId: String,
        referenceAccountId: String,
        position: MoveToPosition,
    ): Result<Unit, MoveAccountActionError> {
        return v8Object.invokeResultPromise(
            "perform",
            accountToMoveId,
            referenceAccountId,
            position.rawValue,
        )
    }

    public companion object {
        private const val jsClassName = "ynab_mobile_exposed.features.MoveAccountAction"

        public fun createInstance(v8: V8): MoveAccountAction {
            val cleanupList = CleanupList()
            val entityManager = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            cleanupList.add(entityManager)
            val action = MoveAccountAction(v8, entityManager)
            // The entity manager is registered before construction; if the constructor throws,
            // this release is never reached.
            cleanupList.release()
            return action
        }
    }
}
