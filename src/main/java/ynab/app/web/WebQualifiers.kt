package ynab.app.web

import javax.inject.Qualifier

/** Qualifies the web app's address (account pages, widgets) that the app's settings give. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ServerUrl

/** Qualifies the address of the server's web API, which the app's settings give. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class WebApiServer
