/*
 * Holds what one multi-select page shows, read key by key from a V8 object by the companion's
 * fromV8Object. body and skipButtonText are read through getNullable and may be null; all other
 * properties are required. The class is open rather than a data class, so equals, hashCode and
 * toString are written by hand over all seven properties.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import ynab.utils.StyledText

public open class MultiSelectPageData(
    public open val progressIndicatorFillPercent: Double,
    public open val imageName: CategorySetWizardImageDescriptor,
    public open val header: String,
    public open val body: StyledText?,
    public open val checkboxes: List<Checkbox>,
    public open val skipButtonText: String?,
    public open val nextButtonText: String,
) {
  /**
   * Reads each property by its JS key, and builds checkboxes from the JS array through
   * ListConverters.
   */
  public companion object : DataClassFactory<MultiSelectPageData> {
    // Static so that converters can find it by reflection
    @JvmStatic
    public override fun fromV8Object(v8Object: V8Object): MultiSelectPageData = MultiSelectPageData(
      progressIndicatorFillPercent = v8Object.getDouble("progressIndicatorFillPercent"),
      imageName = CategorySetWizardImageDescriptor.fromV8Object(v8Object, "imageName"),
      header = v8Object.getString("header"),
      body = v8Object.getNullable("body", V8Object::getStyledText),
      checkboxes = ListConverters.fromV8Array<Checkbox>(v8Object.getArray("checkboxes")),
      skipButtonText = v8Object.getNullable("skipButtonText", V8Object::getString),
      nextButtonText = v8Object.getString("nextButtonText"),
    )
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing javaClass instead of using an is check means an instance of a subclass never
    // equals a plain MultiSelectPageData, even when every property matches.
    if (javaClass != other?.javaClass) return false

    other as MultiSelectPageData

    if (progressIndicatorFillPercent != other.progressIndicatorFillPercent) return false
    if (imageName != other.imageName) return false
    if (header != other.header) return false
    if (body != other.body) return false
    // The lists are equal only when they have the same size and equal Checkbox elements in the
    // same order.
    if (checkboxes != other.checkboxes) return false
    if (skipButtonText != other.skipButtonText) return false
    if (nextButtonText != other.nextButtonText) return false

    return true
  }

  /**
   * Folds the properties in the same order as equals, multiplying by 31 at each step, so objects
   * that are equal get equal hashes.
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

  override fun toString(): String = "MultiSelectPageData(progressIndicatorFillPercent=$progressIndicatorFillPercent, imageName=$imageName, " +
      "header=$header, body=$body, checkboxes=$checkboxes, skipButtonText=$skipButtonText, nextButtonText=$nextButtonText)"
}
