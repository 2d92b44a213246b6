package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

/** Exists only so that we can "overwrite" the `v8Object` constructor value that is declared open
 * in [V8SharedLibraryLiveObject].
 */
abstract class V8SharedLibraryLiveAttachedObject(
  override var v8Object: V8Object
) : V8SharedLibraryLiveObject(v8Object.runtime)
