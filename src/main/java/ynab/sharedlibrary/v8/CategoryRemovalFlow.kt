/*
 * Wraps a JavaScript object in the V8 runtime and forwards each Kotlin suspend call to the
 * function of the same name on it. Instances come from fromV8Object because the constructor is
 * protected.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

public open class CategoryRemovalFlow protected constructor  (v8Object: V8Object): V8SharedLibraryLiveAttachedObject(v8Object) {

  companion object {
    private val jsClassName = "ynab_mobile_exposed.viewStateModels.CategoryRemovalFlow";

    @JvmStatic public fun fromV8Object(v8Object: V8Object): CategoryRemovalFlow {
        return CategoryRemovalFlow(v8Object);
    }
  }

  /**
   * The identifier goes through as the only argument, and a null result reaches the caller
   * unchanged.
   */
  public open suspend fun getViewStateModelForIdentifier(identifier: String): ViewStateModel? {
    return v8Object.invokeAttachedObjectFunction<ViewStateModel?>(
      "getViewStateModelForIdentifier",
      identifier
    )
  }
  
  public open suspend fun nextViewStateModel(): ViewStateModel? {
    return v8Object.invokeAttachedObjectFunction<ViewStateModel?>(
      "nextViewStateModel"
    )
  }
}
