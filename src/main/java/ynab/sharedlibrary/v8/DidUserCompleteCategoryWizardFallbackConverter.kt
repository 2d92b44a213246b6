package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import java.lang.reflect.Method

/**
 * Fallback converter that passes the first V8 argument to the type's fromV8Object factory.
 */
class DidUserCompleteCategoryWizardFallbackConverter(
    private val factory: Method
) : ReturnConverter<Boolean> {
    override fun convert(params: V8Array): Boolean {
        val obj: V8Object? = params.getObject(0)
        // Undefined values become null before the factory sees them; a missing first argument
        // stays null.
        val modifiedObj = obj?.replaceUndefinedWithNull()
        return factory(null, modifiedObj) as Boolean
    }
}
