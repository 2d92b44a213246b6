package ynab.app.overspentcategories

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.time.YearMonth
import ynab.app.R

/**
 * Hosts the overspent list for one budget month; the list fragment reads that month from here.
 */
class OverspentActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    companion object {
        /** The key the navigation actions' "month" argument arrives under (ActivityNavigator copies arguments into the extras). */
        private const val EXTRA_YEAR_MONTH = "month"

        fun newIntent(context: Context, yearMonth: YearMonth): Intent =
            Intent(context, OverspentActivity::class.java).putExtra(EXTRA_YEAR_MONTH, yearMonth)
    }

    val yearMonth: YearMonth by lazy { intent.getSerializableExtra(EXTRA_YEAR_MONTH) as YearMonth }

    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before the fragments are restored, as they resolve through this component.
        (generatedComponent() as OverspentCategoriesActivityInjector).injectOverspentActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_overspent)
        val navHost = supportFragmentManager.findFragmentById(R.id.overspent_nav_host) as NavHostFragment
        if (savedInstanceState == null) {
            navHost.navController.setGraph(R.xml.overspent_nav_graph)
        }
    }
}
