/*
 * Abstract type joining ViewModelComponent, Hilt's ViewModel-factory entry point and
 * GeneratedComponent; it declares no members of its own.
 */
package ynab.app.application;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

public abstract class CoreAppBase implements dagger.hilt.android.components.ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
