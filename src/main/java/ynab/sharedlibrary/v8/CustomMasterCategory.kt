/*
 * Holds a master category name and its subcategory names read from a V8 object, with equality
 * based on both fields.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.lang.reflect.InvocationTargetException

open class CustomMasterCategory(open val name: String, open val subcategories: List<String>) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Compares exact runtime classes, so an instance of a subclass never equals a plain
    // CustomMasterCategory.
    if (javaClass != other?.javaClass) return false
    other as CustomMasterCategory
    return name == other.name && subcategories == other.subcategories
  }

  /**
   * Uses the same two fields that equals compares, so equal objects get equal hashes.
   */
  override fun hashCode(): Int = name.hashCode() * 31 + subcategories.hashCode()

  override fun toString(): String = "CustomMasterCategory(name=$name, subcategories=$subcategories)"

  companion object : DataClassFactory<CustomMasterCategory> {
    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun fromV8Object(v8Object: V8Object) = CustomMasterCategory(
      name = v8Object.getString("name"),
      subcategories = ListConverters.toList<String>(v8Object.getArray("subcategories"))
    )
  }
}
