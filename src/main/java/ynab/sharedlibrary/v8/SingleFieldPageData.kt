/*
 * Holds the content of a single-field page read from a JavaScript object in V8. The companion's
 * fromV8Object reads each property by name and passes it to the constructor. equals, hashCode and
 * toString all cover the same nine properties, so two instances holding equal values compare equal
 * and hash alike. Only fieldValue may be null.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import ynab.utils.StyledText

//CodeGen_SuppressWarning(ClassName)
open class SingleFieldPageData(
    //CodeGen_SuppressWarning(PropertyName)
    open val progressIndicatorFillPercent: Double,
    open val imageName: CategorySetWizardImageDescriptor,
    open val header: String,
    open val body: StyledText,
    open val fieldValue: String?,
    open val fieldPlaceholder: String,
    open val fieldLabel: String,
    open val fieldMaxLength: Long,
    open val nextButtonText: String
) {

    //region class name
    companion object : DataClassFactory<SingleFieldPageData> {
    //endregion class name

        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): SingleFieldPageData {
            // Each value is read under the key that matches its Kotlin property name. imageName is
            // the exception: it goes through CategorySetWizardImageDescriptor.fromV8Object with
            // its key instead of a plain getter.
            return SingleFieldPageData(
                    progressIndicatorFillPercent = v8Object.getDouble("progressIndicatorFillPercent"),
                    imageName = CategorySetWizardImageDescriptor.fromV8Object(v8Object, "imageName"),
                    header = v8Object.getString("header"),
                    body = v8Object.getStyledText("body"),
                    fieldValue = v8Object.getNullable("fieldValue", V8Object::getString),
                    fieldPlaceholder = v8Object.getString("fieldPlaceholder"),
                    fieldLabel = v8Object.getString("fieldLabel"),
                    fieldMaxLength = v8Object.getLong("fieldMaxLength"),
                    nextButtonText = v8Object.getString("nextButtonText")
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is-check means an instance of a subclass never
        // equals a base instance, even with identical values, which keeps equals symmetric for
        // this open class.
        if (javaClass != other?.javaClass) return false

        // The smart cast is safe here because the class check above has already ruled out null and
        // foreign types.
        other as SingleFieldPageData

        if (progressIndicatorFillPercent != other.progressIndicatorFillPercent) return false
        if (imageName != other.imageName) return false
        if (header != other.header) return false
        if (body != other.body) return false
        if (fieldValue != other.fieldValue) return false
        if (fieldPlaceholder != other.fieldPlaceholder) return false
        if (fieldLabel != other.fieldLabel) return false
        if (fieldMaxLength != other.fieldMaxLength) return false
        if (nextButtonText != other.nextButtonText) return false

        return true
    }

    /**
     * The hash folds the properties in the same order equals checks them. Each step is result = 31
     * * result + next, so with two fields hashing to 2 and 5 the result is 31 * 2 + 5 = 67.
     */
    override fun hashCode(): Int {
        var result = progressIndicatorFillPercent.hashCode()
        result = 31 * result + imageName.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + body.hashCode()
        // A null fieldValue contributes 0. It can therefore collide with a string whose hash is 0,
        // but equals still tells the two apart.
        result = 31 * result + (fieldValue?.hashCode() ?: 0)
        result = 31 * result + fieldPlaceholder.hashCode()
        result = 31 * result + fieldLabel.hashCode()
        result = 31 * result + fieldMaxLength.hashCode()
        result = 31 * result + nextButtonText.hashCode()
        return result
    }

    /**
     * The nested imageName and body values appear through their own toString output.
     */
    override fun toString(): String {
        return "SingleFieldPageData(progressIndicatorFillPercent=$progressIndicatorFillPercent, imageName=$imageName, header=$header, body=$body, fieldValue=$fieldValue, fieldPlaceholder=$fieldPlaceholder, fieldLabel=$fieldLabel, fieldMaxLength=$fieldMaxLength, nextButtonText=$nextButtonText)"
    }
}
