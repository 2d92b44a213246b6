/*
 * Wraps an XmlPullParser and reads typed attribute values, either from a TypedArray directly or
 * through the androidx TypedArrayUtils helpers. After each read, it ORs that array's
 * changingConfigurations into config, so the flags build up across all reads. obtainAttributes
 * produces the TypedArray that the getters then take. The named getters use the wrapped parser to
 * check whether the current tag has the attribute.
 */
package solveza

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet

import androidx.core.content.res.ComplexColorCompat
import androidx.core.content.res.TypedArrayUtils

import org.xmlpull.v1.XmlPullParser

/**
 * As a data class, equals, hashCode and toString cover both xmlParser and config. Two wrappers of
 * the same parser therefore differ once their collected flags differ, and copy can reset config.
 */
internal data class SolveZaParser(
    val xmlParser: XmlPullParser,
    private var config: Int = 0
) {
    private fun addConfigChanges(resConfig: Int) {
        // Bitwise OR means flags are only ever added, never removed. For example, 0x1 followed by
        // 0x4 gives 0x5, and merging 0x1 again changes nothing.
        config = resConfig or config
    }

    fun getDimension(typedArray: TypedArray, index: Int, defValue: Float): Float {
        val dimension = typedArray.getDimension(index, defValue)
        // Every getter follows this pattern: read the value, merge the array's flags, then return
        // the value unchanged.
        addConfigChanges(typedArray.changingConfigurations)
        return dimension
    }

    fun getFloat(typedArray: TypedArray, index: Int, defaultValue: Float): Float {
        val f = typedArray.getFloat(index, defaultValue)
        addConfigChanges(typedArray.changingConfigurations)
        return f
    }

    fun getInt(typedArray: TypedArray, index: Int, defaultValue: Int): Int {
        val i = typedArray.getInt(index, defaultValue)
        addConfigChanges(typedArray.changingConfigurations)
        return i
    }

    fun getNamedBoolean(
        typedArray: TypedArray,
        attrName: String,
        resId: Int,
        defaultValue: Boolean
    ): Boolean {
        // TypedArrayUtils returns defaultValue when the parser's current tag lacks attrName, and
        // otherwise reads index resId. The flags are merged in both cases.
        val e = TypedArrayUtils.getNamedBoolean(typedArray, xmlParser, attrName, resId, defaultValue)
        addConfigChanges(typedArray.changingConfigurations)
        return e
    }

    fun getNamedColorStateList(
        typedArray: TypedArray,
        theme: Resources.Theme?,
        attrName: String,
        resId: Int
    ): ColorStateList? {
        // This has no default, so the result is null when the attribute is absent or cannot be
        // resolved.
        val list = TypedArrayUtils.getNamedColorStateList(typedArray, xmlParser, theme, attrName, resId)
        addConfigChanges(typedArray.changingConfigurations)
        return list
    }

    fun getNamedComplexColor(
        typedArray: TypedArray,
        theme: Resources.Theme?,
        attrName: String,
        resId: Int,
        type: Int
    ): ComplexColorCompat? {
        val d = TypedArrayUtils.getNamedComplexColor(typedArray, xmlParser, theme, attrName, resId, type)
        addConfigChanges(typedArray.changingConfigurations)
        return d
    }

    fun getNamedFloat(
        typedArray: TypedArray,
        attrName: String,
        resId: Int,
        defaultValue: Float
    ): Float {
        val j = TypedArrayUtils.getNamedFloat(typedArray, xmlParser, attrName, resId, defaultValue)
        addConfigChanges(typedArray.changingConfigurations)
        return j
    }

    fun getNamedInt(
        typedArray: TypedArray,
        attrName: String,
        resId: Int,
        defaultValue: Int
    ): Int {
        val k = TypedArrayUtils.getNamedInt(typedArray, xmlParser, attrName, resId, defaultValue)
        addConfigChanges(typedArray.changingConfigurations)
        return k
    }

    fun getString(typedArray: TypedArray, index: Int): String? {
        val string = typedArray.getString(index)
        addConfigChanges(typedArray.changingConfigurations)
        return string
    }

    fun obtainAttributes(
        resources: Resources,
        theme: Resources.Theme?,
        attributeSet: AttributeSet,
        attrs: IntArray
    ): TypedArray {
        // The theme, if given, is used to resolve attributes. The returned array goes to the
        // caller for the getters above.
        val array = TypedArrayUtils.obtainAttributes(resources, theme, attributeSet, attrs)
        addConfigChanges(array.changingConfigurations)
        return array
    }

}
