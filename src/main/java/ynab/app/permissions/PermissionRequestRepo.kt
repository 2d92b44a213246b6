/*
 * Keeps the set of dismissed permission names in a Preferences DataStore and turns it into a
 * per-permission Flow of states. Both writes share one read-modify-write helper run inside
 * DataStore's edit transaction, so collectors of permissionRequestFlow see the new state once the
 * edit commits.
 */
package ynab.app.permissions

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.dataStore by preferencesDataStore(name = "permission_prefs")

private val DISMISSED_PERMISSIONS_KEY = stringSetPreferencesKey("dismissedPermissions")

class PermissionRequestRepo(private val context: Context) {

    // A missing key reads as an empty set, so every permission starts out ACTIVE.
    private val dismissedPermissions = context.dataStore.data.map { prefs ->
        prefs[DISMISSED_PERMISSIONS_KEY] ?: emptySet()
    }

    fun permissionRequestFlow(permission: String): Flow<PermissionRequestState> {
        return dismissedPermissions.map { state ->
            if (state.contains(permission)) {
                PermissionRequestState.DISMISSED
            } else {
                PermissionRequestState.ACTIVE
            }
        }
    }

    suspend fun dismissPermission(permission: String) {
        editPermissionSet { it + permission }
    }

    suspend fun restorePermission(permission: String) {
        editPermissionSet { it - permission }
    }

    private suspend fun editPermissionSet(edit: (Set<String>) -> Set<String>) {
        context.dataStore.edit {
            // Adding a name already present or removing an absent one rewrites an unchanged set.
            it[DISMISSED_PERMISSIONS_KEY] = edit(it[DISMISSED_PERMISSIONS_KEY].orEmpty())
        }
    }
}
