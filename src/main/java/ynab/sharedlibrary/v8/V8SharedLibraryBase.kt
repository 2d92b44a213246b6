package ynab.sharedlibrary.v8

import android.content.Context
import android.net.Uri
import com.eclipsesource.v8.V8
import com.google.gson.Gson
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import ynab.sharedlibrary.waitForUnlock

/**
 * ordinary v8 integration
 */
abstract class V8SharedLibraryBase(
    internal val context: Context,
    internal val serverUrl: Uri,
) {

  /**
   * abstract methods & unique properties that must be implemented by subclasses
   */
  abstract val gson: Gson
  abstract val config: Config

  protected val deferredUntilInitialized = CompletableDeferred<Unit>().apply {
    invokeOnCompletion { Timber.i("SL init complete") }
  }

  // a list of critical api calls that can never be called concurrently
  @JvmField
  internal val criticalFunctions = hashSetOf(
      "setActiveBudget",
      "logoutUser",
      "setUserSession",
      "deleteBudget",
      "migrateAllLocalBudgetsForThisUserIfNecessary",
      "migrateCatalogAndFamilySchemaIfNecessary",
      "doFreshStart",
  )

  /**
   * Held only while a critical function runs.
   */
  internal val apiMutex = Mutex()
  /** the dispatcher used when running js */
  val jsDispatcher: CoroutineDispatcher get() = config.dispatcher

  /** The [V8] runtime */
  protected val deferredV8Runtime = CompletableDeferred<V8>()
  internal suspend fun awaitV8Runtime() = deferredV8Runtime.await()
  /**
   * Waits for initialization first, then returns the runtime.
   */
  suspend fun awaitInitializedV8() = run {
    deferredUntilInitialized.await()
    deferredV8Runtime.await()
  }

  internal suspend inline fun <reified T : Any> executeJs(functionName: String, vararg args: Any?): T =
      withContext(jsDispatcher) {
        // Waits for the runtime only, not for initialization, so calls made here can run before
        // the library finishes initializing. Use withInitializedV8 when that matters.
        val v8 = awaitV8Runtime()
        // Only names in criticalFunctions take the lock, so two critical calls never overlap.
        // Non-critical calls never hold it and so never block a critical call.
        if (functionName in criticalFunctions) {
          apiMutex.withLock {
            v8.suspendFromJsInternal(functionName, converters().genericConverter<T>(), *args)
          }
        } else {
          // only wait for a running critical call to finish, without taking the lock
          apiMutex.waitForUnlock()
          v8.suspendFromJsInternal(functionName, converters().genericConverter<T>(), *args)
        }
      }

  /** waits until the library is initialized before running [block] */
  protected suspend inline fun <R> withInitializedV8(block: () -> R): R = awaitInitializedV8().run { block() }

  /** actual js calls happen here! */
  internal open suspend fun <T> V8.suspendFromJsInternal(functionName: String, converter: ReturnConverter<T>, vararg args: Any?): T {
    return suspendFromJs(functionName, converter, *args)
  }

  /** The same, called with the runtime as its first argument. */
  @JvmName("suspendFromJsInternalOf")
  internal suspend fun <T> suspendFromJsInternal(v8: V8, functionName: String, converter: ReturnConverter<T>, vararg args: Any?): T =
    v8.suspendFromJsInternal(functionName, converter, *args)

  internal var _converters: Converters? = null
  /**
   * _converters must be set before the first executeJs call; otherwise the `!!` throws
   * NullPointerException.
   */
  internal fun converters(): Converters = _converters!!
}
