/*
 * Holds the content of one page (progress fill, image descriptor, header, optional styled body,
 * checkboxes and button labels) as an immutable value read from a V8 object. The constructor is
 * private, so the companion's fromV8Object is the only way to build one. It reads each key from
 * the JavaScript-side object, converts it and passes the results by name to the constructor.
 * equals, hashCode and toString then give data-class value semantics over the same seven fields.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import ynab.utils.StyledText

class SingleSelectPageData private constructor(
        val progressIndicatorFillPercent: Double,
        val imageName: CategorySetWizardImageDescriptor,
        val header: String,
        val body: StyledText?,
        val checkboxes: List<ynab.sharedlibrary.v8.Checkbox>,
        val skipButtonText: String?,
        val nextButtonText: String) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as SingleSelectPageData

    if (progressIndicatorFillPercent != other.progressIndicatorFillPercent) return false
    if (imageName !== other.imageName) return false
    if (header != other.header) return false
    if (body != other.body) return false
    if (checkboxes != other.checkboxes) return false
    if (skipButtonText != other.skipButtonText) return false
    if (nextButtonText != other.nextButtonText) return false

    return true
  }

  /**
   * Folds the same seven fields that equals compares, in constructor order, so equal pages hash
   * alike; a null body or skipButtonText contributes 0 at its step.
   */
  override fun hashCode(): Int {
    var result = progressIndicatorFillPercent.hashCode()
    result = 31 * result + imageName.hashCode()
    result = 31 * result + header.hashCode()
    result = 31 * result + (body?.hashCode() ?: 0)
    result = 31 * result + checkboxes.hashCode()
    result = 31 * result + (skipButtonText?.hashCode() ?: 0)
    result = 31 * result + nextButtonText.hashCode()
    return result
  }

  override fun toString(): String {
    return "SingleSelectPageData(progressIndicatorFillPercent=$progressIndicatorFillPercent, imageName=$imageName, header=$header, body=$body, checkboxes=$checkboxes, skipButtonText=$skipButtonText, nextButtonText=$nextButtonText)"
  }

  companion object : DataClassFactory<SingleSelectPageData> {
    @JvmStatic
    override fun fromV8Object(v8Object: V8Object): SingleSelectPageData {
      val progressIndicatorFillPercent = v8Object.getDouble("progressIndicatorFillPercent")
      val imageName = CategorySetWizardImageDescriptor.fromV8Object(v8Object, "imageName")
      val header = v8Object.getString("header")
      // body and skipButtonText are the only fields read through getNullable, matching the two
      // nullable constructor parameters.
      val body = v8Object.getNullable("body", V8Object::getStyledText)
      // The V8 array is handed to ListConverters with Checkbox as the element type, and the
      // resulting list goes straight into the page.
      val checkboxes = ListConverters.toList<ynab.sharedlibrary.v8.Checkbox>(v8Object.getArray("checkboxes"))
      val skipButtonText = v8Object.getNullable("skipButtonText") { obj, key ->
        obj.getString(key)
      }
      val nextButtonText = v8Object.getString("nextButtonText")

      return SingleSelectPageData(
          progressIndicatorFillPercent = progressIndicatorFillPercent,
          imageName = imageName,
          header = header,
          body = body,
          checkboxes = checkboxes,
          skipButtonText = skipButtonText,
          nextButtonText = nextButtonText
      )
    }
  }
}
