/*
 * Declares the abstract queries and conversions that type-checking code can run over opaque marker
 * types, and extends TypeEqualityChecker. No member has a body, so every implementer supplies them
 * all. The members cover nullable casts such as asSimpleType and asFlexibleType, flag checks,
 * index access to arguments and parameters, supertype lookup, nullability changes and variance.
 * Several queries exist both as a plain function and as a member extension (isMarkedNullable,
 * withNullability, isError), and each form is a separate abstract member. CaptureStatus,
 * TypeVariance and TypeCheckerState come from kotlin-reflect's internal impl packages.
 */
package typesystem

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance

interface TypeSystemContext : TypeEqualityChecker {

    /**
     * The result is nullable, so callers must handle a null parameter.
     */
    fun getParameterOfCaptured(type: ErrorTypeConstructorMarker): TypeParameterMarker?

    fun getArgumentOfType(type: KotlinTypeMarker, index: Int): TypeArgumentMarker

    fun isCapturedType(type: KotlinTypeMarker): Boolean

    fun getUpperBounds(typeParameter: TypeParameterMarker): List<KotlinTypeMarker>

    /**
     * The result is nullable, so a caller must handle the case where no captured type is produced.
     */
    fun captureFromArguments(type: SimpleTypeMarker, status: CaptureStatus): SimpleTypeMarker?

    fun isTypeParameterOf(typeParameter: TypeParameterMarker, typeConstructor: TypeConstructorMarker): Boolean

    /**
     * Works on a constructor, while supertypesOf works on a SimpleTypeMarker. Both return a
     * Collection rather than a List, so callers get no index access.
     */
    fun getSupertypesOfConstructor(typeConstructor: TypeConstructorMarker): Collection<KotlinTypeMarker>

    fun getTypeParameters(typeConstructor: TypeConstructorMarker): List<TypeParameterMarker>

    fun asArgumentList(type: SimpleTypeMarker): TypeArgumentListMarker?

    // Flags
    fun isNullableType(type: KotlinTypeMarker): Boolean
    fun isMarkedNullable(type: KotlinTypeMarker): Boolean
    fun isProjectionNotNull(type: KotlinTypeMarker): Boolean
    fun isIntegerLiteralType(type: KotlinTypeMarker): Boolean
    fun isDefinitelyNotNullType(type: KotlinTypeMarker): Boolean
    fun isStubTypeEqualToAnything(type: KotlinTypeMarker): Boolean

    // TypeArgument misc
    fun getTypeOfArgument(argument: TypeArgumentMarker): KotlinTypeMarker
    /**
     * Reads from the handle that asArgumentList returns. Its index pairs with getArgumentsSize,
     * just as getArgumentOfType pairs with getArgumentsCount and getParameter with
     * getParametersCount.
     */
    fun getArgumentAt(typeArgumentList: TypeArgumentListMarker, index: Int): TypeArgumentMarker
    fun getArgumentsSize(typeArgumentList: TypeArgumentListMarker): Int
    fun getTypeArgumentByConstructor(type: SpecialTypeConstructorMarker): TypeArgumentMarker
    fun asTypeArgument(type: KotlinTypeMarker): TypeArgumentMarker

    // KotlinTypeMarker -> Boolean
    fun isPrimitive(type: KotlinTypeMarker): Boolean
    fun isUnresolved(type: KotlinTypeMarker): Boolean
    fun isError(type: KotlinTypeMarker): Boolean

    fun withNullability(type: KotlinTypeMarker, nullable: Boolean): KotlinTypeMarker
    fun makeNotNullable(type: KotlinTypeMarker): KotlinTypeMarker

    // KotlinTypeMarker -> Int
    fun getArgumentsCount(type: KotlinTypeMarker): Int

    // KotlinTypeMarker -> List<TypeArgumentMarker>
    fun getArguments(type: KotlinTypeMarker): List<TypeArgumentMarker>

    // TypeConstructorMarker -> TypeParameterMarker
    fun getParameter(typeConstructor: TypeConstructorMarker, position: Int): TypeParameterMarker
    /**
     * Nullable counterpart of getParameter: it converts a constructor itself into a parameter
     * instead of indexing into that constructor's parameters.
     */
    fun asTypeParameter(typeConstructor: TypeConstructorMarker): TypeParameterMarker?

    // TypeConstructorMarker -> Int
    fun getParametersCount(typeConstructor: TypeConstructorMarker): Int

    // TypeConstructorMarker -> Boolean
    fun isInlineClass(typeConstructor: TypeConstructorMarker): Boolean
    fun isClassTypeConstructor(typeConstructor: TypeConstructorMarker): Boolean
    fun isCommonFinalClassConstructor(typeConstructor: TypeConstructorMarker): Boolean
    fun isIntersection(typeConstructor: TypeConstructorMarker): Boolean

    fun areEqualTypeConstructors(first: TypeConstructorMarker, second: TypeConstructorMarker): Boolean

    // KotlinTypeMarker -> SimpleTypeMarker? / RigidTypeMarker?
    fun asSimpleType(type: KotlinTypeMarker): SimpleTypeMarker?
    fun asRigidType(type: KotlinTypeMarker): RigidTypeMarker?

    fun typeConstructorOf(type: KotlinTypeMarker): TypeConstructorMarker
    /**
     * Member extensions like this can be called only where a TypeSystemContext is the receiver in
     * scope, such as inside an implementing class or a with(context) block. typeConstructorOf is
     * the plain-function form for any KotlinTypeMarker.
     */
    fun SimpleTypeMarker.typeConstructor(): TypeConstructorMarker

    fun intersectTypes(types: List<KotlinTypeMarker>): KotlinTypeMarker

    /**
     * The IfFlexible bound extensions accept any KotlinTypeMarker and return SimpleTypeMarker,
     * whereas lowerBound and upperBound require a RigidTypeMarker.
     */
    fun KotlinTypeMarker.isFlexible(): Boolean
    fun KotlinTypeMarker.isRawType(): Boolean
    fun KotlinTypeMarker.lowerBoundIfFlexible(): SimpleTypeMarker
    fun KotlinTypeMarker.upperBoundIfFlexible(): SimpleTypeMarker

    fun RigidTypeMarker.lowerBound(): SimpleTypeMarker
    fun RigidTypeMarker.upperBound(): SimpleTypeMarker
    /**
     * The only member that produces a CapturedTypeMarker; it takes a RigidTypeMarker and may
     * return null.
     */
    fun asCapturedType(type: RigidTypeMarker): CapturedTypeMarker?

    fun TypeConstructorMarker.isError(): Boolean
    fun TypeConstructorMarker.isAnyConstructor(): Boolean
    fun TypeConstructorMarker.isNothingConstructor(): Boolean

    fun SimpleTypeMarker.isMarkedNullable(): Boolean
    fun SimpleTypeMarker.withNullability(nullable: Boolean): SimpleTypeMarker
    fun SimpleTypeMarker.getArgument(index: Int): TypeArgumentMarker
    fun SimpleTypeMarker.isStubType(): Boolean
    val SimpleTypeMarker.isSuspendFunction: Boolean
    fun isClassType(type: SimpleTypeMarker): Boolean
    fun isSingleClassifierType(type: SimpleTypeMarker): Boolean
    fun isNothingType(type: SimpleTypeMarker): Boolean
    fun isAnyType(type: SimpleTypeMarker): Boolean
    fun unwrapSimpleType(type: SimpleTypeMarker): SimpleTypeMarker
    fun asFlexibleType(type: SimpleTypeMarker): FlexibleTypeMarker?
    fun asDefinitelyNotNullType(type: SimpleTypeMarker): DefinitelyNotNullTypeMarker?
    fun correspondingSupertypes(type: SimpleTypeMarker, constructor: TypeConstructorMarker): List<SimpleTypeMarker>
    fun supertypesOf(type: SimpleTypeMarker): Collection<KotlinTypeMarker>
    /**
     * Its return type is TypeCheckerState.b_2 from the imported kotlin-reflect package, so this
     * signature depends on that library's internal names.
     */
    fun supertypesPolicy(type: SimpleTypeMarker): TypeCheckerState.b_2

    /**
     * Maps a DefinitelyNotNullTypeMarker back to a SimpleTypeMarker; asDefinitelyNotNullType goes
     * the other way and may return null.
     */
    fun original(type: DefinitelyNotNullTypeMarker): SimpleTypeMarker

    /**
     * Nullable, while the other FlexibleTypeMarker queries below return non-null values.
     */
    fun lowerType(type: FlexibleTypeMarker): KotlinTypeMarker?
    fun captureStatus(type: FlexibleTypeMarker): CaptureStatus
    fun specialTypeConstructor(type: FlexibleTypeMarker): SpecialTypeConstructorMarker
    fun hasNullableLowerBound(type: FlexibleTypeMarker): Boolean
    fun isRawFlexibleType(type: FlexibleTypeMarker): Boolean

    /**
     * Variance of a declared parameter; getVariance below reports it for a TypeArgumentMarker, and
     * both use TypeVariance.
     */
    fun getParameterVariance(typeParameter: TypeParameterMarker): TypeVariance

    fun TypeArgumentMarker.isStarProjection(): Boolean
    fun TypeArgumentMarker.getVariance(): TypeVariance
}
