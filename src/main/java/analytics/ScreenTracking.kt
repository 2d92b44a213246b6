package analytics

import androidx.fragment.app.Fragment
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.BreadcrumbType
import timber.log.Timber

/**
 * Screen tracking for fragments: the screen a fragment shows is left as a navigation breadcrumb, so
 * error reports tell which screens came before them.
 */
fun Fragment.startScreenTracking() {
    val fragmentName = this::class.java.simpleName
    Bugsnag.leaveBreadcrumb("$fragmentName#screen", mutableMapOf(), BreadcrumbType.NAVIGATION)
}

/** Records that the screen [name] is now shown by this fragment. */
fun Fragment.trackScreen(name: String) {
    Bugsnag.leaveBreadcrumb(
        "Viewed screen $name",
        mutableMapOf<String, Any>("fragment" to this::class.java.simpleName),
        BreadcrumbType.NAVIGATION,
    )
    Timber.i("Viewed screen $name")
}
