/*
 * Holds one budget view read from a J2V8 object: its identifier, type, name, permission and
 * visibility flags, and the ids of its subcategories. The companion's fromV8Object is the way in:
 * it reads each property by key, turns the subCategoryIds array into a Kotlin list, and then calls
 * the constructor. equals, hashCode and toString cover all nine properties, so two views read from
 * identical JS data compare equal.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.lang.reflect.Method

public open class BudgetView(
    public open val identifier: kotlin.String,
    public open val type: ynab.sharedlibrary.v8.ViewStateModelType,
    public open val name: kotlin.String,
    public open val canDelete: kotlin.Boolean,
    public open val canEdit: kotlin.Boolean,
    public open val canReorder: kotlin.Boolean,
    public open val isVisibleWhenEmpty: kotlin.Boolean,
    public open val isDefault: kotlin.Boolean,
    public open val subCategoryIds: kotlin.collections.List<kotlin.String>,
) {
  /**
   * Only an object of exactly this runtime class can match, so an instance of a subclass is never
   * equal to a plain BudgetView; subCategoryIds compare element by element, in order.
   */
  public override operator fun equals(other: Any?): kotlin.Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as ynab.sharedlibrary.v8.BudgetView
    return !(identifier != other.identifier
        || type !== other.type
        || name != other.name
        || canDelete != other.canDelete
        || canEdit != other.canEdit
        || canReorder != other.canReorder
        || isVisibleWhenEmpty != other.isVisibleWhenEmpty
        || isDefault != other.isDefault
        || subCategoryIds != other.subCategoryIds)
  }

  /**
   * Folds the properties in constructor order with the usual multiplier 31, e.g. after an
   * identifier hash h and a type hash t the value is 31*h+t; at its step a true Boolean adds 1231
   * and a false one adds 1237.
   */
  public override fun hashCode(): kotlin.Int {
    var result = identifier.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + canDelete.hashCode()
    result = 31 * result + canEdit.hashCode()
    result = 31 * result + canReorder.hashCode()
    result = 31 * result + isVisibleWhenEmpty.hashCode()
    result = 31 * result + isDefault.hashCode()
    result = 31 * result + subCategoryIds.hashCode()
    return result
  }

  public override fun toString(): kotlin.String {
    return "BudgetView(identifier=$identifier, type=$type, name=$name, canDelete=$canDelete, canEdit=$canEdit, canReorder=$canReorder, isVisibleWhenEmpty=$isVisibleWhenEmpty, isDefault=$isDefault, subCategoryIds=$subCategoryIds)"
  }

  public companion object : ynab.sharedlibrary.v8.DataClassFactory<ynab.sharedlibrary.v8.BudgetView> {
    @JvmStatic
    public override fun fromV8Object(v8Object: V8Object): ynab.sharedlibrary.v8.BudgetView {
      val identifier = v8Object.getString("identifier")
      val type =
          ynab.sharedlibrary.v8.ViewStateModelType.fromV8Object(v8Object, "type")
      val name = v8Object.getString("name")
      val canDelete = v8Object.getBoolean("canDelete")
      val canEdit = v8Object.getBoolean("canEdit")
      val canReorder = v8Object.getBoolean("canReorder")
      val isVisibleWhenEmpty = v8Object.getBoolean("isVisibleWhenEmpty")
      val isDefault = v8Object.getBoolean("isDefault")
      val subCategoryIds = v8Object.getArray("subCategoryIds")
      var fromV8ObjectFunction: Method? = null
      fun v8ArrayToListConverterSlow(): List<String> =
          ListConverters.string(subCategoryIds) as List<String>

      fun convertListOfObjectsFromV8Array(function: Method): List<String> {
        val list = ArrayList<String>()
        for (i in 0 until subCategoryIds.length()) {
          list.add(function.invoke(null, subCategoryIds.getObject(i)) as String)
        }
        return list
      }

      // Looks for a static fromV8Object(V8Object) on the element type; when the lookup throws, the
      // variable stays null and the list is built by ListConverters.string instead of by one
      // reflective call per element.
      try {
        fromV8ObjectFunction = String::class.java.getMethod("fromV8Object", V8Object::class.java)
      } catch (ignored: Exception) {
        // Without a static fromV8Object method the plain list conversion is used.
      }
      val subCategoryIdsConverter = if (fromV8ObjectFunction != null)
          { convertListOfObjectsFromV8Array(fromV8ObjectFunction) } else { v8ArrayToListConverterSlow() }
      return BudgetView(identifier, type, name, canDelete, canEdit, canReorder,
          isVisibleWhenEmpty, isDefault, subCategoryIdsConverter)
    }
  }
}
