package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import java.lang.reflect.Method

/**
 * Converts the first V8 argument to a Boolean through the given static factory method.
 */
class DidUserCompleteCategoryWizardConverter(
    private val factory: Method
) : ReturnConverter<Boolean> {
    override fun convert(params: V8Array): Boolean {
        val obj: V8Object? = params.getObject(0)
        val modifiedObj = obj?.replaceUndefinedWithNull()
        // The factory is static, so the receiver is null; a null or non-Boolean result makes the
        // cast throw.
        return factory(null, modifiedObj) as Boolean
    }
}
