/*
 * Declares a component that ties navigation to Android activities and hands out requests as a
 * shared flow of NavCommand values.
 */
package app.navigation

import android.app.Activity
import androidx.navigation.NavDirections
import androidx.navigation.Navigator
import kotlinx.coroutines.flow.SharedFlow

interface NavigationManager {

    /**
     * Collectors can pass each emitted command to NavController.navigate(NavCommand).
     */
    val commands: SharedFlow<NavCommand>

    fun attach(activity: Activity)
    fun register(activity: Activity)
    suspend fun awaitReady()
    fun isActive(): Boolean
    suspend fun navigate(directions: NavDirections)
    suspend fun navigateWithExtras(directions: NavDirections, extras: Navigator.Extras)
    fun clear()
    fun detach(activity: Activity)
    fun unregister(activity: Activity)
    fun start()
    fun close()
    fun bind(activity: Activity)
    fun release()
}
