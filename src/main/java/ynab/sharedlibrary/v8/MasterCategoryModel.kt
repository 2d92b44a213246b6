/*
 * Holds one master category as a value with field-based equality, built from a V8 object by the
 * companion factory.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class MasterCategoryModel(
    open val id: String,
    open val name: String,
    open val isDebt: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because javaClass is compared, a subclass instance never equals a base instance even
        // when all fields match.
        if (javaClass != other?.javaClass) return false
        other as MasterCategoryModel
        return id == other.id
                && name == other.name
                && isDebt == other.isDebt
    }

    override fun hashCode(): Int {
        // Combines the same three fields as equals with the usual multiply-by-31 step, so equal
        // models hash alike.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + isDebt.hashCode()
        return result
    }

    override fun toString(): String = "MasterCategoryModel(id=$id, name=$name, isDebt=$isDebt)"

    companion object : DataClassFactory<MasterCategoryModel> {
        // Static so list converters can find it by reflection on the model class.
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): MasterCategoryModel {
            // The keys id, name and isDebt must match the property names on the JS object.
            val id: String = v8Object.getString("id")
            val name: String = v8Object.getString("name")
            val isDebt: Boolean = v8Object.getBoolean("isDebt")
            return MasterCategoryModel(id, name, isDebt)
        }
    }
}
