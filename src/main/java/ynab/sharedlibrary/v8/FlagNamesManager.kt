package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import kotlinx.coroutines.withContext
import ynab.app.flags.getFlagNames as flagNamesOf

/**
 * This manager allows the initialization of flag names and retrieval of the flag names
 */
open class FlagNamesManager protected constructor(v8: V8, vararg args: Any) :
        V8SharedLibraryLiveNewableObject(v8, jsClassName, *args) {

    /**
     * Returns a map of flags and their names
     */
    open suspend fun getFlagNames(): Map<Flag, String> =
        withContext(v8Object.runtime.dispatcher()) { flagNamesOf() }

    /**
     * Updates the flag names to the given values
     */
    open suspend fun updateFlagNames(names: Map<Flag, String>): ValidationErrorCollection {
        return invokeValidationErrorCollectionFunction("updateFlagNames", names)
    }


    /**
     * The maximum length of a UTF-16 string in a single JS string.
     */
    open val maxUTF16StringLength: Long
        get() = v8Object.getLong("MaxUTF16StringLength")

    companion object {

        // Path of the JS class that the base class instantiates.
        private const val jsClassName = "ynab_mobile_exposed.baseManagers.FlagNamesManager"

        // Builds the JS object with the default entity manager as its only constructor argument.
        // The CleanupList holds that argument handle only until the constructor returns, then
        // releases it.
        fun createInstance(v8: V8): FlagNamesManager {
            val cls = CleanupList()
            val v8Arg1 = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            cls.add(v8Arg1)

            val result = FlagNamesManager(v8, v8Arg1)
            cls.release()
            return result
        }
    }
}
