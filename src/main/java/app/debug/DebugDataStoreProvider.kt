/*
 * Wraps the Context.dataStore extension in an instance method, so callers reach the debug_options
 * store through an object.
 */
package app.debug

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

class DebugDataStoreProvider {
  fun getDataStore(context: Context): DataStore<Preferences> = context.dataStore
}
