package ynab.app.start

/**
 * The possible sources of a launch request.
 */
enum class LaunchSource {
    /**
     * An unknown source or no source
     */
    UNKNOWN,

    /**
     * The source of the request is a Braze push notification
     */
    NOTIFICATION_BRAZE,

    /**
     * The source of the request is a local push notification
     */
    NOTIFICATION_LOCAL,

    /**
     * The source of the request is a server-generated push notification
     */
    NOTIFICATION_SERVER,
}
