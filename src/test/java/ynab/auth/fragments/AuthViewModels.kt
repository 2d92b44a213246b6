package ynab.auth.fragments

import app.analytics.AnalyticsTracker
import app.navigation.NavCommand
import app.navigation.NavigationManager
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.robolectric.RuntimeEnvironment
import ynab.app.application.App
import ynab.app.start.AppRun
import ynab.auth.AuthActivityResult
import ynab.auth.AuthContext
import ynab.auth.AuthService
import ynab.auth.JoinFamilyFactory
import ynab.auth.jobs.AuthScreens
import ynab.auth.navigation.AuthNavigationHub
import ynab.auth.usecases.LogInUseCase
import ynab.auth.usecases.LogOut
import ynab.category_wizard.domain.CategoryWizardRepository
import ynab.sharedlibrary.SLError
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.ui_utils.StringResolver
import ynab.userstore.LoggedInUser

/**
 * What the auth view models are built with, as the real App's component hands it to them, but for
 * the auth service: it answers what the test sets.
 */
class AuthViewModels {
    val app = RuntimeEnvironment.getApplication() as App
    private val component = app.generatedComponent()

    private fun member(name: String): Any = component.javaClass.declaredFields.firstOrNull { it.name == name }
        ?.let { field -> field.isAccessible = true; field.get(component).let { it.javaClass.getMethod("get").invoke(it) } }
        ?: component.javaClass.getDeclaredMethod(name).apply { isAccessible = true }.invoke(component)

    val hub = member("authNavigationHubProvider") as AuthNavigationHub
    val navigation = member("navigationHubImplProvider") as NavigationManager
    val analytics = member("analyticsTrackerProvider") as AnalyticsTracker
    val wizard = member("categoryWizardRepositoryProvider") as CategoryWizardRepository
    val joinFamily = member("joinFamilyFactoryProvider") as JoinFamilyFactory
    val strings = member("stringResolver") as StringResolver
    val authContext = AuthContext()

    var logOuts = 0
    val logOut = object : LogOut { override fun logOut() { logOuts++ } }

    /** The auth service's calls (name and arguments) and its answers, by method name. */
    val calls = mutableListOf<Pair<String, List<Any?>>>()
    val answers = mutableMapOf<String, () -> Any?>()
    val authService = Proxy.newProxyInstance(AuthService::class.java.classLoader, arrayOf(AuthService::class.java)) { _, method, args ->
        calls += method.name to args.orEmpty().filter { it !is Continuation<*> }
        answers[method.name]?.invoke()
    } as AuthService
    val logIn = LogInUseCase(authService, analytics)

    fun answer(method: String, result: Any?) { answers[method] = { result } }
    fun fail(method: String, error: SLError.ServerError) { answers[method] = { throw SLError.ServerException(error) } }

    /** The navigation commands and results the auth flow's hub hands out. */
    val commands = mutableListOf<NavCommand>()
    val results = mutableListOf<AuthActivityResult>()
    private val collecting = CoroutineScope(Dispatchers.Unconfined).apply {
        launch { hub.commands.collect { commands += it } }
        launch { hub.authEvents.collect { results += it } }
    }

    /** The action id of the last screen the flow navigated to. */
    fun navigatedTo() = (commands.last() as NavCommand.Navigate).directions.actionId

    /** Runs the program's start, which opens the database the hub looks the default budget up in when a sign-in ends. */
    fun startApp() {
        AuthScreens.handOver()
        AppRun.await { AppRun.library.startState.value.takeIf { it == V8SharedLibrary.StartState.Ready } }
    }

    /** Lets that look-up, on another thread, come back with the flow's result. */
    fun awaitResult() = AppRun.await { results.lastOrNull() }

    fun close() = collecting.cancel()

    companion object {
        val user = LoggedInUser("user-1", "a@example.com", "session", "email", null)
        fun serverError(status: Int, id: String, message: String? = null, detail: String? = null) =
            SLError.ServerError(status, id, message, detail)
    }
}
