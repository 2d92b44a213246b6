/*
 * Sends analytics to Amplitude. The constructor builds the client from a key resource chosen by
 * the environment, sets the user id if one is given, then records startup user properties. Events
 * from a name and string map, from a JSON string or from an AnalyticsEvent all end in logEvent2.
 * logEvent2 adds the current connectivity, forwards sign-ups to Firebase and known events to
 * Castle, and re-publishes the event on events.
 */
package app.analytics

import accessibility.getOsAccessibilitySettings
import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateFormat
import app.analytics2.AnalyticsEvent
import app.analytics2.AppProperty
import app.analytics2.DisplayOption
import app.analytics2.Property
import app.analytics3.AmplitudeKeys
import app.network2.ConnectivityTracker
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.core.ServerZone
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.events.Identify
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber
import ynab.userstore.LoggedInUser
import ynab.utils.getPackageInfoCompat

class AmplitudeTracker(
    private val context: Context,
    verbose: Boolean,
    devEnvironment: Boolean,
    initialUser: LoggedInUser?,
    private val connectivityTracker: ConnectivityTracker,
) : AnalyticsTracker {
    private val gson = Gson()
    /**
     * With no replay and one spare slot, only collectors active at emission see an event, and
     * tryEmit drops it instead of suspending when a collector falls behind.
     */
    private val eventFlow =
        MutableSharedFlow<AnalyticsEvent>(
            replay = 0,
            extraBufferCapacity = 1,
        )
    private val amplitude: Amplitude

    /**
     * amplitude must be assigned before the four property calls below, because each goes through
     * setProperty and so through amplitude.
     */
    init {
        val amplitudeApiKey =
            context.getString(
                when (devEnvironment) {
                    true -> AmplitudeKeys.devKeyRes
                    else -> AmplitudeKeys.prodKeyRes
                }
            )
        amplitude =
            Amplitude(
                Configuration(
                    apiKey = amplitudeApiKey,
                    context = context,
                    serverZone = ServerZone.US,
                    loggerProvider = AmplitudeLoggerFactory(verbose),
                    locationListening = false,
                    defaultTracking = com.amplitude.android.DefaultTrackingOptions.NONE,
                )
            )
        if (initialUser != null) {
            amplitude.setUserId(initialUser.userId)
        }
        trackAppVersion()
        trackInstallDate()
        reportLocationPermission(context)
        reportNotificationState(context)
    }

    /**
     * Read on each call, so every event carries the connectivity at the moment it is logged.
     */
    private fun buildConnectivityProperty() = Property.DeviceConnectivity(
        when {
            connectivityTracker.isOnline() -> DisplayOption.ConnectionMode.Online
            else -> DisplayOption.ConnectionMode.Offline
        }
    )

    /**
     * The lazy delegate is created after the init block runs, so this property must not be read
     * from init.
     */
    @delegate:SuppressLint("MissingPermission")
    private val firebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(context)
    }

    private fun getDefaultProperties() = setOf(
        buildConnectivityProperty(),
    )

    /**
     * Records the OS accessibility font scale as a user property in its float text form, such as
     * 1.15.
     */
    private fun trackAppVersion() {
        setProperty(
            AppProperty.AndroidFontScale(
                DisplayOption.PlainValue(
                    getOsAccessibilitySettings(context).fontScale.toString()
                )
            )
        )
    }

    /**
     * Formats the package's first install time in the device's time zone as year-month-day text.
     */
    private fun trackInstallDate() {
        val packageInfo = context.packageManager.getPackageInfoCompat(context.packageName)
        setProperty(
            AppProperty.AppInstallDate(
                DisplayOption.TextValue(
                    DateFormat.format("yyyy-MM-dd", packageInfo.firstInstallTime).toString()
                )
            )
        )
    }

    override fun setProperty(property: AppProperty) {
        // Each call sends its own Identify with this single property set to the option's value.
        Identify().set(property.propertyName, property.propertyValue.value).let(amplitude::identify)
    }

    override fun setUser(user: LoggedInUser) {
        amplitude.setUserId(user.userId)
    }

    override fun flush() {
        amplitude.flush()
    }

    override fun trackEvent(
        name: String,
        properties: Map<String, String>,
    ) {
        // Wraps each map entry as a raw property with its key and string value unchanged, then
        // hands off to logEvent2.
        logEvent2(
            AnalyticsEvent.Raw(
                eventName = name,
                params = properties.map { (key, value) ->
                    Property.Raw(
                        key,
                        DisplayOption.Raw(value),
                    )
                },
            )
        )
    }

    override fun trackEventJson(
        name: String,
        propertiesJson: String,
    ) {
        // Gson reads untyped JSON numbers as doubles, so {"count":3} becomes count to "3.0". A
        // null parse result gives an empty map, and malformed JSON is logged and also gives an
        // empty map, so the event is still tracked.
        val parsedProperties = try {
            @Suppress("UNCHECKED_CAST")
            gson.fromJson(propertiesJson, Map::class.java)
                ?.map { it.key.toString() to it.value.toString() }
                ?.toMap() ?: emptyMap()
        } catch (e: JsonSyntaxException) {
            Timber.e(e)
            emptyMap()
        }

        trackEvent(name, parsedProperties)
    }

    override fun logEvent2(event: AnalyticsEvent) {
        Timber.v("Logging analytics event $event...")
        if (event is AnalyticsEvent.CompletedSignUp) {
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, null)
        }

        // Castle receives only the event name, and only for names that isKnownEvent accepts.
        if (AnalyticsEvent.isKnownEvent(event.eventName)) {
            io.castle.android.Castle.custom(event.eventName)
        }

        amplitude.track(
            BaseEvent().apply {
                eventType = event.eventName
                // Defaults go in first, so an event property with the same name overwrites the
                // connectivity default.
                eventProperties = mutableMapOf<String, Any?>().apply {
                    putAll(
                        getDefaultProperties().map {
                            it.propertyName to it.propertyValue.value
                        }
                    )
                    putAll(event.toPropertyMap())
                }
            }
        )

        // The result is not checked, so an event that meets a full buffer is not re-published,
        // though it was already sent to Amplitude.
        eventFlow.tryEmit(event)
    }

    override val events: Flow<AnalyticsEvent>
        get() = eventFlow.asSharedFlow()
}
