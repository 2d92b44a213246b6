package ynab.sharedlibrary.v8

// Collects the header, rows and footer states of one section; models without a state are skipped
private suspend fun ViewStateModelStructuredList.viewStateSection(section: Long): ViewStateSection =
        ViewStateSection(
                headerForSection(section)?.getState(),
                mutableListOf<ViewState>().apply {
                    // Row indices run from 0 to count minus 1. Rows with no model or state are
                    // dropped, so the list can be shorter than the count and later rows move up.
                    numberOfRowsInSection(section).let {
                        (0 until it).forEach {
                            rowInSection(section, it)?.getState()?.let(::add)
                        }
                    }
                }.toList(),
                footerForSection(section)?.getState()
        )

/**
 * Returns the states of all sections of this list, in section order.
 */
suspend fun ViewStateModelStructuredList.viewStateSections(): List<ViewStateSection> =
        mutableListOf<ViewStateSection>().apply {
            numberOfSections().let {
                (0 until it).forEach {
                    // Sections are built one after another in index order, so each section's
                    // suspending calls finish before the next section starts.
                    viewStateSection(it).let(::add)
                }
            }
        }.toList()
