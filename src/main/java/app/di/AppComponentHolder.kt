/*
 * Holds one process-wide AppComponent; get() throws unless set() ran first.
 */
package app.di

import ynab.app.application.AppComponent

object AppComponentHolder {
    private var appComponent: AppComponent? = null

    fun get(): AppComponent = appComponent!!

    fun set(appComponent: AppComponent) {
        this.appComponent = appComponent
    }
}
