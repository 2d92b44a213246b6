/*
 * Creates a ReflectionsOverviewViewModel bound to whichever ReflectionsRepository the caller
 * passes in.
 */
package ynab.overview.tabs.reflect.features.overview

import ynab.overview.tabs.reflect.ReflectionsRepository

interface ReflectionsOverviewViewModelFactory {
    fun create(repository: ReflectionsRepository): ReflectionsOverviewViewModel
}
