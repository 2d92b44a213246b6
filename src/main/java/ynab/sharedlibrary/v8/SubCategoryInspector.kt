/*
 * Wraps a JavaScript SubCategoryInspector object held in a V8 runtime and exposes its data getters
 * as suspend Kotlin calls. Instances are built through createInstance, and each getter invokes the
 * JS function of the same name on the wrapped object, returning its result as the declared type.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

/**
 * The constructor is protected, so instances come from createInstance or subclasses. The args are
 * forwarded with jsClassName to the superclass.
 */
open class SubCategoryInspector protected constructor(
        v8: V8,
        vararg args: Any?) : V8SharedLibraryLiveNewableObject(v8, jsClassName, *args) {

    open suspend fun velbeRioData(): VelbeRioDetailsData {
        return v8Object.invokeFunction<VelbeRioDetailsData>("velbeRioData")
    }

    open suspend fun getThemedBalance(): ThemedCurrencyAmount {
        return v8Object.invokeFunction<ThemedCurrencyAmount>("getThemedBalance")
    }

    open suspend fun goalData(): TargetDetailsData {
        return v8Object.invokeFunction<TargetDetailsData>("goalData")
    }

    open suspend fun targetInspectorData(): TargetDetailsDataV2 {
        return v8Object.invokeFunction<TargetDetailsDataV2>("targetInspectorData")
    }

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.features.SubCategoryInspector"

        fun createInstance(v8: V8, monthlySubCategoryBudgetId: String, isMobile: Boolean, ignoreSnooze: Boolean): SubCategoryInspector {
            val cleanupList = CleanupList()
            val typedEntityManager = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            cleanupList.add(typedEntityManager)
            // The arguments are passed positionally, so the JS constructor receives them in this
            // order: entity manager, id, isMobile, ignoreSnooze.
            val result = SubCategoryInspector(v8, typedEntityManager, monthlySubCategoryBudgetId, isMobile, ignoreSnooze)
            // The list is released only after construction returns.
            cleanupList.release()
            return result
        }
    }
}
