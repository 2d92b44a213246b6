package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import java.lang.reflect.Method
import java.time.LocalDate
import kotlinx.coroutines.withContext
import time.formatIsoDate

/** Represents a model for the goal detail editor page for an accounting month for Android. */
open class AndroidNewableGoalDetailEditor protected constructor(v8: V8, vararg args: Any?) : V8SharedLibraryLiveNewableObject(v8, jsClassName, *args) {
	/** Whether a goal exists. */
	open val hasGoal: Boolean
		get() = v8Object.getBoolean("hasGoal")

	/** Provides access to the goal type selector. :return: The goal type selector. */
	open val goalTypeSelector: GoalTypeSelector
		get() = v8Object.getObject("goalTypeSelector").let { GoalTypeSelector.fromV8Object(it) }

	/**
	 * Returns an object representing the state of the editor.
	 *
	 * @return The model for the state of the editor.
	 */
	open suspend fun getEditorViewState(): GoalDetailEditorViewState = withContext(v8Object.runtime.dispatcher()) {
		// The MemoryManager tracks V8 handles created from here on. Releasing it in the finally
		// block frees them even when the JS call or the conversion throws.
		val manager = MemoryManager(v8Object.runtime)
		try {
			val v8Result = v8Object.executeJSFunction("getEditorViewState")
				?.replaceUndefinedWithNull()
			?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function getEditorViewState")
			// Primitive result types are returned without conversion.
			return@withContext if (arrayOf<kotlin.reflect.KClass<*>>(Int::class, String::class, Boolean::class).contains(GoalDetailEditorViewState::class)) {
				v8Result as GoalDetailEditorViewState
			} else {
				val typeName = GoalDetailEditorViewState::class.simpleName ?: ""

				// Converters are tried in order: the factory declared by the JS object's type,
				// then a static fromV8Object, then getByRawValue taking a String and then a Long.
				// If none is found, an IllegalArgumentException is thrown.
				val converterMethod: Method = (v8Result as? V8Object)?.declaredTypeFactoryMethod(typeName)
						?: (try {
							GoalDetailEditorViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
						} catch (e: Exception) {
							null
						})
						?: listOf(String::class.java, Long::class.java)
								.firstNotNullOfOrNull { type ->
									try {
										GoalDetailEditorViewState::class.java.getMethod("getByRawValue", type)
									} catch (e: Exception) {
										null
									}
								}
							?: throw IllegalArgumentException("No converter for type ${GoalDetailEditorViewState::class}")

				(converterMethod.invoke(null, v8Result)
					?: throw NullPointerException("null cannot be cast to non-null type ynab.sharedlibrary.v8.GoalDetailEditorViewState")) as GoalDetailEditorViewState
			}
		}
		finally {
			manager.release()
		}
	}

	/**
	 * Returns an object representing the state of the viewstate model associated with the specified identifier.
	 *
	 * @param identifier The identifier of the viewstate model to retrieve.
	 * @return The viewstate model.
	 */
	open suspend fun getViewStateModelForIdentifier(identifier: String): ViewStateModel? = withContext(v8Object.runtime.dispatcher()) {
		// A null or undefined result yields null instead of throwing, unlike the non-nullable
		// getters.
		val v8Result = (v8Object.executeJSFunction("getViewStateModelForIdentifier", identifier) as V8Object?)
				?.replaceUndefinedWithNull()
				?: return@withContext null
		val typeName = ViewStateModel::class.simpleName ?: ""

		// There is no getByRawValue fallback here, because the result has already been cast to
		// V8Object.
		val converterMethod: Method = v8Result.declaredTypeFactoryMethod(typeName)
				?: (try {
					ViewStateModel::class.java.getMethod("fromV8Object", V8Object::class.java)
				} catch (e: Exception) {
					null
				})
					?: throw IllegalArgumentException("No converter for type ${ViewStateModel::class}")

		// The converter may return null; the nullable cast passes it through.
		return@withContext converterMethod.invoke(null, v8Result) as ViewStateModel?
	}

	/**
	 * Returns the current state of the viewstate models as a structured list.
	 *
	 * @return The state of the viewstate models as a structured list.
	 */
	open suspend fun getViewStateModelsAsStructuredList(): ViewStateModelStructuredList = withContext(v8Object.runtime.dispatcher()) {
		val v8Result = (v8Object.executeJSFunction("getViewStateModelsAsStructuredList") as V8Object?)
				?.replaceUndefinedWithNull()
				?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function getViewStateModelsAsStructuredList")
		val typeName = ViewStateModelStructuredList::class.simpleName ?: ""

		val converterMethod: Method = v8Result.declaredTypeFactoryMethod(typeName)
				?: (try {
					ViewStateModelStructuredList::class.java.getMethod("fromV8Object", V8Object::class.java)
				} catch (e: Exception) {
					null
				})
					?: throw IllegalArgumentException("No converter for type ${ViewStateModelStructuredList::class}")

		// A null from the converter is turned into an explicit NullPointerException for this
		// non-nullable return.
		return@withContext (converterMethod.invoke(null, v8Result)
			?: throw NullPointerException("null cannot be cast to non-null type ynab.sharedlibrary.v8.ViewStateModelStructuredList")) as ViewStateModelStructuredList
	}

	/** Deletes the goal. */
	open suspend fun deleteGoal(): ValidationErrorCollection =
		invokeValidationErrorCollectionFunction("deleteGoal")

	/** Saves the goal represented by this model. */
	open suspend fun save(): ValidationErrorCollection = invokeValidationErrorCollectionFunction("save")

	//region Custom
	open suspend fun getViewStates(): List<ViewState> = withContext(v8.dispatcher()) {
		V8SharedLibrary.waitForCriticalTasks()
		val arg = V8Utils.toV8Array(v8, listOf())
		// The !! operator throws a NullPointerException if the JS function returns null.
		val v8Result = try {
			v8Object.executeArrayFunction("getViewStates", arg)!!
		} finally {
			// The empty argument array is closed as soon as the call returns.
			arg.close()
		}
		// Looks up the element converter; the result is not used.
		try {
			ViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
		} catch (e: Exception) {
		}
		// The list is fully built before v8Result is closed, so it must not depend on that handle
		// afterward.
		val list = try {
			ListConverters.viewState(v8Result)
		} finally {
			v8Result.close()
		}
		return@withContext list
	}
	//endregion

	companion object {
		/**
		 * The constant keeps its camelCase name, which the lint rule would otherwise flag.
		 */
		@Suppress("PrivatePropertyName")
		private const val jsClassName = "ynab_mobile_exposed.viewStateModels.AndroidNewableGoalDetailEditor"

		//region Custom
		fun createInstance(v8: V8, subCategoryId: String, budgetMonth: LocalDate): AndroidNewableGoalDetailEditor =
			CleanupList()
					.let { cleanupList ->
						val factory = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
								.also { cleanupList.add(it) }
						// The date is passed as an ISO string. The factory handle is released only
						// after the constructor returns, so the constructor can use it.
						AndroidNewableGoalDetailEditor(v8, factory, subCategoryId, budgetMonth.formatIsoDate())
								.also { cleanupList.release() }
					}
		//endregion
	}
}
