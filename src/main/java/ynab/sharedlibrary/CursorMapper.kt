/*
 * Turns the current row of an Android Cursor into a Kotlin object, a map or a V8 JavaScript
 * object. mapCursorTo fills an object's fields by reflection, using hasValue, setFieldFromCursor
 * and cursorToMap. toV8Object copies the columns into a new V8Object. Each method reads only the
 * row the cursor is already on, so the caller must position the cursor first.
 */
package ynab.sharedlibrary

import android.database.Cursor
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import java.lang.reflect.Field
import java.lang.reflect.Modifier

class CursorMapper {
    /**
     * getColumnIndex gives -1 for an unknown column, so a negative index is treated as "no value".
     * An SQL NULL also counts as no value, and the field keeps whatever the constructor put there.
     */
    private fun hasValue(cursor: Cursor, index: Int): Boolean {
        return index >= 0 && !cursor.isNull(index)
    }

    /**
     * Copies every column of the current row into a map keyed by column name. Each value keeps the
     * cursor's storage type: integers become Long, floats Double, text String and blobs ByteArray.
     * NULL columns are stored as entries whose value is null.
     */
    private fun cursorToMap(cursor: Cursor): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        for (i in 0 until cursor.columnCount) {
            val columnName = cursor.getColumnName(i)
            when (cursor.getType(i)) {
                Cursor.FIELD_TYPE_NULL -> map[columnName] = null
                Cursor.FIELD_TYPE_INTEGER -> map[columnName] = cursor.getLong(i)
                Cursor.FIELD_TYPE_FLOAT -> map[columnName] = cursor.getDouble(i)
                Cursor.FIELD_TYPE_STRING -> map[columnName] = cursor.getString(i)
                Cursor.FIELD_TYPE_BLOB -> map[columnName] = cursor.getBlob(i)
            }
        }
        return map
    }

    /**
     * Picks the cursor getter from the field's declared Java type. Boolean fields read an integer
     * column, so 0 gives false and any other value, such as 2, gives true. Byte fields truncate
     * the int, so 300 becomes 44. Any other field type throws a RuntimeException.
     */
    private fun <T> setFieldFromCursor(cursor: Cursor, instance: T, field: Field, idx: Int) {
        val fieldType = field.type
        when {
            fieldType == String::class.java -> field.set(instance, cursor.getString(idx))
            fieldType == Int::class.java -> field.set(instance, cursor.getInt(idx))
            fieldType == Integer::class.java -> field.set(instance, cursor.getInt(idx))
            fieldType == Int::class.javaPrimitiveType -> field.set(instance, cursor.getInt(idx))
            fieldType == Long::class.java -> field.set(instance, cursor.getLong(idx))
            fieldType == Long::class.javaPrimitiveType -> field.set(instance, cursor.getLong(idx))
            fieldType == Long::class.javaObjectType -> field.set(instance, cursor.getLong(idx))
            fieldType == Boolean::class.java -> field.set(instance, cursor.getInt(idx) != 0)
            fieldType == Boolean::class.javaPrimitiveType -> field.set(instance, cursor.getInt(idx) != 0)
            fieldType == Byte::class.java -> field.set(instance, cursor.getInt(idx).toByte())
            fieldType == java.lang.Byte::class.java -> field.set(instance, cursor.getInt(idx).toByte())
            fieldType == Float::class.java -> field.set(instance, cursor.getFloat(idx))
            fieldType == java.lang.Float::class.java -> field.set(instance, cursor.getFloat(idx))
            fieldType == Double::class.java -> field.set(instance, cursor.getDouble(idx))
            fieldType == java.lang.Double::class.java -> field.set(instance, cursor.getDouble(idx))
            else -> throw RuntimeException("Setting field "+field.name+" in "+field.javaClass.simpleName+" of type "+fieldType+" is not supported")
        }
    }

    fun <T> mapCursorTo(cursor: Cursor, classOfT: Class<T>): T {
        // Needs a no-arg constructor. The fields behind the class's (and its superclasses')
        // properties are filled, matched to columns by exact name.
        val instance = classOfT.newInstance()
        // Walks from classOfT up through each superclass until superclass returns null, taking
        // declared fields of every visibility. Subclass fields are visited before inherited ones.
        for (field in generateSequence<Class<*>>(classOfT) { it.superclass }.flatMap { it.declaredFields.asSequence() }) {
            // Static fields belong to the class rather than the instance, so they are never
            // filled.
            if (Modifier.isStatic(field.modifiers)) {
                continue
            }
            field.isAccessible = true
            // A field whose type is any Map receives the whole row, not just one column. This
            // branch runs before the column lookup, so such a field is filled whatever its name.
            if (Map::class.java.isAssignableFrom(field.type)) {
                field.set(instance, cursorToMap(cursor))
                continue
            }
            // A field with no matching column, or whose column is NULL, is left as the constructor
            // set it.
            val idx = cursor.getColumnIndex(field.name)
            if (hasValue(cursor, idx)) {
                setFieldFromCursor(cursor, instance, field, idx)
            }
        }
        return instance
    }

    /**
     * Builds a JS object in the given V8 runtime with one property per column. NULL columns become
     * JS null. The caller owns the returned V8Object.
     */
    fun toV8Object(cursor: Cursor, v8: V8): V8Object {
        val v8Obj = V8Object(v8)
        for (i in 0 until cursor.columnCount) {
            val columnName = cursor.getColumnName(i)
            when (cursor.getType(i)) {
                Cursor.FIELD_TYPE_NULL -> v8Obj.addNull(columnName)
                Cursor.FIELD_TYPE_INTEGER -> v8Obj.add(columnName, cursor.getLong(i))
                Cursor.FIELD_TYPE_FLOAT -> v8Obj.add(columnName, cursor.getDouble(i))
                Cursor.FIELD_TYPE_STRING -> v8Obj.add(columnName, cursor.getString(i))
                // Blobs have no conversion here, so any row containing one fails the whole
                // conversion.
                Cursor.FIELD_TYPE_BLOB -> throw RuntimeException("Columns of type BLOB not supported")
            }
        }
        return v8Obj
    }
}
