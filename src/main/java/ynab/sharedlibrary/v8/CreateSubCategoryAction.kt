/*
 * Wraps a JavaScript class running in a V8 runtime as a Kotlin object whose suspend perform call
 * yields a String or a CreateSubCategoryActionError. createInstance builds a default entity
 * manager, adds it to a cleanup list, passes it to the constructor, and releases the list
 * afterwards.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

open class CreateSubCategoryAction protected constructor(
    v8: V8,
    vararg args: Any
): V8SharedLibraryLiveNewableObject(
    v8,
    jsClassName,
    *args
) {
    /**
     * Calls the JavaScript "perform" method with both arguments and awaits its promise result.
     */
    open suspend fun perform(masterCategoryId: String, name: String) =
        v8Object.invokeResultPromise<String, CreateSubCategoryActionError>("perform", masterCategoryId, name);

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.features.CreateSubCategoryAction";

        fun createInstance(v8: V8) : CreateSubCategoryAction {
            val cleanupList = CleanupList();
            val entityManager =
                V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8);
            cleanupList.add(entityManager);
            val entity =
                CreateSubCategoryAction(v8, entityManager);
            // Reached only if the constructor returned without throwing.
            cleanupList.release();
            return entity;
        };
    }
}
