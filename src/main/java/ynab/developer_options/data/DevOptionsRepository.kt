/*
 * Keeps developer option flags in a Preferences DataStore and offers them three ways: a Flow of
 * DevOptions snapshots, a one-shot suspend read, and a suspend setter. All three use the same
 * companion key. A missing value reads as false in both the flow and the one-shot read. A write
 * through the setter makes the options flow emit a new snapshot.
 */
package ynab.developer_options.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

@Singleton
class DevOptionsRepository(private val dataStore: DataStore<Preferences>) {

    // Reads the current value stored under [key], falling back to [defaultValue] when absent.
    suspend fun <T> DataStore<Preferences>.read(key: Preferences.Key<T>, defaultValue: T): T {
        // Takes only the first emission, then stops collecting; this gives null if the flow ends
        // without emitting.
        val currentData = data.firstOrNull()
        return currentData?.get(key) ?: defaultValue
    }

    /**
     * Each access builds a new mapped flow over the same DataStore data.
     */
    val options: Flow<DevOptions>
        get() = dataStore.data.map {
            DevOptions(
                skipCategoryWizard = it[skipCategoryWizardKey] ?: false,
            )
        }

    suspend fun setSkipCategoryWizard(isEnabled: Boolean) {
        // edit runs as an atomic read-modify-write and suspends until the change is stored.
        dataStore.edit { settings ->
            settings[skipCategoryWizardKey] = isEnabled
        }
    }

    suspend fun getSkipCategoryWizard(): Boolean {
        return dataStore.read(skipCategoryWizardKey, false)
    }

    companion object {
        /**
         * This string is the name the value is stored under, so renaming it drops values saved
         * before the change.
         */
        private val skipCategoryWizardKey = booleanPreferencesKey("skip_category_wizard")
    }
}
