/*
 * Gives every Context access to one shared Preferences DataStore kept under the name
 * debug_options.
 */
package app.debug

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "debug_options")
