/*
 * Captures every argument of one CategoryWizardScreenKtKt.CategoryWizardScreen call so Compose can
 * run it again later as a Function2. invoke casts its first argument to the Composer, ignores the
 * second, replays the stored values in their original order and returns Unit.
 */
package ynab.category_wizard.view;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import copy.Copy;

import ynab.category_wizard.domain.CategoryWizardImageDescriptor;
import ynab.category_wizard.presentation.ButtonViewState;

public final class CategoryWizardContentComposable
implements Function2 {
    public final int prefetch;
    public final int changed1;
    public final int changed2;
    public final int changed3;
    public final String title;
    public final ButtonViewState header;
    public final Function0 onSubmit;
    public final CategoryWizardImageDescriptor imageDescriptor;
    public final Copy stepState;
    public final List items;
    public final ButtonViewState subtitle;
    public final Function0 onNext;
    /**
     * Passed through as stored, like every other field; invoke never recomputes it.
     */
    public final boolean enabled;
    public final Function0 onSelect;
    public final Modifier modifier;

    public CategoryWizardContentComposable(String title, ButtonViewState header, Function0 onSubmit, CategoryWizardImageDescriptor imageDescriptor, Copy stepState, List items, ButtonViewState subtitle, Function0 onNext, boolean enabled, Function0 onSelect, Modifier modifier, int prefetch, int changed1, int changed2, int changed3) {
        this.title = title;
        this.header = header;
        this.onSubmit = onSubmit;
        this.imageDescriptor = imageDescriptor;
        this.stepState = stepState;
        this.items = items;
        this.subtitle = subtitle;
        this.onNext = onNext;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.prefetch = prefetch;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Only changed1 changes, by OR-ing in 1: a stored 2 goes out as 3 and a stored 3 stays 3;
        // changed2 and changed3 pass as stored. A p1 that is not a Composer throws
        // ClassCastException.
        CategoryWizardScreenKtKt.CategoryWizardScreen(this.title, this.header, this.onSubmit, this.imageDescriptor, this.stepState, this.items, this.subtitle, this.onNext, this.enabled, this.onSelect, this.modifier, this.prefetch, (Composer)p1, this.changed1 | 1, this.changed2, this.changed3);
        return kotlin.Unit.INSTANCE;
    }
}
