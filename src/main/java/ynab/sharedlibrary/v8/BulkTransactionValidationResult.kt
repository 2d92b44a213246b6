/*
 * Copies a JS bulk transaction validation result into immutable Kotlin values once, in the
 * initializer, so nothing later reads the V8 object, which is not stored.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

public class BulkTransactionValidationResult(v8Object: V8Object) : ynab.sharedlibrary.v8.V8SharedLibraryValueObject() {
  public val hasError: kotlin.Boolean

  public val validationError: ynab.sharedlibrary.v8.ValidationError?

  public val canContinue: kotlin.Boolean

  public val continueActionTitle: kotlin.String?

  public val continueIsDestructive: kotlin.Boolean

  public val affectedSubCategoryIds: kotlin.collections.List<kotlin.String>

  public val newTransactionIds: kotlin.collections.List<kotlin.String>

  /**
   * Returns null whenever the validationError property is not a V8Object, for instance when it is
   * undefined or null.
   */
  private fun validationErrorFromV8Object(v8Object: V8Object): ValidationError? {
    val getResult = v8Object.get("validationError")
    when (getResult) {
      is V8Object -> return ValidationError.fromV8Object(getResult)
      else -> return null
    }
  }

  init {
    // hasError is obtained by calling the JS function of that name, not by reading a property; a
    // non-Boolean result makes the cast throw.
    this.hasError = (v8Object.executeJSFunction("hasError") as Boolean)
    this.validationError = validationErrorFromV8Object(v8Object)
    this.canContinue = v8Object.getBoolean("canContinue")
    this.continueActionTitle = v8Object.get("continueActionTitle") as? kotlin.String
    this.continueIsDestructive = v8Object.getBoolean("continueIsDestructive")
    val affectedSubCategoryIds = v8Object.getArray("affectedSubCategoryIds")
    // An undefined array yields an empty list; otherwise all of its strings are copied out, and
    // the array handle is released right after in either case.
    this.affectedSubCategoryIds = if (affectedSubCategoryIds.isUndefined) { emptyList<kotlin.String>() } else { affectedSubCategoryIds.getStrings(0, affectedSubCategoryIds.length()).asList() }
    affectedSubCategoryIds.release()
    val newTransactionIds = v8Object.getArray("newTransactionIds")
    this.newTransactionIds = if (newTransactionIds.isUndefined) { emptyList<kotlin.String>() } else { newTransactionIds.getStrings(0, newTransactionIds.length()).asList() }
    newTransactionIds.release()
  }
}
