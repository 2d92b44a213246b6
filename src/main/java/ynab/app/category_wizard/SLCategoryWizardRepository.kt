/*
 * Connects the wizard repository interface to the JavaScript category-set wizard run by the V8
 * shared library. Each operation switches to the library's JS dispatcher, gets the initialized V8
 * engine, builds a fresh manager or wizard object with the flag names fixed at construction, and
 * calls one action on it. Writes such as a selection or text input set values on the manager first
 * and then submit. Reads go through readPage, which asks the wizard for its page type and converts
 * that page's data into a domain page. No wizard or manager object is kept between calls.
 */
package ynab.app.category_wizard

import app.userstore.FeatureFlagStore
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.UUID
import ynab.category_wizard.domain.CategoryWizardRepository
import ynab.category_wizard.domain.InterstitialPage2
import ynab.category_wizard.domain.LoadingPage2
import ynab.category_wizard.domain.MultiSelectPage2
import ynab.category_wizard.domain.Option
import ynab.category_wizard.domain.PreviewPage2
import ynab.category_wizard.domain.SingleFieldPage2
import ynab.category_wizard.domain.SingleSelectPage2
import ynab.category_wizard.domain.WizardState
import ynab.sharedlibrary.v8.CategorySetWizard
import ynab.sharedlibrary.v8.CategorySetWizardManager
import ynab.sharedlibrary.v8.CategorySetWizardPageType
import ynab.sharedlibrary.v8.InterstitialPage
import ynab.sharedlibrary.v8.LoadingPage
import ynab.sharedlibrary.v8.MultiSelectPage
import ynab.sharedlibrary.v8.PreviewPage
import ynab.sharedlibrary.v8.SingleFieldPage
import ynab.sharedlibrary.v8.SingleSelectPage
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.userstore.PreRegistrationFlag

/**
 * Shared library implementation of the [CategoryWizardRepository].
 */
class SLCategoryWizardRepository internal constructor(
    private val sharedLibrary: V8SharedLibrary,
    featureFlags: FeatureFlagStore
) : CategoryWizardRepository {

    /**
     * Names of the pre-registration flags enabled when this repository is built. The list is
     * computed once in init and passed to every manager and wizard created later, so flag changes
     * after construction are not seen here.
     */
    private val flagNames: List<String>

    init {
        // When no flags are stored, this only logs and construction continues. The filter below
        // then runs against whatever isEnabled reports, so the list may be empty.
        if (!featureFlags.hasStoredFlags()) {
            Timber.wtf("Pre-registration feature flags have not been determined yet")
        }
        // Keeps enum order. For example, if only the second of three entries is enabled, the list
        // holds just that entry's flagName.
        flagNames = PreRegistrationFlag.entries.filter { featureFlags.isEnabled(it) }.map { it.flagName }
    }

    override suspend fun resetWizard() {
        // Every call into V8 runs on the shared library's JS dispatcher. Each method creates its
        // manager inside that context so it is used on the same dispatcher.
        withContext(sharedLibrary.jsDispatcher) {
            val wizardManager = CategorySetWizardManager.createInstance(
                sharedLibrary.awaitInitializedV8(),
                flagNames
            )
            // Submits without setting anything on the new manager first, unlike saveSelection and
            // submitInput.
            wizardManager.submit()
        }
    }

    override suspend fun saveSelection(selection: List<Option>) {
        withContext(sharedLibrary.jsDispatcher) {
            val wizardManager = CategorySetWizardManager.createInstance(
                sharedLibrary.awaitInitializedV8(),
                flagNames
            )
            // Only option ids are sent, and an empty selection sends an empty list. The values
            // must be set before submit so the submit carries them.
            val checkedCheckboxValues = selection.map { it.id }
            wizardManager.setCheckedCheckboxValues(checkedCheckboxValues)
            wizardManager.submit()
        }
    }

    override suspend fun getBudgetId(): String? = withContext(sharedLibrary.jsDispatcher) {
        val wizardManager = CategorySetWizardManager.createInstance(
            sharedLibrary.awaitInitializedV8(),
            flagNames
        )
        // Returns the createCustomBudget result directly; the declared type allows null.
        wizardManager.createCustomBudget()
    }

    override suspend fun finish() {
        withContext(sharedLibrary.jsDispatcher) {
            val wizardManager = CategorySetWizardManager.createInstance(
                sharedLibrary.awaitInitializedV8(),
                flagNames
            )
            // Delegates to the manager's fillForDevelopment call and returns nothing.
            wizardManager.fillForDevelopment()
        }
    }

    override suspend fun getElapsedMillis(): Long = withContext(sharedLibrary.jsDispatcher) {
        // Uses a wizard instance rather than a manager and returns its getPageNumber value as the
        // result.
        CategorySetWizard
            .createInstance(
                sharedLibrary.awaitInitializedV8(),
                flagNames
            ).getPageNumber()
    }

    override suspend fun dismiss() {
        withContext(sharedLibrary.jsDispatcher) {
            val wizardManager = CategorySetWizardManager.createInstance(
                sharedLibrary.awaitInitializedV8(),
                flagNames
            )
            // Delegates to the manager's restart call.
            wizardManager.restart()
        }
    }

    override suspend fun advance() {
        withContext(sharedLibrary.jsDispatcher) {
            val wizardManager = CategorySetWizardManager.createInstance(
                sharedLibrary.awaitInitializedV8(),
                flagNames
            )
            // Delegates to the manager's skipPage call without setting any selection or input.
            wizardManager.skipPage()
        }
    }

    override suspend fun goBack() {
        withContext(sharedLibrary.jsDispatcher) {
            val wizardManager = CategorySetWizardManager.createInstance(
                sharedLibrary.awaitInitializedV8(),
                flagNames
            )
            // Delegates to the manager's goBack call.
            wizardManager.goBack()
        }
    }

    override suspend fun getState(): WizardState = withContext(sharedLibrary.jsDispatcher) {
        // readPage switches to the same dispatcher again. withContext with an unchanged dispatcher
        // does not re-dispatch, so this nesting adds no thread hop.
        readPage()
    }

    override suspend fun submitInput(userInput: String) {
        withContext(sharedLibrary.jsDispatcher) {
            val wizardManager = CategorySetWizardManager.createInstance(
                sharedLibrary.awaitInitializedV8(),
                flagNames
            )
            // The text is set before submit so the submit carries it. As with saveSelection, the
            // order of these two calls matters.
            wizardManager.setTextInput(userInput)
            wizardManager.submit()
        }
    }

    /**
     * Helper function to translate the javascript models into kotlin.  There are
     * copies of the objects in two namespaces: CategorySetWizard and WizardState.
     * CategorySetWizard is the model used in javascript and WizardState is the
     * corresponding version for kotlin.
     *
     * This function transforms the former into the latter.
     */
    @Suppress("LongMethod")
    private suspend fun readPage(): WizardState =
        withContext(sharedLibrary.jsDispatcher) {
            val wizard = CategorySetWizard.createInstance(
                sharedLibrary.awaitInitializedV8(),
                flagNames
            )
            // The when covers every page type and has no else branch, so a new page type needs its
            // own branch here. NotStarted and Completed map to states with no page data.
            when (wizard.getPageType()) {
                CategorySetWizardPageType.NotStarted -> WizardState.NotStarted
                CategorySetWizardPageType.Interstitial -> {
                    // Each page type has its own JS page object, created from the engine rather
                    // than from the wizard. Only the object for the current type is created.
                    val interstitialPage = InterstitialPage.createInstance(
                        sharedLibrary.awaitInitializedV8()
                    )
                    val pageData = interstitialPage.getPageData()
                    // A new random identifier is made on every read. For example, two getState
                    // calls on the same interstitial page return pages with different identifiers.
                    InterstitialPage2(
                        identifier = UUID.randomUUID().toString(),
                        progressIndicatorFillPercent = pageData.progressIndicatorFillPercent,
                        imageName =
                        pageData
                            .imageName
                            .toDomainImageDescriptor(),
                        header = pageData.header,
                        body = pageData.body,
                        nextButtonText = pageData.nextButtonText
                    )
                }
                CategorySetWizardPageType.Loading -> {
                    val loadingPage = LoadingPage.createInstance(
                        sharedLibrary.awaitInitializedV8()
                    )
                    val pageData = loadingPage.getPageData()
                    // Loading pages carry a timeout but no identifier or progress fill, unlike the
                    // interstitial and selection pages.
                    LoadingPage2(
                        timeoutMillis = pageData.timeoutMillis,
                        imageName = pageData.imageName.toDomainImageDescriptor(),
                        header = pageData.header,
                        body = pageData.body!!
                    )
                }

                CategorySetWizardPageType.MultiSelect -> {
                    val multiSelectPage = MultiSelectPage.createInstance(
                        sharedLibrary.awaitInitializedV8()
                    )
                    val pageData = multiSelectPage.getPageData()
                    MultiSelectPage2(
                        identifier = UUID.randomUUID().toString(),
                        progressIndicatorFillPercent = pageData.progressIndicatorFillPercent,
                        imageName = pageData.imageName.toDomainImageDescriptor(),
                        header = pageData.header,
                        body = pageData.body,
                        options = pageData.checkboxes.map { checkbox ->
                            checkbox.toDomainOption()
                        },
                        skipButtonText = pageData.skipButtonText,
                        nextButtonText = pageData.nextButtonText
                    )
                }
                CategorySetWizardPageType.Preview -> {
                    val previewPage = PreviewPage.createInstance(
                        sharedLibrary.awaitInitializedV8()
                    )
                    val pageData = previewPage.getPageData()
                    PreviewPage2(
                        budgetName = pageData.budgetName,
                        restartButtonText = pageData.restartButtonText,
                        imageName = pageData.imageName.toDomainImageDescriptor(),
                        header = pageData.header,
                        body = pageData.body,
                        categories = pageData.categories.map { category ->
                            category.toDomainCategory()
                        },
                        nextButtonText = pageData.nextButtonText
                    )
                }
                CategorySetWizardPageType.SingleField -> {
                    val singleFieldPage = SingleFieldPage.createInstance(
                        sharedLibrary.awaitInitializedV8()
                    )
                    val pageData = singleFieldPage.getPageData()
                    // The field value, placeholder, label and max length are copied unchanged.
                    // This code does not enforce fieldMaxLength on input; submitInput passes text
                    // through as given.
                    SingleFieldPage2(
                        identifier = UUID.randomUUID().toString(),
                        progressIndicatorFillPercent = pageData.progressIndicatorFillPercent,
                        imageName =
                        pageData
                            .imageName
                            .toDomainImageDescriptor(),
                        header = pageData.header,
                        body = pageData.body,
                        fieldValue = pageData.fieldValue,
                        fieldPlaceholder = pageData.fieldPlaceholder,
                        fieldLabel = pageData.fieldLabel,
                        fieldMaxLength = pageData.fieldMaxLength,
                        nextButtonText = pageData.nextButtonText
                    )
                }
                CategorySetWizardPageType.SingleSelect -> {
                    val singleSelectPage = SingleSelectPage.createInstance(
                        sharedLibrary.awaitInitializedV8()
                    )
                    val pageData = singleSelectPage.getPageData()
                    // Built from checkboxes in the same way as the multi-select page; only the
                    // resulting domain type differs.
                    SingleSelectPage2(
                        identifier = UUID.randomUUID().toString(),
                        progressIndicatorFillPercent = pageData.progressIndicatorFillPercent,
                        imageName = pageData.imageName.toDomainImageDescriptor(),
                        header = pageData.header,
                        body = pageData.body,
                        options = pageData.checkboxes.map { checkbox ->
                            checkbox.toDomainOption()
                        },
                        skipButtonText = pageData.skipButtonText,
                        nextButtonText = pageData.nextButtonText
                    )
                }
                // Completed, like NotStarted, reads nothing beyond the page type.
                CategorySetWizardPageType.Completed -> WizardState.Completed
            }
        }
}
