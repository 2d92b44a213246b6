package app.constants

import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * Whatever module is asked, the given type is returned unchanged.
 */
class ArrayValue(
    value: List<ConstantValue<*>>,
    val type: KotlinType
) : ArrayConstantValue(value, { type }) // the array type is fixed and does not depend on the module
