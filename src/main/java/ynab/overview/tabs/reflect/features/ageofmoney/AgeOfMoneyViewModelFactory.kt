/*
 * Declares how an AgeOfMoneyDetailsViewModel is built from a ReflectionsRepository.
 */
package ynab.overview.tabs.reflect.features.ageofmoney

import ynab.overview.tabs.reflect.ReflectionsRepository

interface AgeOfMoneyViewModelFactory {
    fun create(repository: ReflectionsRepository): AgeOfMoneyDetailsViewModel
}
