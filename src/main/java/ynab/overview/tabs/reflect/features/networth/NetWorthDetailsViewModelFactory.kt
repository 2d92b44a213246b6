/*
 * Builds a NetWorthDetailsViewModel bound to the given reflections repository.
 */
package ynab.overview.tabs.reflect.features.networth

import ynab.overview.tabs.reflect.ReflectionsRepository

interface NetWorthDetailsViewModelFactory {
    fun create(repository: ReflectionsRepository): NetWorthDetailsViewModel
}
