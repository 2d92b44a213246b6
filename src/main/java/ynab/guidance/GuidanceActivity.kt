/*
 * Hosts the guidance navigation graph and hands the launching intent's extras to its start
 * destination.
 */
package ynab.guidance

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import ynab.app.R

class GuidanceActivity : HiltGuidanceActivity() {

    /**
     * Lazy so the lookup runs after setContentView has inflated the nav host. The !! throws if the
     * layout lacks guidance_nav_host.
     */
    private val navController: NavController by lazy {
        supportFragmentManager.findFragmentById(R.id.guidance_nav_host)!!.findNavController()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_guidance)
        navController.setGraph(R.xml.navigation_guidance, intent.extras)
    }
}
