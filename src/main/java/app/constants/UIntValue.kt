/*
 * Holds an unsigned int constant as its raw Int and resolves its UInt type per module, with
 * source-like text for display.
 */
package app.constants

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.findClassAcrossModuleDependencies
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils

class UIntValue(value: Int) : PrimitiveConstantValue<Int>(value) {
    /**
     * Looks up UInt across the module's dependencies and falls back to an error type labelled
     * "UInt" when the class is absent.
     */
    override fun getType(module: ModuleDescriptor): KotlinType =
        module.findClassAcrossModuleDependencies(StandardNames.FqNames.uInt)?.defaultType
            ?: ErrorUtils.createErrorType(ErrorTypeKind.NOT_FOUND_UNSIGNED_TYPE, "UInt")

    /**
     * The template ends at value, so ".toUInt()" is literal text: 5 prints as "5.toUInt()".
     */
    override fun toString(): String = "$value.toUInt()"

}
