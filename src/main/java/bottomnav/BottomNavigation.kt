package bottomnav

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import tabnavigation.NavigationHandler

/**
 * Tapping the selected tab again tells the tab's screen, the nav host's current fragment, which
 * the [primaryFragment] supplier returns the host of.
 */
fun BottomNavigationView.setupBottomNavWithPrimaryFragment(
    navController: NavController,
    primaryFragment: () -> Fragment?,
) {
    setOnItemReselectedListener {
        if (navController.currentDestination != null) {
            val current = primaryFragment()?.childFragmentManager?.primaryNavigationFragment
            (current as? NavigationHandler)?.onTabReselected()
        }
    }
}
