package ynab.app.application;

import dagger.hilt.android.components.ActivityComponent;

import ynab.app.budgetpicker.BudgetPickerActivityInjector;
import ynab.app.category_wizard.CategoryWizardActivityInjector;

// Activity-level component; carries the injector of every activity.
public abstract class ApplicationComponent2 implements ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent,
        ynab.app.accountchooser.AccountChooserActivityInjector, BudgetPickerActivityInjector,
        ynab.app.category.CategoryDeleteActivityInjector, ynab.app.category.create.NewCategoryActivityInjector,
        CategoryWizardActivityInjector, ynab.app.contact.ContactActivityEntryPoint,
        ynab.app.dev.DevFeatureFlagsEntryPoint, ynab.app.edit.CategoryChooserActivityEntryPoint,
        ynab.app.help.HelpActivityInjector, ynab.app.login.AppAuthActivityInjector,
        ynab.app.overspentcategories.OverspentCategoriesActivityInjector,
        ynab.app.reconciliation.ReconciliationActivityInjector, ynab.app.start.StartActivityInjector,
        ynab.app.transaction.TransactionActivityInjector,
        ynab.app.transactions.TransactionMatchActivity_GeneratedInjector,
        ynab.app.web.AccountWidgetActivity_GeneratedInjector,
        ynab.app.web.UserAccountSettingsActivity_GeneratedInjector,
        ynab.app.widget.WidgetConfigurationActivity_GeneratedInjector, ynab.auth.AuthActivityInjector,
        ynab.auth.applock.AppLockActivityInjector, ynab.billing.ui.BillingActivityInjector,
        ynab.guidance.GuidanceActivityInjector, ynab.overview.OverviewActivityInjector,
        ynab.privacypolicy.ui.PrivacyPolicyUpdateActivityInjector {
}
