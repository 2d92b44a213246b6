package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

//region class declaration
//CodeGen_SuppressWarning(ClassName)
open class SingleFieldPage protected constructor(v8: V8, vararg args: Any?) : V8SharedLibraryLiveNewableObject(v8, jsClassName, *args)
{
    /**
     * createInstance ties the entity manager handle to scopedResources, which is released as soon
     * as the constructor returns, so that handle is only held for the duration of the constructor
     * call.
     */
    @Suppress("RemoveRedundantQualifierName")
    companion object
    {
        //region class name
        private const val jsClassName: String = "ynab_mobile_exposed.baseViewModelsCategorySetWizard.SingleFieldPage"
        //endregion class name

        //region constructor
        fun createInstance(v8: V8): SingleFieldPage = CleanupList().let { scopedResources ->
            SingleFieldPage(
                v8,
                V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8).autoRelease(scopedResources)
            ).also { scopedResources.release() }
        }
        //endregion constructor
    }
    
    //region properties
    //endregion properties
    
    //region instance functions
    open suspend fun getPageData(): SingleFieldPageData = v8Object.invokeFunction("getPageData")
    //endregion instance functions
}
//endregion class declaration
