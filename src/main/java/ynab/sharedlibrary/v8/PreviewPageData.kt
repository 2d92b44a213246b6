/*
 * Holds the content of one preview page as an immutable value and builds it from a V8 object.
 * fromV8Object reads each field by name and hands the image descriptor, the styled body and each
 * category to their own converters. equals, hashCode and toString cover all seven fields, so two
 * instances with the same content compare equal.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.lang.reflect.InvocationTargetException
import ynab.utils.StyledText

open class PreviewPageData(
    open val budgetName : String,
    open val imageName : CategorySetWizardImageDescriptor,
    open val header : String,
    open val body : StyledText,
    open val categories : List<CustomMasterCategory>,
    open val restartButtonText : String,
    open val nextButtonText : String,
)
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        // Compares exact runtime classes, so an instance of a subclass never equals a plain
        // PreviewPageData even when every field matches.
        if (javaClass != other?.javaClass) return false
        other as PreviewPageData
        return budgetName == other.budgetName
            && imageName == other.imageName
            && header == other.header
            && body == other.body
            && categories == other.categories
            && restartButtonText == other.restartButtonText
            && nextButtonText == other.nextButtonText
    }

    override fun hashCode(): Int
    {
        // Folds the fields in the same order as equals, using multiplier 31; none of them is
        // nullable, so no null guard is needed.
        var result = budgetName.hashCode()
        result = result * 31 + imageName.hashCode()
        result = result * 31 + header.hashCode()
        result = result * 31 + body.hashCode()
        result = result * 31 + categories.hashCode()
        result = result * 31 + restartButtonText.hashCode()
        result = result * 31 + nextButtonText.hashCode()
        return result
    }

    override fun toString(): String
    {
        return "PreviewPageData(budgetName=$budgetName, imageName=$imageName, header=$header, body=$body, categories=$categories, restartButtonText=$restartButtonText, nextButtonText=$nextButtonText)"
    }

    companion object : DataClassFactory<PreviewPageData>
    {
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun fromV8Object(v8Object: V8Object): PreviewPageData
        {
            return PreviewPageData(
                v8Object.getString("budgetName"),
                CategorySetWizardImageDescriptor.fromV8Object(v8Object, "imageName"),
                v8Object.getString("header"),
                v8Object.getStyledText("body"),
                v8Object.getArray("categories").let { array ->
                    val converter = try {
                        // getMethod throws NoSuchMethodException when CustomMasterCategory has no
                        // static fromV8Object; that becomes null here and then the
                        // IllegalArgumentException below.
                        CustomMasterCategory::class.java.getMethod("fromV8Object", V8Object::class.java)
                    } catch (e: Exception) {
                        null
                    } ?: throw IllegalArgumentException("No converter for type ${CustomMasterCategory::class}")
                    val list = ArrayList<CustomMasterCategory>()
                    // An empty array yields an empty list. Each element is converted by the static
                    // method, and a failure inside it surfaces as InvocationTargetException.
                    for (i in 0 until array.length()) {
                        list.add(converter.invoke(null, array.getObject(i)) as CustomMasterCategory)
                    }
                    list
                },
                v8Object.getString("restartButtonText"),
                v8Object.getString("nextButtonText"),
            )
        }
    }
}
