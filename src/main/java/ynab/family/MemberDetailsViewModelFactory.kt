package ynab.family

import dagger.assisted.AssistedFactory

/**
 * Used to inject view model with dynamic id parameter
 */
@AssistedFactory
internal interface MemberDetailsViewModelFactory {

    /**
     * memberId is supplied by the caller at creation, not injected.
     */
    fun create(memberId: String): MemberDetailsViewModel
}
