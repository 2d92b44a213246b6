/*
 * Holds the values for one interstitial page, built from a J2V8 V8Object by the companion factory,
 * with hand-written equality, hashing and toString over all five properties; because the class and
 * its properties are open, those members read values through the property getters.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import ynab.utils.StyledText

open class InterstitialPageData(
  open val progressIndicatorFillPercent: Double,
  open val imageName: CategorySetWizardImageDescriptor,
  open val header: String?,
  open val body: StyledText?,
  open val nextButtonText: String
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing runtime classes rather than using is keeps equality symmetric, so a subclass
    // instance never equals a base instance.
    if (javaClass != other?.javaClass) return false
    other as InterstitialPageData
    return progressIndicatorFillPercent == other.progressIndicatorFillPercent &&
      imageName == other.imageName &&
      header == other.header &&
      body == other.body &&
      nextButtonText == other.nextButtonText
  }

  override fun hashCode(): Int {
    // Uses the usual 31-multiplier fold; a null header or body adds 0, so objects that are equal
    // by equals always hash alike.
    var result = progressIndicatorFillPercent.hashCode()
    result = 31 * result + imageName.hashCode()
    result = 31 * result + (header?.hashCode() ?: 0)
    result = 31 * result + (body?.hashCode() ?: 0)
    result = 31 * result + nextButtonText.hashCode()
    return result
  }

  override fun toString(): String {
    return "InterstitialPageData(progressIndicatorFillPercent=$progressIndicatorFillPercent, imageName=$imageName, header=$header, body=$body, nextButtonText=$nextButtonText)"
  }

  companion object : DataClassFactory<InterstitialPageData> {

    @JvmStatic
    override fun fromV8Object(v8Object: V8Object): InterstitialPageData {
      // Only header and body are read through getNullable and may come back null; the other three
      // keys are read directly.
      return InterstitialPageData(
        progressIndicatorFillPercent = v8Object.getDouble("progressIndicatorFillPercent"),
        imageName = CategorySetWizardImageDescriptor.fromV8Object(v8Object, "imageName"),
        header = v8Object.getNullable("header", V8Object::getString),
        body = v8Object.getNullable("body", V8Object::getStyledText),
        nextButtonText = v8Object.getString("nextButtonText")
      )
    }
  }

}
