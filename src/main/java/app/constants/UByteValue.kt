/*
 * Holds an unsigned byte constant as its raw signed Byte and gives it the UByte type of the given
 * module, with Kotlin-like source text for display.
 */
package app.constants

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.findClassAcrossModuleDependencies
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils

class UByteValue(value: Byte) : PrimitiveConstantValue<Byte>(value) {
    /**
     * Looks up the UByte class through the module and its dependencies; if that class cannot be
     * found, it returns an error type tagged as a missing unsigned type rather than null.
     */
    override fun getType(module: ModuleDescriptor): KotlinType =
        module.findClassAcrossModuleDependencies(StandardNames.FqNames.uByte)?.defaultType
            ?: ErrorUtils.createErrorType(ErrorTypeKind.NOT_FOUND_UNSIGNED_TYPE, "UByte")
    /**
     * Widens the stored byte to Int before formatting, so a value of 7 prints as "7.toUByte()".
     */
    override fun toString(): String = "${value.toInt()}.toUByte()"

}
